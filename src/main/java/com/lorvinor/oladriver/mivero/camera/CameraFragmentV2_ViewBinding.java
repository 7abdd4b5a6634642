/*
 * Binds CameraFragmentV2's views from an inflated layout using ButterKnife helpers. Clicks on the
 * take-picture button and the call-us text go to the fragment's handlers. The constructor fills
 * the target's fields and attaches listeners; unbind reverses both and may run only once.
 */
package com.lorvinor.oladriver.mivero.camera;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class CameraFragmentV2_ViewBinding implements Unbinder {
  private CameraFragmentV2 target;

  private View takePictureButton;

  private View callUsView;

  public CameraFragmentV2_ViewBinding(final CameraFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every view bound this way
    // must exist.
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "field 'mBtnTakePicture' and method 'onBtnTakePicture'");
    target.mBtnTakePicture = view;
    takePictureButton = view;
    // The debouncing listener filters rapid repeat taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTakePicture();
      }
    });
    target.flashView = Utils.findRequiredView(source, R.id.flash_view, "field 'flashView'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mPreview'", FrameLayout.class);
    target.errorIcon = Utils.findRequiredView(source, R.id.error_image_shaked, "field 'errorIcon'");
    target.displayErrorText = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'displayErrorText'", TextView.class);
    // The call-us view is kept only in this binding, not on the fragment, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.call_us_tv, "method 'onCallUsClicked'");
    callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallUsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragmentV2 target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTakePicture = null;
    target.flashView = null;
    target.mPreview = null;
    target.errorIcon = null;
    target.displayErrorText = null;

    takePictureButton.setOnClickListener(null);
    takePictureButton = null;
    callUsView.setOnClickListener(null);
    callUsView = null;
  }
}
