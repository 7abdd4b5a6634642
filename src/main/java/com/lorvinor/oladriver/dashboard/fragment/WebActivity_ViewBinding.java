/*
 * Binds the back arrow in a WebActivity's layout to its backArrow field and sends debounced clicks
 * on it to backClick, passing the clicked view. unbind later clears the field and the listener,
 * and it may run only once per binding.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

public class WebActivity_ViewBinding implements Unbinder {
   private WebActivity target;
   private View backArrowView;

   public WebActivity_ViewBinding(final WebActivity target, View source) {
      this.target = target;
      View view;
      view = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow' and method 'backClick'");
      target.backArrow = Utils.castView(view, R.id.back_arrow, "field 'backArrow'", ImageView.class);
      // The view is kept so unbind can still remove its listener after target.backArrow has been
      // nulled.
      this.backArrowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.backClick(v);
         }
      });
   }

   @Override
   public void unbind() {
      WebActivity target = this.target;
      // A second call finds target already null and throws, so unbind works only once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.backArrow = null;
         this.backArrowView.setOnClickListener(null);
         this.backArrowView = null;
      }
   }
}
