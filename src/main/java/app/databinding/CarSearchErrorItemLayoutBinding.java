/*
 * Binds the car-search no-results item: the ConstraintLayout root and the single no-results
 * TextView inside it. With only one child to check, bind skips the labeled-block pattern and
 * throws a NullPointerException directly when that view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;

import androidx.viewbinding.ViewBindings;

public final class CarSearchErrorItemLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself under a second name; bind casts rootView into this field rather than looking
   * anything up.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView noResultsText;

  private CarSearchErrorItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView noResultsText) {
    this.rootView = rootView;
    this.layout = layout;
    this.noResultsText = noResultsText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarSearchErrorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.car_search_error_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarSearchErrorItemLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong type fails with a
    // ClassCastException even when the text view exists.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    TextView noResultsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.no_results_tv);
    if (noResultsText == null) {
      // getResourceName turns the numeric ID into its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.no_results_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CarSearchErrorItemLayoutBinding((ConstraintLayout) rootView, layout, noResultsText);
  }
}
