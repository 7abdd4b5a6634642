package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.widget.EditText;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;

/** From the start, a new driver enters the phone number and the OTP the SMS brings, and lands on home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobTest extends LoginSteps {

    @Test
    public void newDriverEntersTheSmsOtpAndLandsOnHome() throws Exception {
        ActivityController<? extends Activity> login = openLogin();
        tap(login.get(), R.id.continue_btn);
        LaunchApp.answerPermissionPrompts(login);
        ((EditText) login.get().findViewById(R.id.input_phone)).setText(PHONE);
        LaunchApp.savePng(login.get(), "login");
        tap(login.get(), R.id.continue_btn);
        LaunchApp.savePng(login.get(), "otp");
        // The partner-care tooltip sits above "Enter the OTP sent to ...", not over it.
        android.view.View tip = login.get().findViewById(R.id.tooltip_wrapper), msg = login.get().findViewById(R.id.tv_otp_msg);
        int[] tipAt = new int[2], msgAt = new int[2];
        tip.getLocationInWindow(tipAt);
        msg.getLocationInWindow(msgAt);
        assertTrue(tip.getHeight() > 0 && msgAt[1] >= tipAt[1] + tip.getHeight());
        // The bar's Help and Back are a finger's size: Help opens the help screen, whose Back, as the
        // bar's, goes back to the phone screen, where the number asks for an OTP again.
        LaunchApp.touch(login.get().findViewById(R.id.ic_help));
        assertTrue(login.get().findViewById(R.id.mobile_mode_login).isShown());
        LaunchApp.touch(login.get().findViewById(R.id.ic_back_error_screen));
        assertTrue(login.get().findViewById(R.id.input_phone).isShown());
        ((EditText) login.get().findViewById(R.id.input_phone)).setText(PHONE);
        tap(login.get(), R.id.continue_btn);
        assertTrue(login.get().findViewById(R.id.et_enter_otp).isShown());
        LaunchApp.touch(login.get().findViewById(R.id.ic_back));
        assertTrue(login.get().findViewById(R.id.input_phone).isShown());
        ((EditText) login.get().findViewById(R.id.input_phone)).setText(PHONE);
        tap(login.get(), R.id.continue_btn);
        enterOtp(login.get(), backend.otpFor(PHONE));
        LaunchApp.waitForBackground();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(backend.loggedIn(PHONE));
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        LaunchApp.waitForBackground();
        assertFalse(dashboard.isFinishing());
    }
}
