/*
 * Binds a CoordinatorLayout-rooted view that contains a nested sheet, bound through
 * HelpBottomSheetBinding, and a RelativeLayout, both looked up under the given root. A missing id
 * ends bind with a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class HelpBottomSheetHostBinding {
  private final CoordinatorLayout rootView;

  /**
   * Binding of the view found under bottom_sheet_hidden, built during bind before helpBottomSheet
   * is looked up.
   */
  public final HelpBottomSheetBinding hiddenSheet;

  public final RelativeLayout helpBottomSheet;

  private HelpBottomSheetHostBinding(CoordinatorLayout rootView, HelpBottomSheetBinding hiddenSheet,
      RelativeLayout helpBottomSheet) {
    this.rootView = rootView;
    this.hiddenSheet = hiddenSheet;
    this.helpBottomSheet = helpBottomSheet;
  }

  public static HelpBottomSheetHostBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_sheet_hidden;
      View bottomSheetHidden = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHidden == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a view missing inside the sheet throws
      // from there and helpBottomSheet is never checked.
      HelpBottomSheetBinding hiddenSheet = HelpBottomSheetBinding.bind(bottomSheetHidden);

      id = R.id.helpBottomSheet;
      RelativeLayout helpBottomSheet = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (helpBottomSheet == null) {
        break missingId;
      }

      return new HelpBottomSheetHostBinding((CoordinatorLayout) rootView, hiddenSheet,
          helpBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
