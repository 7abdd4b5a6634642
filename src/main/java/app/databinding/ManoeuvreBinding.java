/*
 * Binds a view tree rooted in a FrameLayout to a turn ImageView and two TextViews for distance and
 * instruction. bind looks them up in that order and builds the instance only when all three exist.
 * The class has no inflate method, so callers pass an already inflated tree to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class ManoeuvreBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView turnIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView instructionText;

  private ManoeuvreBinding(@NonNull FrameLayout rootView, @NonNull ImageView turnIcon,
      @NonNull TextView distanceText, @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.turnIcon = turnIcon;
    this.distanceText = distanceText;
    this.instructionText = instructionText;
  }

  @NonNull
  public static ManoeuvreBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // The first missing id among imgViewTurn, tvManoeuvreDistance and tvManoeuvreInstruction is
    // the one the throw reports, because each break leaves id at the id just searched.
    missingId: {
      id = R.id.imgViewTurn;
      ImageView turnIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (turnIcon == null) {
        break missingId;
      }

      id = R.id.tvManoeuvreDistance;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tvManoeuvreInstruction;
      TextView instructionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrong root type is caught only after all three
      // children were found.
      return new ManoeuvreBinding((FrameLayout) rootView, turnIcon, distanceText, instructionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
