package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The login job from the start: Splash → Login → phone number (so far up to the OTP request). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesOnThePhone.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobTest {

    private static final String PHONE = "9876543210";

    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = LaunchApp.startBackend();
        backend.addDriver(PHONE, "Ravi Kumar", "KA01AB1234");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Builds the activity the app started last, as the system would. */
    private static ActivityController<? extends Activity> next() {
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

    @Test
    public void loginFromSplashRefusesAnEmptyNumberAndStartsTheOtpRequest() throws Exception {
        Activity splash = LaunchApp.launch();
        splash.findViewById(R.id.login_btn).performClick();
        LaunchApp.waitForBackground();
        ActivityController<? extends Activity> loginController = next();
        Activity login = loginController.get();
        assertEquals("com.lorvinor.oladriver.activity.LoginActivity", login.getClass().getName());

        // The phone screen: Continue asks for the accounts permission first (the driver allows it);
        // an empty number is refused and sends nothing.
        EditText phone = login.findViewById(R.id.input_phone);
        TextView cont = login.findViewById(R.id.continue_btn);
        cont.performClick();
        LaunchApp.answerPermissionPrompts(loginController);
        int asked = backend.requests().size();
        cont.performClick();
        LaunchApp.waitForBackground();
        assertEquals(asked, backend.requests().size());
        Dialog before = ShadowDialog.getLatestDialog();

        // A number: the pre-auth (OTP request) starts with the progress shown.
        phone.setText(PHONE);
        cont.performClick();
        LaunchApp.waitForBackground();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
