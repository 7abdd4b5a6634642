/*
 * Wraps an already inflated item view (an image with title and subheading labels) in typed fields.
 * Only bind is offered, with no inflate or getRoot, so the caller inflates the item and keeps its
 * own reference to the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class QmsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final TextView title;

  /**
   * Keeps the root cast as ConstraintLayout along with the three children that bind found.
   */
  private QmsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView subheading, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.subheading = subheading;
    this.title = title;
  }

  @NonNull
  public static QmsItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so that a missing image, subheading or title each produce a
    // message with their own resource name.
    int id;
    missingId: {
      id = R.id.qms_image_view;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.qms_image_view);
      if (image == null) {
        break missingId;
      }

      id = R.id.qms_item_subheading;
      TextView subheading = (TextView) ViewBindings.findChildViewById(rootView, R.id.qms_item_subheading);
      if (subheading == null) {
        break missingId;
      }

      id = R.id.qms_item_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.qms_item_title);
      if (title == null) {
        break missingId;
      }

      return new QmsItemBinding((ConstraintLayout) rootView, image, subheading, title);
    }
    // Example: with the image present but qms_item_subheading absent, the block exits at the
    // second lookup and the title is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
