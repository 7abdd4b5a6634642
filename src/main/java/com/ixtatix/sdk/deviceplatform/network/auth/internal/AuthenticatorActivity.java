/*
 * Runs a two-step phone-and-OTP sign-in screen for the account authenticator. The user first
 * enters a 10-digit phone number to request a code through the provider registered for this
 * activity class, then submits the code through LoginManager. onClick shows a progress dialog and
 * starts each request. Results come back on preAuthCallback or loginCallback, which dismiss the
 * dialog on the UI thread and switch between the phone view and the OTP view. While visible, the
 * activity listens on AuthEventHub and finishes when the hub reports completion or when the
 * provider status on resume already counts as done.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtatix.sdk.deviceplatform.core.utils.SdkState;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.network.R;
import com.ixtatix.sdk.deviceplatform.network.common.callback.AuthCallback;
import com.ixtatix.sdk.deviceplatform.network.common.model.AuthResponse;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthEventHub;
import com.ixtatix.sdk.deviceplatform.network.manager.AuthProviderRegistry;
import com.ixtatix.sdk.deviceplatform.network.manager.LoginManager;

public final class AuthenticatorActivity extends AccountAuthenticatorActivity implements
        View.OnClickListener, AuthEventHub.AuthListener {

    private EditText phoneField;
    private EditText otpField;
    private TextView errorView;
    private Button loginButton;
    private Button preAuthButton;
    private View preAuthView;
    private View authView;
    private View resendOtpView;
    private ProgressDialogFragment progressDialog;
    private ProgressDialogFragment.ProgressDialogBuilder dialogBuilder;

    /**
     * Receives the result of requesting a code, for both the pre-auth button and the resend link.
     * Failure returns to the phone view and shows the message. Success reveals the OTP view and
     * re-enables resend.
     */
    private AuthCallback preAuthCallback = new AuthCallback() {

        @Override
        public void onFailure(final AuthResponse o) {
            // Posting through runOnUiThread lets the callback be invoked from any thread, while
            // the view changes still run on the main thread.
            AuthenticatorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    preAuthButton.setClickable(true);
                    dismissProgress();
                    authView.setVisibility(View.GONE);
                    preAuthView.setVisibility(View.VISIBLE);
                    otpField.setText("");
                    // showError ignores empty messages, so a failure without a message leaves the
                    // error view unchanged.
                    showError(o.getMessage());
                    Logger.d("" + o.getMessage());
                }
            });

        }

        @Override
        public void onSuccess(final AuthResponse o) {
            AuthenticatorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    preAuthButton.setClickable(true);
                    resendOtpView.setClickable(true);
                    dismissProgress();
                    authView.setVisibility(View.VISIBLE);
                    otpField.setText("");
                    loginButton.setTag("A");
                    preAuthView.setVisibility(View.GONE);
                    Logger.d("" + o.getMessage());
                }
            });

        }
    };

    /**
     * Receives the result of submitting the OTP. Success closes the activity, and failure keeps
     * the user on a step chosen by the status code.
     */
    private AuthCallback loginCallback = new AuthCallback() {
        @Override
        public void onFailure(final AuthResponse o) {
            AuthenticatorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    // A 403 sends the user back to the phone step to request a new code. Any other
                    // status, such as 500, keeps the OTP view so the code can be retried or
                    // resent.
                    if (o.getStatusCode() == 403) {
                        authView.setVisibility(View.GONE);
                        preAuthView.setVisibility(View.VISIBLE);
                        preAuthButton.setClickable(true);
                        loginButton.setClickable(true);
                        resendOtpView.setClickable(true);
                    } else {
                        authView.setVisibility(View.VISIBLE);
                        loginButton.setClickable(true);
                        resendOtpView.setClickable(true);
                        preAuthView.setVisibility(View.GONE);
                    }
                    showError(o.getMessage());
                    Logger.d(o.getMessage());
                }
            });
        }

        @Override
        public void onSuccess(final AuthResponse o) {
            AuthenticatorActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    Logger.d("" + o.getMessage());
                    finish();
                }
            });

        }
    };


    /**
     * Shows msg only when it is non-empty. onClick hides the view again at the start of every
     * click.
     */
    private void showError(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            errorView.setText(msg);
            errorView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens here and again in onResume, and onPause unregisters.
        AuthEventHub.getInstance().registerListener(this);
    }


    /**
     * Creates the builder if onCreate did not. Each call builds a new dialog and replaces the
     * stored reference, so dismissProgress reaches only the most recent one.
     */
    private void showProgress(final String title, final String message) {
        if (null == dialogBuilder) {
            dialogBuilder = new ProgressDialogFragment.ProgressDialogBuilder();
        }
        progressDialog = dialogBuilder.build("type_loader", title, message);
        progressDialog.show(getFragmentManager(), "dialog");
    }

    private void dismissProgress() {
        // progressDialog is null until showProgress first runs, so any exception here is
        // swallowed. This lets callers such as onDestroy dismiss unconditionally.
        try {
            progressDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
        // Clearing the OTP on every dismissal leaves the code field empty after each finished
        // request, whether it succeeded or failed.
        if (null != otpField) {
            otpField.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }


    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without an initialized SDK the layout is never set and the activity finishes, leaving
        // every view field null.
        if (SdkState.isInitialized()) {
            setContentView(R.layout.dp_activity_auth);
            dialogBuilder = new ProgressDialogFragment.ProgressDialogBuilder();
            phoneField = (EditText) findViewById(R.id.dp_phone_txtvw);
            otpField = (EditText) findViewById(R.id.dp_otp_txtvw);
            errorView = (TextView) findViewById(R.id.dp_error_vw);
            loginButton = (Button) findViewById(R.id.dp_login_btn);
            // The tag becomes "A" once preAuthCallback reports that a code was sent.
            loginButton.setTag("PA");
            preAuthButton = (Button) findViewById(R.id.dp_pre_auth_btn);
            preAuthView = findViewById(R.id.dp_pre_auth_vw);
            authView = findViewById(R.id.dp_auth_vw);
            resendOtpView = findViewById(R.id.dp_resend_otp);
            resendOtpView.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            preAuthButton.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthEventHub.getInstance().registerListener(this);
        String string;
        // When no provider is registered for this class, the status defaults to "4", which closes
        // the screen below.
        if (AuthProviderRegistry.forClass(getClass()) != null) {
            string = AuthProviderRegistry.forClass(this.getClass()).getStatus();
        } else {
            string = "4";
        }
        // Statuses "3", "4" and "5" unregister and finish at once. Any other status, including
        // null, leaves the sign-in flow open.
        if ("4".equals(string) || "5".equals(string) || "3".equals(string)) {
            Logger.d("Authenticated");
            AuthEventHub.getInstance().unregisterListener();
            finish();
        }
    }

    @Override
    protected void onPause() {
        AuthEventHub.getInstance().unregisterListener();
        super.onPause();
    }

    /**
     * Does not call super, so Back only logs and the user cannot leave until authentication
     * finishes.
     */
    @Override
    public void onBackPressed() {
        Logger.d("Please Complete Authentication");
    }

    /**
     * Called by AuthEventHub when authentication completes. It unregisters first so that no
     * further events reach the finishing activity.
     */
    @Override
    public void onAuthFinished() {
        AuthEventHub.getInstance().unregisterListener();
        finish();
    }

    @Override
    public void onClick(final View view) {
        // Hides any earlier error before the new request. INVISIBLE keeps the view's layout space.
        errorView.setVisibility(View.INVISIBLE);
        // Disabling the clicked view blocks double submission until a callback or the catch block
        // makes it clickable again.
        if (view.getId() == preAuthButton.getId()) {
            view.setClickable(false);
            try {
                showProgress("Please wait", "Pre Authenticating");
                Bundle ex = getIntent().getExtras();
                String accountName = ex.getString("ACCOUNT_NAME");
                // A missing or empty AUTH_TYPE extra falls back to "Full access".
                String authType = TextUtils.isEmpty(ex.getString("AUTH_TYPE")) ? "Full access" : ex.getString("AUTH_TYPE");
                // Validation runs after the progress dialog is shown. For input "98765" the length
                // is 5, so the exception is caught below and preAuthCallback.onFailure dismisses
                // the dialog and shows "java.lang.IllegalArgumentException: Phone number should be
                // of 10 digits".
                if (null == phoneField.getText() || phoneField.getText().length() != 10) {
                    view.setClickable(true);
                    throw new IllegalArgumentException("Phone number should be of 10 digits");
                }
                AuthProviderRegistry.forClass(this.getClass()).startAuth(accountName, authType, ex.getString("ACCOUNT_TYPE"), phoneField.getText().toString(), preAuthCallback);
            } catch (Exception e) {
                view.setClickable(true);
                AuthResponse r = new AuthResponse();
                r.setMessage(e.toString());
                preAuthCallback.onFailure(r);
            }
        } else if (view.getId() == loginButton.getId()) {
            view.setClickable(false);
            try {
                showProgress("Please wait", "Authenticating");

                // A null or empty OTP is rejected before login.
                if (TextUtils.isEmpty(otpField.getText()) || null == phoneField.getText() || phoneField.getText().length() != 10) {
                    view.setClickable(true);
                    throw new IllegalArgumentException("Invalid phone/Otp");
                }
                LoginManager.getInstance().login(phoneField.getText().toString(), otpField.getText().toString(), loginCallback, null, null);
            } catch (Exception e) {
                view.setClickable(true);
                AuthResponse r = new AuthResponse();
                r.setMessage(e.toString());
                loginCallback.onFailure(r);
            }
        } else if (view.getId() == resendOtpView.getId()) {
            // Resending repeats the pre-auth request with the same extras and phone check and
            // reports through preAuthCallback. A successful resend therefore shows the OTP view
            // again with an emptied code field.
            view.setClickable(false);
            try {
                showProgress("Please wait", "Resending OTP");
                Bundle ex = getIntent().getExtras();
                String accountName = ex.getString("ACCOUNT_NAME");
                String authType = TextUtils.isEmpty(ex.getString("AUTH_TYPE")) ? "Full access" : ex.getString("AUTH_TYPE");
                if (null == phoneField.getText() || phoneField.getText().length() != 10) {
                    view.setClickable(true);
                    throw new IllegalArgumentException("Phone number should be of 10 digits");
                }
                AuthProviderRegistry.forClass(this.getClass()).startAuth(accountName, authType, ex.getString("ACCOUNT_TYPE"), phoneField.getText().toString(), preAuthCallback);
            } catch (Exception e) {
                view.setClickable(true);
                AuthResponse r = new AuthResponse();
                r.setMessage(e.toString());
                preAuthCallback.onFailure(r);
            }
        }
    }
}
