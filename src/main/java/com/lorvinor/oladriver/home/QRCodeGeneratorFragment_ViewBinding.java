/*
 * Connects the fragment's view fields to views in the inflated layout, and routes clicks on the
 * back action and retry button to backPressed and retryClick. The constructor looks up each
 * required view and fails if an id is absent or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind nulls every field it set and may be called
 * only once.
 */
package com.lorvinor.oladriver.home;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class QRCodeGeneratorFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private QRCodeGeneratorFragment target;

  private View actionBarLeftView;

  private View retryButtonView;

  public QRCodeGeneratorFragment_ViewBinding(final QRCodeGeneratorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left, "field 'mActionBarLeftAction' and method 'backPressed'");
    target.mActionBarLeftAction = Utils.castView(view, R.id.actionbar_left, "field 'mActionBarLeftAction'", ImageView.class);
    actionBarLeftView = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls backPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    target.mQrCodeHolder = Utils.findRequiredViewAsType(source, R.id.qr_code_holder, "field 'mQrCodeHolder'", ImageView.class);
    target.mQrCodeSpinner = Utils.findRequiredViewAsType(source, R.id.qr_code_spinner, "field 'mQrCodeSpinner'", ProgressBar.class);
    target.mQrLoadingMessage = Utils.findRequiredViewAsType(source, R.id.qr_code_loading_message, "field 'mQrLoadingMessage'", TextView.class);
    target.mQrCodeLabel = Utils.findRequiredViewAsType(source, R.id.qr_code_label, "field 'mQrCodeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'retryClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    retryButtonView = view;
    // Same debouncing applies, so a double tap on retry sends one QR request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryClick();
      }
    });
    target.retryErrorMsg = Utils.findRequiredViewAsType(source, R.id.retry_error_msg, "field 'retryErrorMsg'", TextView.class);
    target.companionConnectedLayout = Utils.findRequiredViewAsType(source, R.id.companion_connected_layout, "field 'companionConnectedLayout'", LinearLayout.class);
    // Bound as a plain View, since the fragment only toggles its visibility.
    target.companionQRProgressView = Utils.findRequiredView(source, R.id.dxc_layout_progress, "field 'companionQRProgressView'");
    target.textProgressBar = Utils.findRequiredViewAsType(source, R.id.switch_device_text, "field 'textProgressBar'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeGeneratorFragment target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarLeftAction = null;
    target.mQrCodeHolder = null;
    target.mQrCodeSpinner = null;
    target.mQrLoadingMessage = null;
    target.mQrCodeLabel = null;
    target.btnRetry = null;
    target.retryErrorMsg = null;
    target.companionConnectedLayout = null;
    target.companionQRProgressView = null;
    target.textProgressBar = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // handlers.
    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
