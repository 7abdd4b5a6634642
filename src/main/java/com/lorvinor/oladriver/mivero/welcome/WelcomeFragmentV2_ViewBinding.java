/*
 * Connects a WelcomeFragmentV2 to its layout. The constructor finds the text view, the frame
 * layout and the selfie button inside the source view and stores them in the fragment, and unbind
 * later releases them. The button view is also kept here so unbind can remove its click listener.
 */
package com.lorvinor.oladriver.mivero.welcome;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class WelcomeFragmentV2_ViewBinding implements Unbinder {
  private WelcomeFragmentV2 target;

  private View takeSelfieView;

  public WelcomeFragmentV2_ViewBinding(final WelcomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.faqAndPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.faq_privacy_policy_textview, "field 'faqAndPrivacyPolicy'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_webview_selfie, "field 'webView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_take_selfie, "method 'takeSelfieClicked'");
    takeSelfieView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // takeSelfieClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeSelfieClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragmentV2 target = this.target;
    // Clearing target first means a second unbind call fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqAndPrivacyPolicy = null;
    target.webView = null;

    takeSelfieView.setOnClickListener(null);
    takeSelfieView = null;
  }
}
