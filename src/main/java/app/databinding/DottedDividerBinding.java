/*
 * Binds the three required children of a ConstraintLayout-rooted divider view, two line views and
 * a TextView, to typed fields. Instances are built only by bind from a view the caller already
 * has; it looks up each ID in order and throws naming the first one missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class DottedDividerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dottedLineLeft;

  /**
   * The two sides differ in type: the left line is a plain View, this one an ImageView, so the
   * layout must keep an ImageView under this ID or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView dottedLineRight;

  @NonNull
  public final TextView theOrText;

  private DottedDividerBinding(@NonNull ConstraintLayout rootView, @NonNull View dottedLineLeft,
      @NonNull ImageView dottedLineRight, @NonNull TextView theOrText) {
    this.rootView = rootView;
    this.dottedLineLeft = dottedLineLeft;
    this.dottedLineRight = dottedLineRight;
    this.theOrText = theOrText;
  }

  @NonNull
  public static DottedDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotted_line_left;
      View dottedLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (dottedLineLeft == null) {
        break missingId;
      }

      id = R.id.dotted_line_right;
      ImageView dottedLineRight = ViewBindings.findChildViewById(rootView, id);
      if (dottedLineRight == null) {
        break missingId;
      }

      id = R.id.the_or_text;
      TextView theOrText = ViewBindings.findChildViewById(rootView, id);
      if (theOrText == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other root type throws
      // ClassCastException even though all three children were found.
      return new DottedDividerBinding((ConstraintLayout) rootView, dottedLineLeft, dottedLineRight,
          theOrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
