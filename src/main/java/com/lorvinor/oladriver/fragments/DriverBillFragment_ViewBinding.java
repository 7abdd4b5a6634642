/*
 * Binds the bill entry screen: six view fields, three click handlers (proceed, edit bill, back
 * arrow), a text watcher that validates the bill as it is typed, and three strings read from
 * resources. Each clickable or watched view is kept in its own field because unbind must detach
 * the listener from that exact view. Unbind nulls the view fields and removes every listener,
 * while the strings stay on the fragment.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class DriverBillFragment_ViewBinding implements Unbinder {
  private DriverBillFragment target;

  private View proceedClickView;

  private View enterBillView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than recreated.
   */
  private TextWatcher billTextWatcher;

  private View billLayoutClickView;

  private View backClickView;

  public DriverBillFragment_ViewBinding(final DriverBillFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.proceed_button, "field 'proceedButton' and method 'onProceedClick'");
    target.proceedButton = Utils.castView(view, R.id.proceed_button, "field 'proceedButton'", TextView.class);
    proceedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProceedClick();
      }
    });
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter_bill_text, "field 'enterBillText' and method 'validateBillAmount'");
    // Cast to EditText for the field, while the watcher below is added through a TextView cast,
    // where addTextChangedListener is declared.
    target.enterBillText = Utils.castView(view, R.id.enter_bill_text, "field 'enterBillText'", EditText.class);
    enterBillView = view;
    // Only onTextChanged forwards anything: each edit hands validateBillAmount the whole current
    // text, so typing 1, 2, 5 calls it with "1", "12", then "125", and a backspace then gives
    // "12".
    billTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.validateBillAmount(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(billTextWatcher);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.currencyShown = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'currencyShown'", TextView.class);
    target.billLayout = Utils.findRequiredViewAsType(source, R.id.bill_layout, "field 'billLayout'", LinearLayout.class);
    // This button has no field of its own, and a tap only runs showKeyboard.
    view = Utils.findRequiredView(source, R.id.edit_bill_button, "method 'showKeyboard'");
    billLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showKeyboard();
      }
    });
    // back_arrow has no field on the fragment, only a handler, so just the click view is kept.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackPressed'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    // Strings are read once, at bind time, from the source view's context, so they match the
    // resources in force then.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.confirmText = res.getString(R.string.enter_bill_info_confirm_text);
    target.editBilltext = res.getString(R.string.edit_bill_text);
    target.confirmBilltext = res.getString(R.string.confirm_bill_text);
  }

  @Override
  public void unbind() {
    DriverBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; confirmText and the other two strings hold no view and are left
    // set.
    target.proceedButton = null;
    target.infoText = null;
    target.enterBillText = null;
    target.customerName = null;
    target.currencyShown = null;
    target.billLayout = null;

    proceedClickView.setOnClickListener(null);
    proceedClickView = null;
    ((TextView) enterBillView).removeTextChangedListener(billTextWatcher);
    billTextWatcher = null;
    enterBillView = null;
    billLayoutClickView.setOnClickListener(null);
    billLayoutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
