/*
 * Binds the views of the booking_auto_unicast layout to typed public fields, so callers reach each
 * child without repeated lookups. Both inflate overloads end in bind. bind looks up every required
 * child by ID in a fixed order and stops at the first one that is absent. It then throws a
 * NullPointerException naming that resource, so a binding exists only when all its views were
 * found. The fields are final and set once in the private constructor, and each holds a view that
 * lives inside the tree returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.CustomRippleBackground;

public final class BookingAutoUnicastBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
   * RelativeLayout there.
   */
  private final RelativeLayout rootView;

  public final LinearLayout addressBackgroundLayout;

  public final CardView bookingCard;

  public final CustomRippleBackground customRippleBackground;

  public final ImageView customerImage;

  public final TextView dropAddress;

  public final LinearLayout dropAddressDesc;

  public final TextView dropAddressLabel;

  public final LinearLayout dropAddressLayout;

  public final ImageView dropIcon;

  public final FrameLayout kpMapFragment;

  public final TextView motivatorLine0;

  public final TextView motivatorLine1;

  public final TextView motivatorLine1Sub;

  public final TextView motivatorLine2;

  public final TextView motivatorLine3;

  public final TextView passLayout;

  public final TextView pickupAddress;

  public final LinearLayout pickupAddressDesc;

  public final TextView pickupAddressLabel;

  public final LinearLayout pickupAddressLayout;

  public final ImageView pickupIcon;

  public final ProgressBar progressTimer;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for each
   * argument.
   */
  private BookingAutoUnicastBinding(RelativeLayout rootView,
      LinearLayout addressBackgroundLayout, CardView bookingCard,
      CustomRippleBackground customRippleBackground, ImageView customerImage,
      TextView dropAddress, LinearLayout dropAddressDesc, TextView dropAddressLabel,
      LinearLayout dropAddressLayout, ImageView dropIcon, FrameLayout kpMapFragment,
      TextView motivatorLine0, TextView motivatorLine1, TextView motivatorLine1Sub,
      TextView motivatorLine2, TextView motivatorLine3, TextView passLayout,
      TextView pickupAddress, LinearLayout pickupAddressDesc, TextView pickupAddressLabel,
      LinearLayout pickupAddressLayout, ImageView pickupIcon, ProgressBar progressTimer) {
    this.rootView = rootView;
    this.addressBackgroundLayout = addressBackgroundLayout;
    this.bookingCard = bookingCard;
    this.customRippleBackground = customRippleBackground;
    this.customerImage = customerImage;
    this.dropAddress = dropAddress;
    this.dropAddressDesc = dropAddressDesc;
    this.dropAddressLabel = dropAddressLabel;
    this.dropAddressLayout = dropAddressLayout;
    this.dropIcon = dropIcon;
    this.kpMapFragment = kpMapFragment;
    this.motivatorLine0 = motivatorLine0;
    this.motivatorLine1 = motivatorLine1;
    this.motivatorLine1Sub = motivatorLine1Sub;
    this.motivatorLine2 = motivatorLine2;
    this.motivatorLine3 = motivatorLine3;
    this.passLayout = passLayout;
    this.pickupAddress = pickupAddress;
    this.pickupAddressDesc = pickupAddressDesc;
    this.pickupAddressLabel = pickupAddressLabel;
    this.pickupAddressLayout = pickupAddressLayout;
    this.pickupIcon = pickupIcon;
    this.progressTimer = progressTimer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given layout parameters
   * generated by a parent.
   */
  public static BookingAutoUnicastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BookingAutoUnicastBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, because inflating with
    // true would return the parent instead of the inflated root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.booking_auto_unicast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BookingAutoUnicastBinding bind(View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the view that was
    // not found.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // error code after the block.
    missingId: {
      id = R.id.address_background_layout;
      // The cast assumes the layout declares this ID with a matching view type; a different type
      // throws ClassCastException here rather than taking the missing-ID path.
      LinearLayout addressBackgroundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.booking_card;
      CardView bookingCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bookingCard == null) {
        break missingId;
      }

      id = R.id.custom_ripple_background;
      CustomRippleBackground customRippleBackground = (CustomRippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (customRippleBackground == null) {
        break missingId;
      }

      id = R.id.customer_image;
      ImageView customerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customerImage == null) {
        break missingId;
      }

      id = R.id.drop_address;
      TextView dropAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropAddress == null) {
        break missingId;
      }

      id = R.id.drop_address_desc;
      LinearLayout dropAddressDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropAddressDesc == null) {
        break missingId;
      }

      id = R.id.drop_address_label;
      TextView dropAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropAddressLabel == null) {
        break missingId;
      }

      id = R.id.drop_address_layout;
      LinearLayout dropAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropAddressLayout == null) {
        break missingId;
      }

      id = R.id.drop_icon;
      ImageView dropIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.kp_map_fragment;
      FrameLayout kpMapFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (kpMapFragment == null) {
        break missingId;
      }

      id = R.id.motivator_line_0;
      TextView motivatorLine0 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine0 == null) {
        break missingId;
      }

      id = R.id.motivator_line_1;
      TextView motivatorLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1 == null) {
        break missingId;
      }

      id = R.id.motivator_line_1_sub;
      TextView motivatorLine1Sub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1Sub == null) {
        break missingId;
      }

      id = R.id.motivator_line_2;
      TextView motivatorLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine2 == null) {
        break missingId;
      }

      id = R.id.motivator_line_3;
      TextView motivatorLine3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine3 == null) {
        break missingId;
      }

      id = R.id.pass_layout;
      TextView passLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passLayout == null) {
        break missingId;
      }

      id = R.id.pickup_address;
      TextView pickupAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddress == null) {
        break missingId;
      }

      id = R.id.pickup_address_desc;
      LinearLayout pickupAddressDesc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressDesc == null) {
        break missingId;
      }

      id = R.id.pickup_address_label;
      TextView pickupAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressLabel == null) {
        break missingId;
      }

      id = R.id.pickup_address_layout;
      LinearLayout pickupAddressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressLayout == null) {
        break missingId;
      }

      id = R.id.pickup_icon;
      ImageView pickupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickupIcon == null) {
        break missingId;
      }

      id = R.id.progress_timer;
      ProgressBar progressTimer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressTimer == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new BookingAutoUnicastBinding((RelativeLayout) rootView, addressBackgroundLayout,
          bookingCard, customRippleBackground, customerImage, dropAddress, dropAddressDesc,
          dropAddressLabel, dropAddressLayout, dropIcon, kpMapFragment, motivatorLine0,
          motivatorLine1, motivatorLine1Sub, motivatorLine2, motivatorLine3, passLayout,
          pickupAddress, pickupAddressDesc, pickupAddressLabel, pickupAddressLayout, pickupIcon,
          progressTimer);
    }
    // getResourceName returns the package:type/entry form. For example, if drop_icon were the
    // first absent view, the message would end in ":id/drop_icon" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
