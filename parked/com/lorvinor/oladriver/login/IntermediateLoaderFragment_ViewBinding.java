/*
 * Binds the loader fragment's error-screen views and its two click handlers from the inflated
 * layout, and clears them in unbind. Every lookup is required, so a layout missing any id fails at
 * bind time with an IllegalStateException naming the field or method. The retry and back listeners
 * keep the fragment reachable until unbind detaches them. unbind may run only once.
 */
package com.lorvinor.oladriver.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class IntermediateLoaderFragment_ViewBinding implements Unbinder {
  private IntermediateLoaderFragment target;

  private View viewErrorAction;

  private View viewBackErrorScreen;

  public IntermediateLoaderFragment_ViewBinding(final IntermediateLoaderFragment target,
      View source) {
    this.target = target;

    View view;
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_screen_error_msg, "field 'mErrorMessage'", StyledTextView.class);
    target.mErrorDesc = Utils.findRequiredViewAsType(source, R.id.error_screen_error_desc, "field 'mErrorDesc'", StyledTextView.class);
    // One view serves as both the mErrorAction field and the doRetry click target, so it is looked
    // up once and then type-checked.
    view = Utils.findRequiredView(source, R.id.error_screen_error_action, "field 'mErrorAction' and method 'doRetry'");
    target.mErrorAction = Utils.castView(view, R.id.error_screen_error_action, "field 'mErrorAction'", StyledTextView.class);
    viewErrorAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doRetry();
      }
    });
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.error_screen_image, "field 'mErrorIcon'", ImageView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.ViewSwitcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    // The error-screen back button is kept only for its listener; the fragment has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.ic_back_error_screen, "method 'goBackFromError'");
    viewBackErrorScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBackFromError();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds the target already null and throws.
    IntermediateLoaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorMessage = null;
    target.mErrorDesc = null;
    target.mErrorAction = null;
    target.mErrorIcon = null;
    target.mViewSwitcher = null;

    viewErrorAction.setOnClickListener(null);
    viewErrorAction = null;
    viewBackErrorScreen.setOnClickListener(null);
    viewBackErrorScreen = null;
  }
}
