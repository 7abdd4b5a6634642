/*
 * Wires the OTP verification screen's views to an OtpVerficationFragment. The constructor looks up
 * each view in the inflated source by id and assigns it to the fragment's fields. It also attaches
 * click listeners and a text watcher that forward events to the fragment's methods. Each view that
 * gets a listener is also kept in a field of this binding, because some of them (back, error back,
 * resend, mobile-mode login) have no fragment field to reach them through later. unbind runs after
 * the constructor to null the fragment's fields and detach every listener, and a second call to it
 * throws.
 */
package com.lorvinor.oladriver.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.R;
import com.fenrofen.custom.view.StyledTextView;

public class OtpVerficationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and events. unbind sets it to null, and that null is also
     * how a repeated unbind is detected.
     */
    private OtpVerficationFragment target;

    /**
     * Views given a listener in the constructor, held so unbind can detach exactly those
     * listeners.
     */
    private View helpView;
    private View otpInputView;
    /**
     * The same watcher instance added in the constructor; removeTextChangedListener needs this
     * exact reference to take it off again.
     */
    private TextWatcher otpInputWatcher;
    private View continueView;
    private View errorActionView;
    private View requestCallView;
    private View toolbarHomeView;
    private View backView;
    private View backFromErrorView;
    private View resendOtpView;
    private View mobileModeLoginView;

    public OtpVerficationFragment_ViewBinding(final OtpVerficationFragment target, View source) {
        this.target = target;

        View view;
        target.actionTitle = Utils.b(source, R.id.actionbar_title, "field 'actionTitle'",
                StyledTextView.class);
        // findRequiredView throws an IllegalStateException if ic_help is missing from the layout,
        // and the description string names the field or method that needed the view in that
        // message.
        view = Utils.findRequiredView(source, R.id.ic_help, "method 'actionHelp'");
        target.helpBtn = Utils.a(view, R.id.ic_help, "field 'helpBtn'", ImageButton.class);
        helpView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls actionHelp only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_enter_otp, "field 'inputOtp' and method 'validateOtp'");
        target.inputOtp = Utils.a(view, R.id.et_enter_otp, "field 'inputOtp'",
                EditText.class);
        otpInputView = view;
        // Only onTextChanged forwards anything, passing the whole current text to validateOtp on
        // every edit; the before and after hooks stay empty.
        otpInputWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.validateOtp(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(otpInputWatcher);
        target.mErrorMsg = Utils.d(source, R.id.tv_otp_error_msg, "field 'mErrorMsg'",
                StyledTextView.class);
        // The continue button is both stored in btnContinue and routed to doOtpVerification, so
        // the fragment can enable or disable the same view it handles clicks for.
        view = Utils.findRequiredView(source, R.id.continue_btn, "field 'btnContinue' and method 'doOtpVerification'");
        target.btnContinue = Utils.a(view, R.id.continue_btn, "field 'btnContinue'",
                StyledTextView.class);
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doOtpVerification();
            }
        });
        target.otpBodyTxt = Utils.d(source, R.id.tv_otp_msg, "field 'otpBodyTxt'",
                StyledTextView.class);
        target.mErrorMessage = Utils.d(source, R.id.error_screen_error_msg, "field 'mErrorMessage'",
                StyledTextView.class);
        target.mErrorDesc = Utils.d(source, R.id.error_screen_error_desc, "field 'mErrorDesc'",
                StyledTextView.class);
        // The error screen's action button is stored in mErrorAction and triggers doRetry.
        view = Utils.findRequiredView(source, R.id.error_screen_error_action, "field 'mErrorAction' and method 'doRetry'");
        target.mErrorAction = Utils.a(view, R.id.error_screen_error_action, "field 'mErrorAction'",
                StyledTextView.class);
        errorActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doRetry();
            }
        });
        target.mErrorIcon = Utils.d(source, R.id.error_screen_image, "field 'mErrorIcon'",
                ImageView.class);
        target.mViewSwitcher = Utils.d(source, R.id.ViewSwitcher, "field 'mViewSwitcher'",
                ViewSwitcher.class);
        target.mErrorSwitcher = Utils.d(source, R.id.error_screen, "field 'mErrorSwitcher'",
                ViewSwitcher.class);
        target.mTooltipWrapper = Utils.d(source, R.id.tooltip_wrapper, "field 'mTooltipWrapper'",
                ToolTipRelativeLayout.class);
        // The request-call view is both stored in mRequestCall and routed to callPartnerCare.
        view = Utils.findRequiredView(source, R.id.request_call, "field 'mRequestCall' and method 'callPartnerCare'");
        target.mRequestCall = Utils.a(view, R.id.request_call, "field 'mRequestCall'",
                StyledTextView.class);
        requestCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callPartnerCare();
            }
        });
        target.mCallHeader = Utils.d(source, R.id.call_header, "field 'mCallHeader'",
                LinearLayout.class);
        // The toolbar home icon is stored in mToolbarHomeImageView and triggers toolbarBack.
        view = Utils.findRequiredView(source, R.id.toolbar_home, "field 'mToolbarHomeImageView' and method 'toolbarBack'");
        target.mToolbarHomeImageView = Utils.a(view, R.id.toolbar_home, "field 'mToolbarHomeImageView'",
                ImageView.class);
        toolbarHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toolbarBack();
            }
        });
        target.mToolbarTitleTextView = Utils.d(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'",
                StyledTextView.class);
        // ic_back, ic_back_error_screen, tv_resend_otp_link and mobile_mode_login are bound for
        // clicks only. Their views therefore live solely in this binding's fields, which is the
        // only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'goBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_back_error_screen, "method 'goBackFromError'");
        backFromErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBackFromError();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_resend_otp_link, "method 'onClick'");
        resendOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The resend link forwards to the fragment's no-argument onClick.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile_mode_login, "method 'launchQrFragment'");
        mobileModeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.launchQrFragment();
            }
        });
    }

    @Override
    public void unbind() {
        OtpVerficationFragment target = this.target;
        // Checking and nulling target first makes a repeated unbind fail here, before it would
        // dereference the listener views that were already cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to its views so none of them outlive the view hierarchy.
        target.actionTitle = null;
        target.helpBtn = null;
        target.inputOtp = null;
        target.mErrorMsg = null;
        target.btnContinue = null;
        target.otpBodyTxt = null;
        target.mErrorMessage = null;
        target.mErrorDesc = null;
        target.mErrorAction = null;
        target.mErrorIcon = null;
        target.mViewSwitcher = null;
        target.mErrorSwitcher = null;
        target.mTooltipWrapper = null;
        target.mRequestCall = null;
        target.mCallHeader = null;
        target.mToolbarHomeImageView = null;
        target.mToolbarTitleTextView = null;

        // Listeners are detached through the stored views, since the fragment fields were just
        // cleared and some of these views never had a fragment field.
        helpView.setOnClickListener(null);
        helpView = null;
        ((TextView) otpInputView).removeTextChangedListener(otpInputWatcher);
        // Cleared only after the watcher was removed on the previous line, because removal needs
        // this reference.
        otpInputWatcher = null;
        otpInputView = null;
        continueView.setOnClickListener(null);
        continueView = null;
        errorActionView.setOnClickListener(null);
        errorActionView = null;
        requestCallView.setOnClickListener(null);
        requestCallView = null;
        toolbarHomeView.setOnClickListener(null);
        toolbarHomeView = null;
        backView.setOnClickListener(null);
        backView = null;
        backFromErrorView.setOnClickListener(null);
        backFromErrorView = null;
        resendOtpView.setOnClickListener(null);
        resendOtpView = null;
        mobileModeLoginView.setOnClickListener(null);
        mobileModeLoginView = null;
    }
}
