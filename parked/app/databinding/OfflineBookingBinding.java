/*
 * Holds typed references to the children of the offline-booking card layout, so callers reach them
 * without repeated id lookups. A caller either calls inflate, which inflates the layout and then
 * calls bind, or passes an existing view tree straight to bind. bind looks up thirty children by
 * id in a fixed order and wraps the pick-up information subtree in its own PickUpInfoBinding. It
 * builds the instance only when every child is present; the first absent one ends bind with a
 * NullPointerException naming its id. All fields are final and set once in the private
 * constructor, so they keep pointing at the views found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.fenrofen.custom.view.OlaCustomSwipeButton;

public final class OfflineBookingBinding {
  /**
   * This is the same object that bind received, cast to RelativeLayout. It is kept private and
   * handed out only through getRoot, while every child view is a public final field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressBarBadge;

  @NonNull
  public final CardView bookingCard;

  @NonNull
  public final ImageView dotDrop;

  @NonNull
  public final TextView dropAddress;

  @NonNull
  public final LinearLayout dropAddressDesc;

  @NonNull
  public final TextView dropAddressLabel;

  @NonNull
  public final RelativeLayout dropLayout;

  @NonNull
  public final ImageView iconPickup;

  /**
   * Typed only as View, so bind stores whatever view carries line_drop without a cast, and any
   * View subclass in the layout satisfies it; linePickup below works the same way.
   */
  @NonNull
  public final View lineDrop;

  @NonNull
  public final View linePickup;

  @NonNull
  public final FrameLayout mapFragment;

  /**
   * Unlike the neighbouring motivator fields this one is an EditText. bind casts to that type, so
   * the view with motivator_line_1 must be an EditText or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final EditText motivatorLine1;

  @NonNull
  public final TextView motivatorLine1Divider;

  @NonNull
  public final TextView motivatorLine1Editor;

  @NonNull
  public final TextView motivatorLine1Subtext;

  @NonNull
  public final TextView motivatorLine2;

  @NonNull
  public final TextView motivatorLine3;

  @NonNull
  public final TextView passLayout;

  /**
   * This is a nested binding, not a view: PickUpInfoBinding.bind builds it on the child with id
   * pick_up_added_information, and that child's own views are reached through this object.
   */
  @NonNull
  public final PickUpInfoBinding pickUpAddedInformation;

  @NonNull
  public final TextView pickupAddress;

  @NonNull
  public final LinearLayout pickupAddressDesc;

  @NonNull
  public final TextView pickupAddressLabel;

  @NonNull
  public final RelativeLayout pickupLayout;

  @NonNull
  public final LinearLayout rideLaterBackgroundLayout;

  @NonNull
  public final ImageView rideLaterIcon;

  @NonNull
  public final TextView rideLaterMessage;

  /**
   * Declared with the custom swipe-button class, so the view with swipe_accept_btn must be of that
   * class for the cast in bind to succeed.
   */
  @NonNull
  public final OlaCustomSwipeButton swipeAcceptBtn;

  @NonNull
  public final TextView swipeAcceptDisabled;

  @NonNull
  public final LinearLayout timelineDrop;

  @NonNull
  public final LinearLayout timelinePickup;

  /**
   * Only bind calls this private constructor, after every lookup has returned non-null, so no
   * field is null. The arguments come in the same order as the fields.
   */
  private OfflineBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressBarBadge, @NonNull CardView bookingCard,
      @NonNull ImageView dotDrop, @NonNull TextView dropAddress,
      @NonNull LinearLayout dropAddressDesc, @NonNull TextView dropAddressLabel,
      @NonNull RelativeLayout dropLayout, @NonNull ImageView iconPickup,
      @NonNull View lineDrop, @NonNull View linePickup, @NonNull FrameLayout mapFragment,
      @NonNull EditText motivatorLine1, @NonNull TextView motivatorLine1Divider,
      @NonNull TextView motivatorLine1Editor, @NonNull TextView motivatorLine1Subtext,
      @NonNull TextView motivatorLine2, @NonNull TextView motivatorLine3,
      @NonNull TextView passLayout, @NonNull PickUpInfoBinding pickUpAddedInformation,
      @NonNull TextView pickupAddress, @NonNull LinearLayout pickupAddressDesc,
      @NonNull TextView pickupAddressLabel, @NonNull RelativeLayout pickupLayout,
      @NonNull LinearLayout rideLaterBackgroundLayout, @NonNull ImageView rideLaterIcon,
      @NonNull TextView rideLaterMessage, @NonNull OlaCustomSwipeButton swipeAcceptBtn,
      @NonNull TextView swipeAcceptDisabled, @NonNull LinearLayout timelineDrop,
      @NonNull LinearLayout timelinePickup) {
    this.rootView = rootView;
    this.addressBarBadge = addressBarBadge;
    this.bookingCard = bookingCard;
    this.dotDrop = dotDrop;
    this.dropAddress = dropAddress;
    this.dropAddressDesc = dropAddressDesc;
    this.dropAddressLabel = dropAddressLabel;
    this.dropLayout = dropLayout;
    this.iconPickup = iconPickup;
    this.lineDrop = lineDrop;
    this.linePickup = linePickup;
    this.mapFragment = mapFragment;
    this.motivatorLine1 = motivatorLine1;
    this.motivatorLine1Divider = motivatorLine1Divider;
    this.motivatorLine1Editor = motivatorLine1Editor;
    this.motivatorLine1Subtext = motivatorLine1Subtext;
    this.motivatorLine2 = motivatorLine2;
    this.motivatorLine3 = motivatorLine3;
    this.passLayout = passLayout;
    this.pickUpAddedInformation = pickUpAddedInformation;
    this.pickupAddress = pickupAddress;
    this.pickupAddressDesc = pickupAddressDesc;
    this.pickupAddressLabel = pickupAddressLabel;
    this.pickupLayout = pickupLayout;
    this.rideLaterBackgroundLayout = rideLaterBackgroundLayout;
    this.rideLaterIcon = rideLaterIcon;
    this.rideLaterMessage = rideLaterMessage;
    this.swipeAcceptBtn = swipeAcceptBtn;
    this.swipeAcceptDisabled = swipeAcceptDisabled;
    this.timelineDrop = timelineDrop;
    this.timelinePickup = timelinePickup;
  }

  /**
   * Returns the top-level view of the bound tree. This is the view to attach to a window or parent
   * when inflate was called with attachToParent false.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's LayoutParams
    // without attaching it. With a null parent, the root's layout_ attributes are not turned into
    // LayoutParams.
    View root = inflater.inflate(R.layout.kp_auto_ucar_offline_booking, parent, false);
    // Attaching here, and not inside inflater.inflate, means root stays the inflated view and not
    // the parent, so bind gets the tree it expects. parent must be non-null when this flag is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id checks, so a layout that lacks a required child fails here, after the
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and stops at the first one
   * missing. rootView must be a RelativeLayout because the constructor call casts it.
   */
  @NonNull
  public static OfflineBookingBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // The labeled block acts as a jump: every break missingId skips past the return to the throw
    // below, with id still holding the id just looked up. Example: if dot_drop is absent,
    // address_bar_badge and booking_card pass, id becomes R.id.dot_drop, the break fires and the
    // message names dot_drop; later ids are never tried.
    missingId: {
      id = R.id.address_bar_badge;
      // Each cast is checked at run time. A view with this id but of a different class throws
      // ClassCastException instead of taking the missing-view path.
      TextView addressBarBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressBarBadge == null) {
        break missingId;
      }

      id = R.id.booking_card;
      CardView bookingCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bookingCard == null) {
        break missingId;
      }

      id = R.id.dot_drop;
      ImageView dotDrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotDrop == null) {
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

      id = R.id.drop_layout;
      RelativeLayout dropLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropLayout == null) {
        break missingId;
      }

      id = R.id.icon_pickup;
      ImageView iconPickup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPickup == null) {
        break missingId;
      }

      id = R.id.line_drop;
      View lineDrop = ViewBindings.findChildViewById(rootView, id);
      if (lineDrop == null) {
        break missingId;
      }

      id = R.id.line_pickup;
      View linePickup = ViewBindings.findChildViewById(rootView, id);
      if (linePickup == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FrameLayout mapFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.motivator_line_1;
      EditText motivatorLine1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1 == null) {
        break missingId;
      }

      id = R.id.motivator_line_1_divider;
      TextView motivatorLine1Divider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1Divider == null) {
        break missingId;
      }

      id = R.id.motivator_line_1_editor;
      TextView motivatorLine1Editor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1Editor == null) {
        break missingId;
      }

      id = R.id.motivator_line_1_subtext;
      TextView motivatorLine1Subtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorLine1Subtext == null) {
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

      id = R.id.pick_up_added_information;
      // The child is found as a plain View first, so the null check runs before the nested binding
      // is built.
      View pickUpAddedInformation = ViewBindings.findChildViewById(rootView, id);
      if (pickUpAddedInformation == null) {
        break missingId;
      }
      // The nested binding is built at once, before pickup_address is checked, so any failure
      // inside PickUpInfoBinding.bind surfaces ahead of the remaining lookups in this method.
      PickUpInfoBinding binding_pickUpAddedInformation = PickUpInfoBinding.bind(pickUpAddedInformation);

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

      id = R.id.pickup_layout;
      RelativeLayout pickupLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickupLayout == null) {
        break missingId;
      }

      id = R.id.ride_later_background_layout;
      LinearLayout rideLaterBackgroundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rideLaterBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.ride_later_icon;
      ImageView rideLaterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rideLaterIcon == null) {
        break missingId;
      }

      id = R.id.ride_later_message;
      TextView rideLaterMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rideLaterMessage == null) {
        break missingId;
      }

      id = R.id.swipe_accept_btn;
      OlaCustomSwipeButton swipeAcceptBtn = (OlaCustomSwipeButton) ViewBindings.findChildViewById(rootView, id);
      if (swipeAcceptBtn == null) {
        break missingId;
      }

      id = R.id.swipe_accept_disabled;
      TextView swipeAcceptDisabled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (swipeAcceptDisabled == null) {
        break missingId;
      }

      id = R.id.timeline_drop;
      LinearLayout timelineDrop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelineDrop == null) {
        break missingId;
      }

      id = R.id.timeline_pickup;
      LinearLayout timelinePickup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timelinePickup == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. rootView is cast only here, so a root that
      // is not a RelativeLayout fails at this point with ClassCastException, after every child was
      // found.
      return new OfflineBookingBinding((RelativeLayout) rootView, addressBarBadge, bookingCard,
          dotDrop, dropAddress, dropAddressDesc, dropAddressLabel, dropLayout, iconPickup,
          lineDrop, linePickup, mapFragment, motivatorLine1, motivatorLine1Divider,
          motivatorLine1Editor, motivatorLine1Subtext, motivatorLine2, motivatorLine3, passLayout,
          binding_pickUpAddedInformation, pickupAddress, pickupAddressDesc, pickupAddressLabel,
          pickupLayout, rideLaterBackgroundLayout, rideLaterIcon, rideLaterMessage, swipeAcceptBtn,
          swipeAcceptDisabled, timelineDrop, timelinePickup);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name. Nothing is returned
    // in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
