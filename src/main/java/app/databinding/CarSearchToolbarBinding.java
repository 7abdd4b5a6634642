/*
 * Binds an already inflated toolbar view whose root is a LinearLayout. It resolves a title, a
 * search EditText, three ImageButtons, a search ConstraintLayout, a cancel TextView and a titled
 * RelativeLayout. The class offers only bind, so the caller must supply the view; VerifyOtpBinding
 * calls it on the view it finds under its actionbar id. The root is stored twice, privately as
 * rootView and publicly as toolbarContainer.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class CarSearchToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final EditText carSearchEditText;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final ImageButton icHelp;

  @NonNull
  public final ImageButton icMore;

  @NonNull
  public final ConstraintLayout searchConstraintLayout;

  @NonNull
  public final TextView textCancel;

  /**
   * Same object as rootView: it is the root cast to LinearLayout, not a child found by id.
   */
  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final RelativeLayout toolbarWithTitle;

  private CarSearchToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionbarTitle, @NonNull EditText carSearchEditText,
      @NonNull ImageButton icBack, @NonNull ImageButton icHelp, @NonNull ImageButton icMore,
      @NonNull ConstraintLayout searchConstraintLayout, @NonNull TextView textCancel,
      @NonNull LinearLayout toolbarContainer, @NonNull RelativeLayout toolbarWithTitle) {
    this.rootView = rootView;
    this.actionbarTitle = actionbarTitle;
    this.carSearchEditText = carSearchEditText;
    this.icBack = icBack;
    this.icHelp = icHelp;
    this.icMore = icMore;
    this.searchConstraintLayout = searchConstraintLayout;
    this.textCancel = textCancel;
    this.toolbarContainer = toolbarContainer;
    this.toolbarWithTitle = toolbarWithTitle;
  }

  @NonNull
  public static CarSearchToolbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Seven children are checked before the root assignment and one after it. Whichever is missing
    // first in that order is the id reported.
    missingId: {
      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.car_search_edit_text;
      EditText carSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (carSearchEditText == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_help;
      ImageButton icHelp = ViewBindings.findChildViewById(rootView, id);
      if (icHelp == null) {
        break missingId;
      }

      id = R.id.ic_more;
      ImageButton icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.searchConstraintLayout;
      ConstraintLayout searchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // The root fills toolbarContainer by cast, without setting id. If the cast fails,
      // ClassCastException escapes directly and bypasses the missingId exit, so the
      // R.id.textCancel still held in id is never reported.
      LinearLayout toolbarContainer = (LinearLayout) rootView;

      id = R.id.toolbar_with_title;
      RelativeLayout toolbarWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithTitle == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both fields end up referring to the same
      // LinearLayout.
      return new CarSearchToolbarBinding((LinearLayout) rootView, actionbarTitle, carSearchEditText,
          icBack, icHelp, icMore, searchConstraintLayout, textCancel, toolbarContainer,
          toolbarWithTitle);
    }
    // This is reached only through a break, so id always holds the id of the lookup that just
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
