/*
 * Wraps a ConstraintLayout-rooted view together with its pickup distance text, added-time text and
 * three icons, each looked up by id under the root given to bind. The first absent id stops the
 * search and is named in a NullPointerException. Otherwise the five found views and the root are
 * stored, with the root held twice.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class PickupTimeInfoBinding {
  private final ConstraintLayout rootView;

  public final TextView pickUpDistanceText;

  /**
   * Same object as rootView: bind assigns the root itself here instead of searching for it.
   */
  public final ConstraintLayout pickupLayout;

  public final TextView pickupAddedTimeText;

  public final ImageView pickupDistExtraIcon;

  /**
   * The field is spelled separator, while the id and the local in bind use the spelling seperator;
   * search for pickup_time_extra_seperator when editing the layout.
   */
  public final ImageView pickupTimeExtraSeparator;

  public final ImageView pickupTimeIcon;

  private PickupTimeInfoBinding(ConstraintLayout rootView, TextView pickUpDistanceText,
      ConstraintLayout pickupLayout, TextView pickupAddedTimeText, ImageView pickupDistExtraIcon,
      ImageView pickupTimeExtraSeparator, ImageView pickupTimeIcon) {
    this.rootView = rootView;
    this.pickUpDistanceText = pickUpDistanceText;
    this.pickupLayout = pickupLayout;
    this.pickupAddedTimeText = pickupAddedTimeText;
    this.pickupDistExtraIcon = pickupDistExtraIcon;
    this.pickupTimeExtraSeparator = pickupTimeExtraSeparator;
    this.pickupTimeIcon = pickupTimeIcon;
  }

  public static PickupTimeInfoBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pick_up_distance_text;
      TextView pickUpDistanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickUpDistanceText == null) {
        break missingId;
      }

      // No lookup or null check here, because findChildViewById searches only below the root, so
      // the root is reused directly; the cast throws ClassCastException for a root that is not a
      // ConstraintLayout, before the remaining lookups run.
      ConstraintLayout pickupLayout = (ConstraintLayout) rootView;

      id = R.id.pickup_added_time_text;
      TextView pickupAddedTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupAddedTimeText == null) {
        break missingId;
      }

      id = R.id.pickup_dist_extra_icon;
      ImageView pickupDistExtraIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickupDistExtraIcon == null) {
        break missingId;
      }

      id = R.id.pickup_time_extra_seperator;
      ImageView pickupTimeExtraSeperator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeExtraSeperator == null) {
        break missingId;
      }

      id = R.id.pickup_time_icon;
      ImageView pickupTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeIcon == null) {
        break missingId;
      }

      return new PickupTimeInfoBinding((ConstraintLayout) rootView, pickUpDistanceText,
          pickupLayout, pickupAddedTimeText, pickupDistExtraIcon, pickupTimeExtraSeperator,
          pickupTimeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
