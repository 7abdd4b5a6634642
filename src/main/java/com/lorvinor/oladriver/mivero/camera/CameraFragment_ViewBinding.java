/*
 * Binds CameraFragment's picture button, flash view and optional preview frame from a layout, and
 * sends button clicks to onBtnTakePicture. unbind clears these bindings and may run only once.
 */
package com.lorvinor.oladriver.mivero.camera;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  private View takePictureButton;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_take_picture, "field 'mBtnTakePicture' and method 'onBtnTakePicture'");
    target.mBtnTakePicture = view;
    takePictureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTakePicture();
      }
    });
    target.flashView = Utils.findRequiredView(source, R.id.flash_view, "field 'flashView'");
    // Unlike the other views, the preview is optional: a layout without camera_preview leaves
    // mPreview null rather than throwing.
    target.mPreview = Utils.findOptionalViewAsType(source, R.id.camera_preview, "field 'mPreview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTakePicture = null;
    target.flashView = null;
    target.mPreview = null;

    // Removing the listener stops it from holding on to the fragment after unbinding.
    takePictureButton.setOnClickListener(null);
    takePictureButton = null;
  }
}
