/*
 * Binds the companion login activity's bottom sheet views and four clickable views, and removes
 * every listener in unbind. The expand-list and help views each get both a debounced click
 * listener and a touch listener. For these two views, the touch handler's return value decides
 * whether the click can fire. Required lookups throw IllegalStateException when an id is missing,
 * and a second unbind throws as well.
 */
package com.lorvinor.oladriver.login;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class CompanionLoginActivity_ViewBinding implements Unbinder {
  private CompanionLoginActivity target;

  private View viewExpandList;

  private View viewHelp;

  private View viewBack;

  private View viewCloseBottomSheet;

  /**
   * Setting touch listeners without calling performClick triggers the lint check that is
   * suppressed here.
   */
  @SuppressLint("ClickableViewAccessibility")
  public CompanionLoginActivity_ViewBinding(final CompanionLoginActivity target, View source) {
    this.target = target;

    View view;
    // The bottom sheet is bound as a plain View with no type check.
    target.mBottomSheet = Utils.findRequiredView(source, R.id.helpBottomSheet, "field 'mBottomSheet'");
    target.mActionBarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mActionBarTitle'", StyledTextView.class);
    target.mBottomSheetHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_header, "field 'mBottomSheetHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.expand_list, "method 'expandList' and method 'expandListOnTouch'");
    viewExpandList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.expandList();
      }
    });
    // When expandListOnTouch returns true, the touch is consumed before the view's own handling,
    // so the click listener above does not fire for that gesture. Returning false lets the click
    // through.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.expandListOnTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'openHelp' and method 'openHelpOnTouch'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openHelp();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.openHelpOnTouch();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'closeScanner'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeScanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_bottom_sheet, "method 'closeBottomSheet'");
    viewCloseBottomSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeBottomSheet();
      }
    });
  }

  @Override
  public void unbind() {
    CompanionLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomSheet = null;
    target.mActionBarTitle = null;
    target.mBottomSheetHeader = null;

    // Both listeners on each dual-listener view are cleared, since either one holds the activity.
    viewExpandList.setOnClickListener(null);
    viewExpandList.setOnTouchListener(null);
    viewExpandList = null;
    viewHelp.setOnClickListener(null);
    viewHelp.setOnTouchListener(null);
    viewHelp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCloseBottomSheet.setOnClickListener(null);
    viewCloseBottomSheet = null;
  }
}
