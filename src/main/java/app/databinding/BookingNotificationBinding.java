/*
 * Holds direct references to every widget of the booking_notification layout, so callers reach
 * them through fields instead of repeated id searches. A binding comes either from inflate, which
 * inflates the layout and may add it to a parent, or from bind on an already inflated root;
 * inflate ends by calling bind. bind looks up each child by id in a fixed order and builds the
 * instance only when all of them exist. The first absent id stops the search and is reported by
 * name in a NullPointerException, so a returned binding never has a null field. getRoot hands back
 * the outer LinearLayout for placing on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorvinor.oladriver.R;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and is set once by the private constructor, which only bind in this class
 * calls.
 */
public final class BookingNotificationBinding {
  /**
   * The view passed to bind, kept as a LinearLayout and returned by getRoot; it is never looked up
   * by id, since it is the container the other lookups search under.
   */
  private final LinearLayout rootView;

  /**
   * Bound from booking_action; this field and the next seven, up to infoLayoutTwo, come from ids
   * with a booking_ prefix that the field names drop, e.g. bidPrice from booking_bid_price.
   */
  public final LinearLayout actionLayout;

  public final TextView bidPrice;

  public final TextView categoryDetails;

  public final RelativeLayout categoryLayout;

  public final TextView detailAccept;

  public final TextView detailIgnore;

  public final LinearLayout infoLayout;

  public final LinearLayout infoLayoutTwo;

  public final CardView cardView;

  /**
   * Typed as plain View, so bind stores whatever widget carries divider_line_1 without a cast; the
   * same holds for dividerLine2, dummyLayout, the three partition lines and unicastLine1.
   */
  public final View dividerLine1;

  public final View dividerLine2;

  public final ImageView dottedLine;

  public final ImageView dropIcon;

  public final TextView dropLocation;

  public final TextView dropLocationLabel;

  public final View dummyLayout;

  public final TextView expiresInLabel;

  /**
   * First of five motivator rows named One to Five; each row is a RelativeLayout plus a label and
   * a value TextView. bind finds all three by their own ids under the root, so nothing checks that
   * a label or value sits inside its row layout.
   */
  public final TextView motivatorFiveLabel;

  public final RelativeLayout motivatorFiveLayout;

  public final TextView motivatorFiveValue;

  public final TextView motivatorFourLabel;

  public final RelativeLayout motivatorFourLayout;

  public final TextView motivatorFourValue;

  public final TextView motivatorOneLabel;

  public final RelativeLayout motivatorOneLayout;

  public final TextView motivatorOneValue;

  public final TextView motivatorThreeLabel;

  public final RelativeLayout motivatorThreeLayout;

  public final TextView motivatorThreeValue;

  public final TextView motivatorTwoLabel;

  public final RelativeLayout motivatorTwoLayout;

  public final TextView motivatorTwoValue;

  public final View partitionLine1;

  public final View partitionLine2;

  public final View partitionLine3;

  public final ImageView pickUpIcon;

  public final TextView pickUpLocation;

  public final TextView pickUpLocationLabel;

  public final RelativeLayout pickupDropLayout;

  public final ProgressBar progressHorizontalTimer;

  public final ProgressBar progressTimerAcceptBtn;

  public final RelativeLayout rlytBtnAccept;

  public final RelativeLayout rlytBtnBidPrice;

  public final RelativeLayout rlytBtnIgnore;

  public final RelativeLayout rlytWaitingForCustomerConfirmation;

  public final TextView timerText;

  public final View unicastLine1;

  public final TextView waitingCustomerMessage;

  public final TextView waitingCustomerTimer;

  /**
   * Only stores its arguments; bind passes values it has already null-checked, so no check is
   * repeated here.
   */
  private BookingNotificationBinding(LinearLayout rootView, LinearLayout actionLayout,
      TextView bidPrice, TextView categoryDetails, RelativeLayout categoryLayout,
      TextView detailAccept, TextView detailIgnore, LinearLayout infoLayout,
      LinearLayout infoLayoutTwo, CardView cardView, View dividerLine1, View dividerLine2,
      ImageView dottedLine, ImageView dropIcon, TextView dropLocation, TextView dropLocationLabel,
      View dummyLayout, TextView expiresInLabel, TextView motivatorFiveLabel,
      RelativeLayout motivatorFiveLayout, TextView motivatorFiveValue, TextView motivatorFourLabel,
      RelativeLayout motivatorFourLayout, TextView motivatorFourValue, TextView motivatorOneLabel,
      RelativeLayout motivatorOneLayout, TextView motivatorOneValue,
      TextView motivatorThreeLabel, RelativeLayout motivatorThreeLayout,
      TextView motivatorThreeValue, TextView motivatorTwoLabel,
      RelativeLayout motivatorTwoLayout, TextView motivatorTwoValue, View partitionLine1,
      View partitionLine2, View partitionLine3, ImageView pickUpIcon, TextView pickUpLocation,
      TextView pickUpLocationLabel, RelativeLayout pickupDropLayout,
      ProgressBar progressHorizontalTimer, ProgressBar progressTimerAcceptBtn,
      RelativeLayout rlytBtnAccept, RelativeLayout rlytBtnBidPrice,
      RelativeLayout rlytBtnIgnore, RelativeLayout rlytWaitingForCustomerConfirmation,
      TextView timerText, View unicastLine1, TextView waitingCustomerMessage,
      TextView waitingCustomerTimer) {
    // Assignments follow the parameter list; adding a view means adding a field, a parameter, an
    // assignment here and a lookup in bind, all kept in step.
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bidPrice = bidPrice;
    this.categoryDetails = categoryDetails;
    this.categoryLayout = categoryLayout;
    this.detailAccept = detailAccept;
    this.detailIgnore = detailIgnore;
    this.infoLayout = infoLayout;
    this.infoLayoutTwo = infoLayoutTwo;
    this.cardView = cardView;
    this.dividerLine1 = dividerLine1;
    this.dividerLine2 = dividerLine2;
    this.dottedLine = dottedLine;
    this.dropIcon = dropIcon;
    this.dropLocation = dropLocation;
    this.dropLocationLabel = dropLocationLabel;
    this.dummyLayout = dummyLayout;
    this.expiresInLabel = expiresInLabel;
    this.motivatorFiveLabel = motivatorFiveLabel;
    this.motivatorFiveLayout = motivatorFiveLayout;
    this.motivatorFiveValue = motivatorFiveValue;
    this.motivatorFourLabel = motivatorFourLabel;
    this.motivatorFourLayout = motivatorFourLayout;
    this.motivatorFourValue = motivatorFourValue;
    this.motivatorOneLabel = motivatorOneLabel;
    this.motivatorOneLayout = motivatorOneLayout;
    this.motivatorOneValue = motivatorOneValue;
    this.motivatorThreeLabel = motivatorThreeLabel;
    this.motivatorThreeLayout = motivatorThreeLayout;
    this.motivatorThreeValue = motivatorThreeValue;
    this.motivatorTwoLabel = motivatorTwoLabel;
    this.motivatorTwoLayout = motivatorTwoLayout;
    this.motivatorTwoValue = motivatorTwoValue;
    this.partitionLine1 = partitionLine1;
    this.partitionLine2 = partitionLine2;
    this.partitionLine3 = partitionLine3;
    this.pickUpIcon = pickUpIcon;
    this.pickUpLocation = pickUpLocation;
    this.pickUpLocationLabel = pickUpLocationLabel;
    this.pickupDropLayout = pickupDropLayout;
    this.progressHorizontalTimer = progressHorizontalTimer;
    this.progressTimerAcceptBtn = progressTimerAcceptBtn;
    this.rlytBtnAccept = rlytBtnAccept;
    this.rlytBtnBidPrice = rlytBtnBidPrice;
    this.rlytBtnIgnore = rlytBtnIgnore;
    this.rlytWaitingForCustomerConfirmation = rlytWaitingForCustomerConfirmation;
    this.timerText = timerText;
    this.unicastLine1 = unicastLine1;
    this.waitingCustomerMessage = waitingCustomerMessage;
    this.waitingCustomerTimer = waitingCustomerTimer;
  }

  /**
   * Returns the outer LinearLayout, the same object that was given to bind or produced by inflate.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves all 49 child fields in declaration order and wraps them; rootView must be a
   * LinearLayout whose descendants include every id below.
   */
  public static BookingNotificationBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Leaving this block with break skips the constructor call and lands on the error path below,
    // where id still holds the id whose lookup just returned null.
    missingId: {
      id = R.id.booking_action;
      // The cast runs on the found view, so a view that carries this id but is of another class
      // fails with ClassCastException here rather than with the missing-view message; every typed
      // lookup below behaves the same.
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.booking_bid_price;
      TextView bidPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidPrice == null) {
        break missingId;
      }

      id = R.id.booking_category_details;
      TextView categoryDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryDetails == null) {
        break missingId;
      }

      id = R.id.booking_category_layout;
      RelativeLayout categoryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.booking_detail_accept;
      TextView detailAccept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailAccept == null) {
        break missingId;
      }

      id = R.id.booking_detail_ignore;
      TextView detailIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailIgnore == null) {
        break missingId;
      }

      id = R.id.booking_info_layout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.booking_info_layout_two;
      LinearLayout infoLayoutTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayoutTwo == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider_line_1;
      View dividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine1 == null) {
        break missingId;
      }

      id = R.id.divider_line_2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.dotted_line;
      ImageView dottedLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.drop_icon;
      ImageView dropIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      // dropLocation and dropLocationLabel, like the pick-up location pair and the rlyt
      // containers, use camelCase ids; renaming one in the layout means renaming the R.id constant
      // here.
      id = R.id.dropLocation;
      TextView dropLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropLocation == null) {
        break missingId;
      }

      id = R.id.dropLocationLabel;
      TextView dropLocationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dropLocationLabel == null) {
        break missingId;
      }

      id = R.id.dummy_layout;
      View dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.expires_in_label;
      TextView expiresInLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiresInLabel == null) {
        break missingId;
      }

      id = R.id.motivator_five_label;
      TextView motivatorFiveLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFiveLabel == null) {
        break missingId;
      }

      id = R.id.motivator_five_layout;
      RelativeLayout motivatorFiveLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFiveLayout == null) {
        break missingId;
      }

      id = R.id.motivator_five_value;
      TextView motivatorFiveValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFiveValue == null) {
        break missingId;
      }

      id = R.id.motivator_four_label;
      TextView motivatorFourLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFourLabel == null) {
        break missingId;
      }

      id = R.id.motivator_four_layout;
      RelativeLayout motivatorFourLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFourLayout == null) {
        break missingId;
      }

      id = R.id.motivator_four_value;
      TextView motivatorFourValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorFourValue == null) {
        break missingId;
      }

      id = R.id.motivator_one_label;
      TextView motivatorOneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorOneLabel == null) {
        break missingId;
      }

      id = R.id.motivator_one_layout;
      RelativeLayout motivatorOneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (motivatorOneLayout == null) {
        break missingId;
      }

      id = R.id.motivator_one_value;
      TextView motivatorOneValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorOneValue == null) {
        break missingId;
      }

      id = R.id.motivator_three_label;
      TextView motivatorThreeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorThreeLabel == null) {
        break missingId;
      }

      id = R.id.motivator_three_layout;
      RelativeLayout motivatorThreeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (motivatorThreeLayout == null) {
        break missingId;
      }

      id = R.id.motivator_three_value;
      TextView motivatorThreeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorThreeValue == null) {
        break missingId;
      }

      id = R.id.motivator_two_label;
      TextView motivatorTwoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorTwoLabel == null) {
        break missingId;
      }

      id = R.id.motivator_two_layout;
      RelativeLayout motivatorTwoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (motivatorTwoLayout == null) {
        break missingId;
      }

      id = R.id.motivator_two_value;
      TextView motivatorTwoValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (motivatorTwoValue == null) {
        break missingId;
      }

      id = R.id.partition_line_1;
      View partitionLine1 = ViewBindings.findChildViewById(rootView, id);
      if (partitionLine1 == null) {
        break missingId;
      }

      id = R.id.partition_line_2;
      View partitionLine2 = ViewBindings.findChildViewById(rootView, id);
      if (partitionLine2 == null) {
        break missingId;
      }

      id = R.id.partition_line_3;
      View partitionLine3 = ViewBindings.findChildViewById(rootView, id);
      if (partitionLine3 == null) {
        break missingId;
      }

      id = R.id.pick_up_icon;
      ImageView pickUpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pickUpIcon == null) {
        break missingId;
      }

      id = R.id.pickUpLocation;
      TextView pickUpLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickUpLocation == null) {
        break missingId;
      }

      id = R.id.pickUpLocationLabel;
      TextView pickUpLocationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickUpLocationLabel == null) {
        break missingId;
      }

      id = R.id.pickup_drop_layout;
      RelativeLayout pickupDropLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickupDropLayout == null) {
        break missingId;
      }

      id = R.id.progress_horizontal_timer;
      ProgressBar progressHorizontalTimer = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalTimer == null) {
        break missingId;
      }

      id = R.id.progress_timer_accept_btn;
      ProgressBar progressTimerAcceptBtn = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressTimerAcceptBtn == null) {
        break missingId;
      }

      id = R.id.rlytBtnAccept;
      RelativeLayout rlytBtnAccept = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytBtnAccept == null) {
        break missingId;
      }

      id = R.id.rlytBtnBidPrice;
      RelativeLayout rlytBtnBidPrice = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytBtnBidPrice == null) {
        break missingId;
      }

      id = R.id.rlytBtnIgnore;
      RelativeLayout rlytBtnIgnore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytBtnIgnore == null) {
        break missingId;
      }

      id = R.id.rlytWaitingForCustomerConfirmation;
      RelativeLayout rlytWaitingForCustomerConfirmation =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytWaitingForCustomerConfirmation == null) {
        break missingId;
      }

      // The field is named timerText but is bound from the id txtTimer, so look for txtTimer, not
      // timer_text, when changing the layout.
      id = R.id.txtTimer;
      TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.unicast_line_1;
      View unicastLine1 = ViewBindings.findChildViewById(rootView, id);
      if (unicastLine1 == null) {
        break missingId;
      }

      id = R.id.waiting_customer_message;
      TextView waitingCustomerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingCustomerMessage == null) {
        break missingId;
      }

      id = R.id.waiting_customer_timer;
      TextView waitingCustomerTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingCustomerTimer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to LinearLayout last, so a root
      // of another type passes all lookups and then fails with ClassCastException instead of the
      // missing-view message.
      return new BookingNotificationBinding((LinearLayout) rootView, actionLayout, bidPrice,
          categoryDetails, categoryLayout, detailAccept, detailIgnore, infoLayout, infoLayoutTwo,
          cardView, dividerLine1, dividerLine2, dottedLine, dropIcon, dropLocation,
          dropLocationLabel, dummyLayout, expiresInLabel, motivatorFiveLabel, motivatorFiveLayout,
          motivatorFiveValue, motivatorFourLabel, motivatorFourLayout, motivatorFourValue,
          motivatorOneLabel, motivatorOneLayout, motivatorOneValue, motivatorThreeLabel,
          motivatorThreeLayout, motivatorThreeValue, motivatorTwoLabel, motivatorTwoLayout,
          motivatorTwoValue, partitionLine1, partitionLine2, partitionLine3, pickUpIcon,
          pickUpLocation, pickUpLocationLabel, pickupDropLayout, progressHorizontalTimer,
          progressTimerAcceptBtn, rlytBtnAccept, rlytBtnBidPrice, rlytBtnIgnore,
          rlytWaitingForCustomerConfirmation, timerText, unicastLine1, waitingCustomerMessage,
          waitingCustomerTimer);
    }
    // Turns the recorded id into its full resource name; e.g. a missing booking_bid_price gives a
    // name ending in :id/booking_bid_price, which points at the exact layout entry. Only the first
    // absent id is reported, because later ones are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the rule that a returned binding has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates booking_notification using parent as the source of layout params and binds the
   * result; when attachToParent is true, the new root is appended as the parent's last child.
   */
  public static BookingNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root, which bind must
    // receive; with attach true it would return parent instead, breaking the LinearLayout cast and
    // the scope of the lookups.
    View root = inflater.inflate(R.layout.booking_notification, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before any
      // binding is made.
      parent.addView(root);
    }
    // Binds the inflated root, never the parent, so getRoot returns the booking layout even when
    // it was attached.
    return bind(root);
  }
}
