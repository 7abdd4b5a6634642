package com.lorvinor.oladriver.dashboard.fragment;

import bindings.ClickListener;
import bindings.ViewBinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvinor.oladriver.R;

/**
 * Binds WebActivity's back arrow and routes its clicks to backClick. Unbind may be called at most
 * once.
 */
public class WebActivity_ViewBinding implements Unbinder {
   private WebActivity target;
   private View backArrowView;

   public WebActivity_ViewBinding(final WebActivity target, View source) {
      this.target = target;
      View view;
      // One lookup serves both the field and the click handler, so the view is also kept here for
      // unbind.
      view = ViewBinder.findRequiredView(source, R.ViewIds.back_arrow, "field 'backArrow' and method 'backClick'");
      target.backArrow = ViewBinder.castView(view, R.ViewIds.back_arrow, "field 'backArrow'", ImageView.class);
      this.backArrowView = view;
      view.setOnClickListener(new ClickListener() {
         @Override
         public void doClick(View v) {
            target.backClick(v);
         }
      });
   }

   @Override
   public void unbind() {
      WebActivity target = this.target;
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
