package com.lorvinor.oladriver.dialog;

import bindings.ClickListener;
import bindings.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Binds the dialog's close and continue buttons plus five display-only views. Only the two buttons
 * get listeners.
 */
public class FullPageDialogFragment_ViewBinding implements Unbinder {
   private FullPageDialogFragment target;
   private View closeView;
   private View continueView;

   public FullPageDialogFragment_ViewBinding(final FullPageDialogFragment target, View source) {
      this.target = target;
      View view;
      // The close view is found once and reused for the field, the listener and unbind.
      view = ViewBinder.findRequiredView(source, R.ViewIds.full_screen_close, "field 'mClose' and method 'closeDialog'");
      target.mClose = ViewBinder.castView(view, R.ViewIds.full_screen_close, "field 'mClose'", ImageView.class);
      this.closeView = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.closeDialog();
         }
      });
      target.mLabel = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txt_label, "field 'mLabel'", TextView.class);
      target.mMsg1 = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txt_msg1, "field 'mMsg1'", TextView.class);
      target.mMsg2 = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txt_msg2, "field 'mMsg2'", TextView.class);
      target.mTitle = ViewBinder.findRequiredViewAsType(source, R.ViewIds.txt_title, "field 'mTitle'", TextView.class);
      // The clipped_circle id backs mHeaderImage; the field name does not match the id.
      target.mHeaderImage = ViewBinder.findRequiredViewAsType(source, R.ViewIds.clipped_circle, "field 'mHeaderImage'", ImageView.class);
      view = ViewBinder.findRequiredView(source, R.ViewIds.btn_continue, "field 'mBtnContinue' and method 'onContinue'");
      target.mBtnContinue = ViewBinder.castView(view, R.ViewIds.btn_continue, "field 'mBtnContinue'", TextView.class);
      this.continueView = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.onContinue();
         }
      });
   }

   @Override
   public void unbind() {
      FullPageDialogFragment target = this.target;
      // Calling unbind a second time throws, since target is nulled on the first call.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mClose = null;
         target.mLabel = null;
         target.mMsg1 = null;
         target.mMsg2 = null;
         target.mTitle = null;
         target.mHeaderImage = null;
         target.mBtnContinue = null;
         // Clearing listeners drops the dialog reference that each view's listener captured.
         this.closeView.setOnClickListener(null);
         this.closeView = null;
         this.continueView.setOnClickListener(null);
         this.continueView = null;
      }
   }
}
