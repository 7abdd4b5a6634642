/*
 * Fills the update fragment's sixteen view fields from the inflated source and attaches three
 * debounced click listeners that call the fragment's retry, download retry and back handlers. Each
 * clickable view is also kept in a field of this class, because the fragment's copies are nulled
 * on unbind and the listeners still have to be removed from those views. Construction happens once
 * per inflated view; unbind reverses it and throws if called a second time.
 */
package com.lorvinor.oladriver.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class ForegroundAppUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; null after unbind, which is how a repeat unbind is caught.
   */
  private ForegroundAppUpdateFragment target;

  private View retryClickView;

  private View downloadRetryClickView;

  private View backClickView;

  public ForegroundAppUpdateFragment_ViewBinding(final ForegroundAppUpdateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is not the expected class, so layout mismatches surface here rather than at
    // later use.
    target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mSwitcher'", ViewSwitcher.class);
    // error_view is the id that onRetryClicked compares against mSwitcher's shown child, and it
    // must itself be a ViewSwitcher.
    target.mErrorSwitcher = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorSwitcher'", ViewSwitcher.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'mRetry' and method 'onRetryClicked'");
    target.mRetry = Utils.castView(view, R.id.retry, "field 'mRetry'", TextView.class);
    retryClickView = view;
    // Debouncing collapses a burst of taps into one onRetryClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'mSuccessLayout'", RelativeLayout.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'mHeading'", TextView.class);
    target.mCurrentVersionText = Utils.findRequiredViewAsType(source, R.id.current_version_text, "field 'mCurrentVersionText'", TextView.class);
    target.mUpdateVersionText = Utils.findRequiredViewAsType(source, R.id.update_version_text, "field 'mUpdateVersionText'", TextView.class);
    target.mDownloadingLayout = Utils.findRequiredViewAsType(source, R.id.downloading_layout, "field 'mDownloadingLayout'", RelativeLayout.class);
    // The id download_progress_bar and the field mProgressBar differ in name, so renaming one does
    // not rename the other.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressValue = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'mProgressValue'", TextView.class);
    target.mInstallLayout = Utils.findRequiredViewAsType(source, R.id.install_layout, "field 'mInstallLayout'", RelativeLayout.class);
    target.mInstallButton = Utils.findRequiredViewAsType(source, R.id.install_button, "field 'mInstallButton'", Button.class);
    target.mPausedLayout = Utils.findRequiredViewAsType(source, R.id.paused_layout, "field 'mPausedLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.download_retry, "field 'mDownloadRetry' and method 'onDownloadRetryClicked'");
    target.mDownloadRetry = Utils.castView(view, R.id.download_retry, "field 'mDownloadRetry'", Button.class);
    downloadRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadRetryClicked();
      }
    });
    // back is both a field and a handler binding, so one lookup and a cast serve both.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForegroundAppUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind fails at the check above.
    this.target = null;

    // Nulling the fragment's fields lets it drop its view references once the view is destroyed.
    target.mSwitcher = null;
    target.mErrorSwitcher = null;
    target.mRetry = null;
    target.mLoadingLayout = null;
    target.mSuccessLayout = null;
    target.mHeading = null;
    target.mCurrentVersionText = null;
    target.mUpdateVersionText = null;
    target.mDownloadingLayout = null;
    target.mProgressBar = null;
    target.mProgressValue = null;
    target.mInstallLayout = null;
    target.mInstallButton = null;
    target.mPausedLayout = null;
    target.mDownloadRetry = null;
    target.mBack = null;

    // Each listener captures target, so it is removed from the stored view before that reference
    // is dropped.
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    downloadRetryClickView.setOnClickListener(null);
    downloadRetryClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
