/*
 * Looks up the views of a WebFragment's layout, assigns them to the fragment's fields and attaches
 * debounced click listeners that call six of its action methods. The constructor needs the
 * inflated layout, because each lookup is required and fails when an id is absent. Each clickable
 * view is also kept in a private field, so unbind can remove its listener after the fragment's
 * fields are cleared. unbind may run only once.
 */
package com.lorvinor.oladriver.dashboard.fragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import com.fenrofen.custom.view.StyledTextView;

import com.lorvinor.oladriver.R;

public class WebFragment_ViewBinding implements Unbinder {
   private WebFragment target;
   private View retryView;
   private View requestCallView;
   private View callPartnerCareView;
   private View resolveHereView;
   private View backView;
   private View toolbarHomeView;

   /**
    * Lookups run in source order. If one throws, the fields assigned before it stay set on the
    * fragment and no later listener is attached.
    */
   public WebFragment_ViewBinding(final WebFragment target, View source) {
      this.target = target;
      target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mSwitcher'", ViewSwitcher.class);
      target.mErrorSwitcher = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorSwitcher'", ViewSwitcher.class);
      target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
      // One found view serves both the mRetry field and the retry click handler, so the same
      // instance is cast, stored and given the listener.
      View view = Utils.findRequiredView(source, R.id.txt_retry, "field 'mRetry' and method 'actionRetry'");
      target.mRetry = Utils.castView(view, R.id.txt_retry, "field 'mRetry'", StyledTextView.class);
      this.retryView = view;
      // The debouncing base class ignores taps that arrive before it re-enables itself, so a fast
      // repeat tap does not call actionRetry again.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.actionRetry();
         }
      });
      // The local variable is reused for each clickable view, and its previous value has already
      // been saved in its own field.
      view = Utils.findRequiredView(source, R.id.request_call, "field 'mRequestCall' and method 'triggerSMS'");
      target.mRequestCall = Utils.castView(view, R.id.request_call, "field 'mRequestCall'", StyledTextView.class);
      this.requestCallView = view;
      // Clicks on the request-call view invoke triggerSMS, not a method named after the field.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.triggerSMS();
         }
      });
      view = Utils.findRequiredView(source, R.id.call_partner_care, "field 'mCallPartnerCare' and method 'callPartnerCare'");
      target.mCallPartnerCare = Utils.castView(view, R.id.call_partner_care, "field 'mCallPartnerCare'", StyledTextView.class);
      this.callPartnerCareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.callPartnerCare();
         }
      });
      // mResolveTitle and mProgressBar are plain lookups with no click handler, so they get no
      // private field here.
      target.mResolveTitle = Utils.findRequiredViewAsType(source, R.id.txt_resolve_title, "field 'mResolveTitle'", StyledTextView.class);
      view = Utils.findRequiredView(source, R.id.txt_resolve_here, "field 'mResolveHere' and method 'actionHelp'");
      target.mResolveHere = Utils.castView(view, R.id.txt_resolve_here, "field 'mResolveHere'", StyledTextView.class);
      this.resolveHereView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.actionHelp();
         }
      });
      // mBack and mToolbarHomeImageView are wired to two different methods, actionGoBack and
      // toolbarBack.
      view = Utils.findRequiredView(source, R.id.back_arrow, "field 'mBack' and method 'actionGoBack'");
      target.mBack = Utils.castView(view, R.id.back_arrow, "field 'mBack'", ImageView.class);
      this.backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.actionGoBack();
         }
      });
      target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
      view = Utils.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHomeImageView' and method 'toolbarBack'");
      target.mToolbarHomeImageView = Utils.castView(view, R.id.toolbar_home, "field 'mToolbarHomeImageView'", ImageView.class);
      this.toolbarHomeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.toolbarBack();
         }
      });
      target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", StyledTextView.class);
   }

   /**
    * Nulls every fragment field first and then detaches each stored listener, so neither the views
    * nor the anonymous listeners keep the fragment reachable through this binding.
    */
   @Override
   public void unbind() {
      WebFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target before anything else makes a second unbind hit the null check and
         // throw, rather than touch the cleared fields.
         this.target = null;
         target.mSwitcher = null;
         target.mErrorSwitcher = null;
         target.mWebView = null;
         target.mRetry = null;
         target.mRequestCall = null;
         target.mCallPartnerCare = null;
         target.mResolveTitle = null;
         target.mResolveHere = null;
         target.mBack = null;
         target.mProgressBar = null;
         target.mToolbarHomeImageView = null;
         target.mToolbarTitleTextView = null;
         // The stored views are used here, not the fragment fields, because those fields were just
         // set to null.
         this.retryView.setOnClickListener(null);
         this.retryView = null;
         this.requestCallView.setOnClickListener(null);
         this.requestCallView = null;
         this.callPartnerCareView.setOnClickListener(null);
         this.callPartnerCareView = null;
         this.resolveHereView.setOnClickListener(null);
         this.resolveHereView = null;
         this.backView.setOnClickListener(null);
         this.backView = null;
         this.toolbarHomeView.setOnClickListener(null);
         this.toolbarHomeView = null;
      }
   }
}
