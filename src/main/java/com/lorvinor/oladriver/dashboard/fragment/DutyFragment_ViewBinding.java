/*
 * Binds a DutyFragment to its inflated layout. The constructor looks up each view by id, stores it
 * in the fragment's fields and connects the duty switch, several buttons and an optional info icon
 * to fragment methods. Required lookups throw when the id is absent, quoting the field description
 * in the message; optional ones leave the field null. Views that carry listeners are also kept
 * here so unbind can detach them after clearing every field, and unbind may run only once per
 * binding.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.inbox.ui.InboxBadge;
import com.lorvinor.oladriver.ui.widget.DutySeekbar;
import com.lorvinor.oladriver.ui.widget.OlaSwitch;

public class DutyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a second unbind is detected.
   */
  private DutyFragment target;

  /**
   * This and the view fields below are held only so unbind can remove the listeners attached to
   * them.
   */
  private View dutySwitchView;

  private View routeButtonView;

  private View myLocationButtonView;

  private View categorySwitchView;

  private View onBoardCustomerView;

  private View companionStatusView;

  private View infoIconView;

  /**
   * source is the root of the inflated layout, and every lookup searches below it. Each found view
   * must be of the type named in its call, or the cast throws.
   */
  public DutyFragment_ViewBinding(final DutyFragment target, View source) {
    this.target = target;

    View view;
    target.mInboxBadge = Utils.findRequiredViewAsType(source, R.id.inbox_badge, "field 'mInboxBadge'", InboxBadge.class);
    // The duty switch gets a checked-change listener rather than a click listener, so
    // actionDutyChange receives the new checked state. That includes state changes made by
    // setChecked in code.
    view = Utils.findRequiredView(source, R.id.duty_switch, "field 'mDutySwitch' and method 'actionDutyChange'");
    // The view is found once and then cast, so the field and the listener share a single lookup.
    target.mDutySwitch = Utils.castView(view, R.id.duty_switch, "field 'mDutySwitch'", OlaSwitch.class);
    dutySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.actionDutyChange(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_route, "field 'mBtnViewRoute' and method 'actionZoomOnCabAndDestinationLoc'");
    target.mBtnViewRoute = Utils.castView(view, R.id.btn_view_route, "field 'mBtnViewRoute'", ImageButton.class);
    routeButtonView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap calls
    // actionZoomOnCabAndDestinationLoc once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionZoomOnCabAndDestinationLoc(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'mBtnViewMyLoc' and method 'actionZoomOnCab'");
    target.mBtnViewMyLoc = Utils.castView(view, R.id.btn_my_location, "field 'mBtnViewMyLoc'", ImageButton.class);
    myLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionZoomOnCab(clicked);
      }
    });
    // Bound as a plain View, since no narrower type is requested.
    target.mActionBar = Utils.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mEarningBar = Utils.findRequiredViewAsType(source, R.id.earning_container, "field 'mEarningBar'", LinearLayout.class);
    target.mUpdatedAt = Utils.findRequiredViewAsType(source, R.id.updated_at, "field 'mUpdatedAt'", TextView.class);
    target.mTooltipWrapper = Utils.findRequiredViewAsType(source, R.id.tooltip_wrapper, "field 'mTooltipWrapper'", ToolTipRelativeLayout.class);
    // Bound as an ImageView but used as a click target that calls actionCategorySwitch.
    view = Utils.findRequiredView(source, R.id.category_switch, "field 'mCategory' and method 'actionCategorySwitch'");
    target.mCategory = Utils.castView(view, R.id.category_switch, "field 'mCategory'", ImageView.class);
    categorySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionCategorySwitch(clicked);
      }
    });
    target.mDutySwitchGoHome = Utils.findRequiredViewAsType(source, R.id.duty_switch_go_home, "field 'mDutySwitchGoHome'", DutySeekbar.class);
    target.mDutyModeLayout = Utils.findRequiredViewAsType(source, R.id.duty_mode_layout, "field 'mDutyModeLayout'", RelativeLayout.class);
    target.mDutyModeTextLayout = Utils.findRequiredViewAsType(source, R.id.duty_mode_text_layout, "field 'mDutyModeTextLayout'", RelativeLayout.class);
    // The three slot views and the progress view are plain Views with no type check.
    target.mSeekBarFirstSlot = Utils.findRequiredView(source, R.id.seek_bar_first_slot, "field 'mSeekBarFirstSlot'");
    target.mSeekBarSecondSlot = Utils.findRequiredView(source, R.id.seek_bar_second_slot, "field 'mSeekBarSecondSlot'");
    target.mSeekBarThirdSlot = Utils.findRequiredView(source, R.id.seek_bar_third_slot, "field 'mSeekBarThirdSlot'");
    target.mSeekBarProgress = Utils.findRequiredView(source, R.id.seek_bar_progress, "field 'mSeekBarProgress'");
    target.mOffDutyText = Utils.findRequiredViewAsType(source, R.id.off_duty_text, "field 'mOffDutyText'", TextView.class);
    target.mOnDutyText = Utils.findRequiredViewAsType(source, R.id.on_duty_text, "field 'mOnDutyText'", TextView.class);
    target.mGoHomeText = Utils.findRequiredViewAsType(source, R.id.go_home_text, "field 'mGoHomeText'", TextView.class);
    // Like the category switch, an ImageView used as a debounced click target.
    view = Utils.findRequiredView(source, R.id.onboard_customer, "field 'mOnBoardCustomer' and method 'actionOnboardCustomer'");
    target.mOnBoardCustomer = Utils.castView(view, R.id.onboard_customer, "field 'mOnBoardCustomer'", ImageView.class);
    onBoardCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionOnboardCustomer(clicked);
      }
    });
    target.mOfflineSyncToast = Utils.findRequiredViewAsType(source, R.id.offline_sync_toast, "field 'mOfflineSyncToast'", TextView.class);
    // The next four lookups are optional. A layout without these ids leaves the fields null, so
    // the fragment must check them before use.
    target.mCommPropContainer = Utils.findOptionalViewAsType(source, R.id.comm_property_container, "field 'mCommPropContainer'", ViewGroup.class);
    target.mLayoutFifo = Utils.findOptionalViewAsType(source, R.id.fifo_strip, "field 'mLayoutFifo'", ViewGroup.class);
    target.fifoLabel = Utils.findOptionalViewAsType(source, R.id.fifoLabel, "field 'fifoLabel'", TextView.class);
    target.fifoToken = Utils.findOptionalViewAsType(source, R.id.fifoToken, "field 'fifoToken'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_status_companion_mode, "field 'checkStatusCompanionMode' and method 'clickCompanionStatusCheck'");
    target.checkStatusCompanionMode = Utils.castView(view, R.id.check_status_companion_mode, "field 'checkStatusCompanionMode'", TextView.class);
    companionStatusView = view;
    // clickCompanionStatusCheck takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCompanionStatusCheck();
      }
    });
    // The feeds list, its three action buttons and the bottom sheet and feeds containers are all
    // required in this layout.
    target.feedsRecyclerView = Utils.findRequiredViewAsType(source, R.id.feeds_recycler_view, "field 'feedsRecyclerView'", RecyclerView.class);
    target.feedsButtonUp = Utils.findRequiredViewAsType(source, R.id.feeds_action_1, "field 'feedsButtonUp'", ImageView.class);
    target.feedsButtonDown = Utils.findRequiredViewAsType(source, R.id.feeds_action_2, "field 'feedsButtonDown'", ImageView.class);
    target.feedsButtonL3 = Utils.findRequiredViewAsType(source, R.id.feeds_action_3, "field 'feedsButtonL3'", ImageView.class);
    target.bottomSheetContainer = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_container, "field 'bottomSheetContainer'", FrameLayout.class);
    target.feedsContainer = Utils.findRequiredViewAsType(source, R.id.feeds_container, "field 'feedsContainer'", CoordinatorLayout.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'backgroundView'");
    // Field names do not follow the ids here: mapContainer is the view with id
    // child_fragment_container, and dutyBar the one with action_bar_layout.
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.child_fragment_container, "field 'mapContainer'", FrameLayout.class);
    target.dutyBar = Utils.findRequiredViewAsType(source, R.id.action_bar_layout, "field 'dutyBar'", ConstraintLayout.class);
    // The info icon is looked up directly and may be missing. Its listener and saved reference
    // exist only when the view is present, which unbind checks.
    view = source.findViewById(R.id.infoIcon);
    if (view != null) {
      infoIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Forwards to the fragment's no-argument onClick.
          target.onClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    DutyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInboxBadge = null;
    target.mDutySwitch = null;
    target.mBtnViewRoute = null;
    target.mBtnViewMyLoc = null;
    target.mActionBar = null;
    target.mEarningBar = null;
    target.mUpdatedAt = null;
    target.mTooltipWrapper = null;
    target.mCategory = null;
    target.mDutySwitchGoHome = null;
    target.mDutyModeLayout = null;
    target.mDutyModeTextLayout = null;
    target.mSeekBarFirstSlot = null;
    target.mSeekBarSecondSlot = null;
    target.mSeekBarThirdSlot = null;
    target.mSeekBarProgress = null;
    target.mOffDutyText = null;
    target.mOnDutyText = null;
    target.mGoHomeText = null;
    target.mOnBoardCustomer = null;
    target.mOfflineSyncToast = null;
    target.mCommPropContainer = null;
    target.mLayoutFifo = null;
    target.fifoLabel = null;
    target.fifoToken = null;
    target.checkStatusCompanionMode = null;
    target.feedsRecyclerView = null;
    target.feedsButtonUp = null;
    target.feedsButtonDown = null;
    target.feedsButtonL3 = null;
    target.bottomSheetContainer = null;
    target.feedsContainer = null;
    target.backgroundView = null;
    target.mapContainer = null;
    target.dutyBar = null;

    ((CompoundButton) dutySwitchView).setOnCheckedChangeListener(null);
    dutySwitchView = null;
    routeButtonView.setOnClickListener(null);
    routeButtonView = null;
    myLocationButtonView.setOnClickListener(null);
    myLocationButtonView = null;
    categorySwitchView.setOnClickListener(null);
    categorySwitchView = null;
    onBoardCustomerView.setOnClickListener(null);
    onBoardCustomerView = null;
    companionStatusView.setOnClickListener(null);
    companionStatusView = null;
    // Present only when the layout contained the info icon.
    if (infoIconView != null) {
      infoIconView.setOnClickListener(null);
      infoIconView = null;
    }
  }
}
