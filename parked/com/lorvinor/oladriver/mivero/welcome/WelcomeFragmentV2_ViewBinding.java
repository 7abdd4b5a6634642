package com.lorvinor.oladriver.mivero.welcome;

import a2.b_2;
import a2.c_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class WelcomeFragmentV2_ViewBinding implements Unbinder {
  private WelcomeFragmentV2 target;

  private View takeSelfieView;

  /**
   * Fills two fragment fields and routes taps on the take-selfie button to takeSelfieClicked.
   */
  public WelcomeFragmentV2_ViewBinding(final WelcomeFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.faqAndPrivacyPolicy = c_2.d(source, R.id.faq_privacy_policy_textview, "field 'faqAndPrivacyPolicy'", TextView.class);
    target.webView = c_2.d(source, R.id.fragment_webview_selfie, "field 'webView'", FrameLayout.class);
    view = c_2.c(source, R.id.btn_take_selfie, "method 'takeSelfieClicked'");
    // Kept only so unbind can detach the click listener later.
    takeSelfieView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.takeSelfieClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeFragmentV2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqAndPrivacyPolicy = null;
    target.webView = null;

    // The anonymous listener holds the fragment, so detaching it drops the view's reference to the
    // fragment.
    takeSelfieView.setOnClickListener(null);
    takeSelfieView = null;
  }
}
