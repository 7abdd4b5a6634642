/*
 * Binds the home icon and title of a LinearLayout-rooted toolbar layout; ErrorScreenBinding uses
 * it for the view at toolbar_layout. bind finds both children by ID in order, throwing for the
 * first one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarHome;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarHome,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarHome = toolbarHome;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_home;
      ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type throws
      // ClassCastException after both children were found.
      return new ToolbarBinding((LinearLayout) rootView, toolbarHome, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If toolbar_home is absent the message names it, and toolbar_title is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
