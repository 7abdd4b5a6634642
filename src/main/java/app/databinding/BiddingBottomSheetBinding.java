/*
 * Wraps the bidding bottom-sheet layout so callers get each bid control as a typed field. inflate
 * inflates the layout and passes the root to bind. bind takes the root itself as bidContainer,
 * resolves eleven children by id in order, and throws a NullPointerException naming the first
 * child it cannot find. All fields are final and set once by the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.lorvinor.oladriver.olamapscustomui.WrapFlowLayout;

public final class BiddingBottomSheetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bidForButton;

  /**
   * Refers to the same object as rootView; bind fills it from the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout bidContainer;

  /**
   * Typed as TextView, so bind casts the view with id dividerLine to TextView and fails with
   * ClassCastException for any other class.
   */
  @NonNull
  public final TextView dividerLine;

  /**
   * Declared with the custom flow-layout class, so the view with llytBidOptions must be of that
   * class.
   */
  @NonNull
  public final WrapFlowLayout bidOptions;

  @NonNull
  public final LinearLayout biddingContainer;

  @NonNull
  public final TextView bidTimer;

  @NonNull
  public final TextView counterBidLabel;

  @NonNull
  public final TextView counterBidValue;

  @NonNull
  public final TextView customerOfferedPrice;

  @NonNull
  public final TextView bidHeader;

  @NonNull
  public final TextView bidSubtext;

  @NonNull
  public final TextView expiresInSubtext;

  private BiddingBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bidForButton, @NonNull RelativeLayout bidContainer,
      @NonNull TextView dividerLine, @NonNull WrapFlowLayout bidOptions,
      @NonNull LinearLayout biddingContainer, @NonNull TextView bidTimer,
      @NonNull TextView counterBidLabel, @NonNull TextView counterBidValue,
      @NonNull TextView customerOfferedPrice, @NonNull TextView bidHeader,
      @NonNull TextView bidSubtext, @NonNull TextView expiresInSubtext) {
    this.rootView = rootView;
    this.bidForButton = bidForButton;
    this.bidContainer = bidContainer;
    this.dividerLine = dividerLine;
    this.bidOptions = bidOptions;
    this.biddingContainer = biddingContainer;
    this.bidTimer = bidTimer;
    this.counterBidLabel = counterBidLabel;
    this.counterBidValue = counterBidValue;
    this.customerOfferedPrice = customerOfferedPrice;
    this.bidHeader = bidHeader;
    this.bidSubtext = bidSubtext;
    this.expiresInSubtext = expiresInSubtext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiddingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here. When attachToParent is true, parent must be
    // non-null, and the root is added before bind checks its children.
    View root = inflater.inflate(R.layout.bidding_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks eleven ids in order and stops at the first missing one. The root must be a
   * RelativeLayout because it is cast twice, once for bidContainer and once in the constructor
   * call.
   */
  @NonNull
  public static BiddingBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // Any break jumps to the throw with id still set to the child just searched. Example: if
    // dividerLine, llytBidOptions and llytBiddingBsContainer are found but tvBidTimer is not, the
    // message names tvBidTimer.
    missingId: {
      id = R.id.btn_bid_for;
      Button bidForButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bidForButton == null) {
        break missingId;
      }

      // This line does no lookup and does not update id. The root itself becomes this field, so a
      // root that is not a RelativeLayout throws ClassCastException here, before dividerLine is
      // searched.
      RelativeLayout bidContainer = (RelativeLayout) rootView;

      id = R.id.dividerLine;
      TextView dividerLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.llytBidOptions;
      WrapFlowLayout bidOptions = (WrapFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (bidOptions == null) {
        break missingId;
      }

      id = R.id.llytBiddingBsContainer;
      LinearLayout biddingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (biddingContainer == null) {
        break missingId;
      }

      id = R.id.tvBidTimer;
      TextView bidTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidTimer == null) {
        break missingId;
      }

      id = R.id.tvBiddingBsCounterBidLabel;
      TextView counterBidLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterBidLabel == null) {
        break missingId;
      }

      id = R.id.tvBiddingBsCounterBidValue;
      TextView counterBidValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterBidValue == null) {
        break missingId;
      }

      id = R.id.tvBiddingBsCustomerOfferedPrice;
      TextView customerOfferedPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerOfferedPrice == null) {
        break missingId;
      }

      id = R.id.tvBiddingBsHeader;
      TextView bidHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidHeader == null) {
        break missingId;
      }

      id = R.id.tvBiddingBsSubtext;
      TextView bidSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidSubtext == null) {
        break missingId;
      }

      id = R.id.tvExpiresInSubtext;
      TextView expiresInSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiresInSubtext == null) {
        break missingId;
      }

      // The root reaches the constructor twice: once as rootView and once as bidContainer.
      return new BiddingBottomSheetBinding((RelativeLayout) rootView, bidForButton, bidContainer,
          dividerLine, bidOptions, biddingContainer, bidTimer, counterBidLabel, counterBidValue,
          customerOfferedPrice, bidHeader, bidSubtext, expiresInSubtext);
    }
    // bidContainer never sets id, so the name reported here is always one of the eleven looked-up
    // children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
