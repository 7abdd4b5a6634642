/*
 * Binds the views of the preview layout into the fragment's fields and routes taps on accept,
 * retry and done, through debounced listeners, to the fragment's handlers. The constructor must
 * run before those fields are used. unbind later clears the fields, detaches the three listeners
 * and may run only once.
 */
package com.lorvinor.oladriver.mivero.preview;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenrofen.custom.view.StyledTextView;
import com.lorvinor.oladriver.R;

public class PreviewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a repeated call.
   */
  private PreviewFragment target;

  /**
   * Held so unbind can detach their listeners after the fragment's fields are already null.
   */
  private View btnAcceptView;
  private View btnRetryView;
  private View btnDoneView;

  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, naming the field from the quoted
    // text, so the layout must contain every id bound here.
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'mImgPreview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept_image, "field 'mBtnAccept' and method 'onAcceptClicked'");
    target.mBtnAccept = view;
    btnAcceptView = view;
    // The listener holds the fragment, keeping it reachable from the view until unbind clears it.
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
    target.mLayoutConfirmation = Utils.findRequiredView(source, R.id.confirmation_layout, "field 'mLayoutConfirmation'");
    target.mLayoutDone = Utils.findRequiredView(source, R.id.layout_done, "field 'mLayoutDone'");
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onDoneClicked'");
    // The done view is found once and stored twice: as a TextView on the fragment, and as a plain
    // View here for later listener removal.
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", TextView.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", ProgressBar.class);
    target.mImgTick = Utils.findRequiredViewAsType(source, R.id.img_tick, "field 'mImgTick'", ImageView.class);
    target.mLayoutThank = Utils.findRequiredView(source, R.id.layout_exit_message, "field 'mLayoutThank'");
    // Both text fields must be StyledTextView instances in the layout, or the typed lookup throws.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", StyledTextView.class);
    target.mThanksText = Utils.findRequiredViewAsType(source, R.id.thank_you_text, "field 'mThanksText'", StyledTextView.class);
  }

  @Override
  public void unbind() {
    PreviewFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPreview = null;
    target.mBtnAccept = null;
    target.mBtnRetry = null;
    target.mLayoutConfirmation = null;
    target.mLayoutDone = null;
    target.mBtnDone = null;
    target.mUploadProgressBar = null;
    target.mImgTick = null;
    target.mLayoutThank = null;
    target.message = null;
    target.mThanksText = null;

    // The fragment fields are already null here, so only these saved references can reach the
    // views whose listeners must be removed.
    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
