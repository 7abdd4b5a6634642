/*
 * Binds the activity_driver_rating_customer layout: a RelativeLayout root with button, dim,
 * feedback and reasons containers, name and label TextViews, a RatingBar, a submit TextView, a
 * RecyclerView and an included card. inflate builds the tree, can attach it, and calls bind, which
 * resolves the ten children in a fixed order and throws on the first missing id. The included card
 * is wrapped in its own SuggestionCardBinding, built only after every earlier child is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class DriverRatingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final RelativeLayout dimLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final TextView rateCustomerLabel;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingSubmit;

  @NonNull
  public final LinearLayout reasonsLayout;

  @NonNull
  public final RecyclerView recyclerViewCustomerFeedback;

  /**
   * Nested binding built from the view found under R.id.suggest_ola_ev_view_id; that id's name
   * differs from this field's name.
   */
  @NonNull
  public final SuggestionCardBinding suggestEvView;

  private DriverRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnLayout, @NonNull TextView customerName,
      @NonNull RelativeLayout dimLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull TextView rateCustomerLabel, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingSubmit, @NonNull LinearLayout reasonsLayout,
      @NonNull RecyclerView recyclerViewCustomerFeedback,
      @NonNull SuggestionCardBinding suggestEvView) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.customerName = customerName;
    this.dimLayout = dimLayout;
    this.feedbackLayout = feedbackLayout;
    this.rateCustomerLabel = rateCustomerLabel;
    this.ratingBar = ratingBar;
    this.ratingSubmit = ratingSubmit;
    this.reasonsLayout = reasonsLayout;
    this.recyclerViewCustomerFeedback = recyclerViewCustomerFeedback;
    this.suggestEvView = suggestEvView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form inflates the root without layout params from a parent and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only. The explicit addView below attaches the view when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_rating_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverRatingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // If, for example, rating_bar is absent, the five earlier lookups succeed and id is
    // R.id.rating_bar at the break. The lookups from rating_submit through the card are never
    // searched.
    missingId: {
      id = R.id.btn_layout;
      RelativeLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.dim_layout;
      RelativeLayout dimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.rate_customer_label;
      TextView rateCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (rateCustomerLabel == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_submit;
      TextView ratingSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ratingSubmit == null) {
        break missingId;
      }

      id = R.id.reasonsLayout;
      LinearLayout reasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonsLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_customer_feedback;
      // The binding only finds the RecyclerView; nothing here sets its adapter or layout manager.
      RecyclerView recyclerViewCustomerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCustomerFeedback == null) {
        break missingId;
      }

      id = R.id.suggest_ola_ev_view_id;
      View suggestEvView = ViewBindings.findChildViewById(rootView, id);
      if (suggestEvView == null) {
        break missingId;
      }
      // This is the last step before construction. An exception inside SuggestionCardBinding.bind
      // surfaces from that call rather than through this method's missing-id message.
      SuggestionCardBinding binding_suggestEvView = SuggestionCardBinding.bind(suggestEvView);

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException here
      // after all lookups have passed.
      return new DriverRatingBinding((RelativeLayout) rootView, btnLayout, customerName, dimLayout,
          feedbackLayout, rateCustomerLabel, ratingBar, ratingSubmit, reasonsLayout,
          recyclerViewCustomerFeedback, binding_suggestEvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
