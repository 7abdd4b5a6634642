/*
 * Looks up each view the preview fragment needs inside the given root view and stores it in the
 * fragment's fields. It also attaches debounced click listeners that forward taps on accept,
 * retry, done and two radio buttons to the fragment's handler methods. The constructor must run
 * against the inflated layout before any of those fields are read. unbind must run once, after the
 * views are no longer needed, to clear the fields and detach every listener.
 */
package com.lorvinor.oladriver.mivero.preview;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.mivero.compound_views.CustomRadioGroup;

public class PreviewFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PreviewFragmentV2 target;

  /**
   * Views that carry a listener are kept here so unbind can clear those listeners after the
   * fragment's fields are already null.
   */
  private View btnAcceptView;
  private View btnRetryView;
  private View btnDoneView;
  private View automaticRadioBtnView;
  private View manualRadioBtnView;

  public PreviewFragmentV2_ViewBinding(final PreviewFragmentV2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, using the quoted text to name the failing field.
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'mImgPreview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept_image, "field 'mBtnAccept' and method 'onAcceptClicked'");
    target.mBtnAccept = view;
    btnAcceptView = view;
    // The listener captures the fragment, so this view keeps it reachable until unbind removes the
    // listener; quick repeated taps are debounced before reaching onAcceptClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onRetryClicked'");
    target.mBtnRetry = view;
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    target.faqAndPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.faq_privacy_policy_textview, "field 'faqAndPrivacyPolicy'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done_text_view, "field 'mBtnDone' and method 'onDoneClicked'");
    // Unlike accept and retry, done is stored on the fragment as a TextView, so a layout with
    // another view type under this id fails here.
    target.mBtnDone = Utils.castView(view, R.id.btn_done_text_view, "field 'mBtnDone'", TextView.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", ProgressBar.class);
    target.mImgTick = Utils.findRequiredViewAsType(source, R.id.img_ticked, "field 'mImgTick'", ImageView.class);
    target.mLayoutThank = Utils.findRequiredView(source, R.id.layout_exit_message, "field 'mLayoutThank'");
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The confirmation layout is looked up under the scrollView2 id.
    target.mLayoutConfirmation = Utils.findRequiredView(source, R.id.scrollView2, "field 'mLayoutConfirmation'");
    target.mThanksText = Utils.findRequiredViewAsType(source, R.id.thank_you_text, "field 'mThanksText'", TextView.class);
    target.mLayoutDone = Utils.findRequiredView(source, R.id.layout_done, "field 'mLayoutDone'");
    target.mLayoutDarkOverlay = Utils.findRequiredView(source, R.id.dark_overlay_background, "field 'mLayoutDarkOverlay'");
    target.radioCardView = Utils.findRequiredViewAsType(source, R.id.confirmation_photo_btn_layout, "field 'radioCardView'", CustomRadioGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_webview_selfie, "field 'webView'", FrameLayout.class);
    // Both radio buttons bind only a click method and get no fragment field, so this object's own
    // references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.automated_radio_btn, "method 'onAutomaticAdjudicationClicked'");
    automaticRadioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutomaticAdjudicationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.manuel_radio_btn, "method 'onManualAdjudicationClicked'");
    manualRadioBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManualAdjudicationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewFragmentV2 target = this.target;
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPreview = null;
    target.mBtnAccept = null;
    target.mBtnRetry = null;
    target.faqAndPrivacyPolicy = null;
    target.buttonLayout = null;
    target.mBtnDone = null;
    target.mUploadProgressBar = null;
    target.mImgTick = null;
    target.mLayoutThank = null;
    target.message = null;
    target.mLayoutConfirmation = null;
    target.mThanksText = null;
    target.mLayoutDone = null;
    target.mLayoutDarkOverlay = null;
    target.radioCardView = null;
    target.webView = null;

    // Removing each listener drops the click closure, and with it the view's hold on the fragment.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    automaticRadioBtnView.setOnClickListener(null);
    automaticRadioBtnView = null;
    manualRadioBtnView.setOnClickListener(null);
    manualRadioBtnView = null;
  }
}
