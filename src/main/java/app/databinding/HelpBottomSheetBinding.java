/*
 * Wraps the four child views of a RelativeLayout-rooted sheet layout, each found by id under the
 * root passed to bind. Lookups run in a fixed order, and the first absent id ends the search with
 * a NullPointerException naming it, so an instance exists only with every field non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class HelpBottomSheetBinding {
  private final RelativeLayout rootView;

  public final TextView bottomSheetHelpText;

  public final ImageView closeBottomSheet;

  public final View separator;

  public final LinearLayout topView;

  private HelpBottomSheetBinding(RelativeLayout rootView, TextView bottomSheetHelpText,
      ImageView closeBottomSheet, View separator, LinearLayout topView) {
    this.rootView = rootView;
    this.bottomSheetHelpText = bottomSheetHelpText;
    this.closeBottomSheet = closeBottomSheet;
    this.separator = separator;
    this.topView = topView;
  }

  /**
   * Also called by HelpBottomSheetHostBinding on its nested sheet, so a failure here surfaces from
   * the host's bind with this class's ids in the message.
   */
  public static HelpBottomSheetBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_sheet_help_text;
      TextView bottomSheetHelpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHelpText == null) {
        break missingId;
      }

      id = R.id.close_bottom_sheet;
      ImageView closeBottomSheet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBottomSheet == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a RelativeLayout passes every lookup and then
      // fails with ClassCastException.
      return new HelpBottomSheetBinding((RelativeLayout) rootView, bottomSheetHelpText,
          closeBottomSheet, separator, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
