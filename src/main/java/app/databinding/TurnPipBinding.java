/*
 * Binds a small view tree rooted in a RelativeLayout to an ImageView and a distance TextView. bind
 * finds imgViewTurnPip and tvManoeuvreDistancePip and throws a NullPointerException naming the
 * first one missing. The class has no inflate method, so callers bind an existing tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class TurnPipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView turnIcon;

  @NonNull
  public final TextView distanceText;

  private TurnPipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView turnIcon,
      @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.turnIcon = turnIcon;
    this.distanceText = distanceText;
  }

  @NonNull
  public static TurnPipBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // A break skips the return and reports id, which holds the id that was just searched.
    missingId: {
      id = R.id.imgViewTurnPip;
      ImageView turnIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (turnIcon == null) {
        break missingId;
      }

      id = R.id.tvManoeuvreDistancePip;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, so a different root type throws
      // ClassCastException even when both children exist.
      return new TurnPipBinding((RelativeLayout) rootView, turnIcon, distanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
