package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The steps of the login jobs from the start: Splash → Login → phone number → the OTP the
 * backend replacement sends, as an SMS brings it → home. Each job's test extends this class (one
 * test a class: each runs in its own process, as the app's SDK initialises once per process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesOnThePhone.class, LoginSteps.SystemAccountService.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class LoginSteps {

    static final String PHONE = "9876543210";

    /**
     * The system's account service as a device has it: a request to add an account of a type goes
     * to the authenticator service that the app's manifest declares (android.accounts.AccountAuthenticator),
     * bound as the system binds it. Robolectric's own answers with an empty intent.
     */
    @Implements(AccountManager.class)
    public static class SystemAccountService extends ShadowAccountManager {
        @Implementation
        @Override
        protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] features,
                Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveService(bind, 0);
            Bundle[] result = new Bundle[1];
            String[] error = new String[1];
            // The call comes from the system, which holds ACCOUNT_MANAGER; here it runs in the app's process.
            shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
            try {
                Class<? extends Service> type = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
                IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
                IAccountAuthenticator.Stub.asInterface(binder).addAccount(new IAccountAuthenticatorResponse.Stub() {
                    @Override
                    public void onResult(Bundle value) {
                        result[0] = value;
                    }

                    @Override
                    public void onRequestContinued() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        error[0] = code + " " + message;
                    }
                }, accountType, authTokenType, features, options);
            } catch (Exception e) {
                error[0] = e.toString();
            }
            shadowOf(app).denyPermissions(Manifest.permission.ACCOUNT_MANAGER);
            AccountManagerFuture<Bundle> future = new AccountManagerFuture<Bundle>() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    return false;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public boolean isDone() {
                    return true;
                }

                @Override
                public Bundle getResult() throws AuthenticatorException {
                    if (result[0] == null) throw new AuthenticatorException(error[0]);
                    return result[0];
                }

                @Override
                public Bundle getResult(long timeout, TimeUnit unit) throws AuthenticatorException {
                    return getResult();
                }
            };
            if (callback != null) {
                new Handler(handler != null ? handler.getLooper() : Looper.getMainLooper()).post(() -> callback.run(future));
            }
            return future;
        }
    }

    BackendServer backend;

    @Before
    public void startBackend() throws InterruptedException {
        // Another run may hold the ports; a busy broker port fails with Moquette's RuntimeException.
        for (int i = 0; backend == null; i++) {
            try {
                backend = BackendServer.start(BackendServer.DEFAULT_PORT);
            } catch (RuntimeException busy) {
                if (i == 240) throw busy;
                Thread.sleep(500);
            }
        }
        backend.addDriver(PHONE, "Ravi Kumar", null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Builds the activity the app started last, as the system would. */
    static ActivityController<? extends Activity> next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            LaunchApp.waitForBackground();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the start to the phone screen, with the accounts permission allowed. */
    static ActivityController<? extends Activity> openLogin() throws Exception {
        Activity splash = LaunchApp.launch();
        splash.findViewById(R.id.login_btn).performClick();
        LaunchApp.waitForBackground();
        ActivityController<? extends Activity> login = next();
        assertEquals("com.lorvinor.oladriver.activity.LoginActivity", login.get().getClass().getName());
        return login;
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        LaunchApp.waitForBackground();
    }

    /** Enters the number on the phone screen (the accounts permission allowed first) and taps Continue. */
    static void enterNumber(ActivityController<? extends Activity> controller, String number) {
        Activity login = controller.get();
        tap(login, R.id.continue_btn);
        LaunchApp.answerPermissionPrompts(controller);
        ((EditText) login.findViewById(R.id.input_phone)).setText(number);
        tap(login, R.id.continue_btn);
    }

    /** Types the OTP on the OTP screen and taps Continue. */
    static void enterOtp(Activity login, String otp) {
        ((EditText) login.findViewById(R.id.et_enter_otp)).setText(otp);
        tap(login, R.id.continue_btn);
    }

    /** A new driver from the start: phone number, then the OTP the SMS brings; returns the screen the app starts. */
    Intent logIn() throws Exception {
        ActivityController<? extends Activity> controller = openLogin();
        enterNumber(controller, PHONE);
        enterOtp(controller.get(), backend.otpFor(PHONE));
        LaunchApp.waitForBackground();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screens the app has started since last asked, in order. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

}
