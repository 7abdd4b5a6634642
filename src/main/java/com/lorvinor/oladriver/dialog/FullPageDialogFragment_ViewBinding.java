/*
 * Binds a FullPageDialogFragment's close icon, label, two message lines, title, header image and
 * continue button to its fields. Debounced clicks on close go to closeDialog and clicks on
 * continue go to onContinue. Only those two views are kept for unbind, which nulls the seven
 * fields, then removes both listeners, and throws on a second call.
 */
package com.lorvinor.oladriver.dialog;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenrofen.custom.view.StyledTextView;
import com.lorvinor.oladriver.R;

public class FullPageDialogFragment_ViewBinding implements Unbinder {
   private FullPageDialogFragment target;
   private View closeView;
   private View continueView;

   /**
    * The source must already contain every listed id, since a missing one makes the required
    * lookup throw before later fields are assigned.
    */
   public FullPageDialogFragment_ViewBinding(final FullPageDialogFragment target, View source) {
      this.target = target;
      View view;
      view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'closeDialog'");
      target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
      this.closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.closeDialog();
         }
      });
      // These five views are display-only: they are assigned but get no listener and no private
      // field.
      target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", StyledTextView.class);
      target.mMsg1 = Utils.findRequiredViewAsType(source, R.id.msg1, "field 'mMsg1'", StyledTextView.class);
      target.mMsg2 = Utils.findRequiredViewAsType(source, R.id.msg2, "field 'mMsg2'", StyledTextView.class);
      target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", StyledTextView.class);
      target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'mHeaderImage'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onContinue'");
      target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", StyledTextView.class);
      this.continueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onContinue();
         }
      });
   }

   @Override
   public void unbind() {
      // Reading target into a local before nulling the field lets the cleanup still reach the
      // dialog's fields, while a repeat call sees null and throws.
      FullPageDialogFragment target = this.target;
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
         this.closeView.setOnClickListener(null);
         this.closeView = null;
         this.continueView.setOnClickListener(null);
         this.continueView = null;
      }
   }
}
