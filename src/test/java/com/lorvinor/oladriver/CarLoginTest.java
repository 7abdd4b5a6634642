package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

import app.login.CarSelectionFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, a driver the operator gave a car: after the SMS OTP the login asks for the car
 * (code 10), the driver keeps the car offered, enters the operator's OTP for it and lands on home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarLoginTest extends LoginSteps {

    @Test
    public void driverWithACarLogsInThroughTheCarStep() throws Exception {
        backend.addDriver(PHONE, "Ravi Kumar", "KA01AB1234");
        ActivityController<? extends Activity> controller = openLogin();
        Activity login = controller.get();
        enterNumber(controller, PHONE);
        enterOtp(login, backend.otpFor(PHONE));

        // The car screen, with the operator's car chosen: Continue asks the operator's OTP for it.
        assertTrue(((FragmentActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof CarSelectionFragment);
        LaunchApp.savePng(login, "car_selection");
        assertEquals(1, backend.requests().stream().filter(r -> r.contains("/api/v3/session/login")).count());
        tap(login, R.id.continue_btn);
        String carOtp = backend.operatorOtpFor(PHONE);
        assertNotNull(carOtp);

        enterOtp(login, carOtp);
        LaunchApp.waitForBackground();
        assertTrue(backend.loggedIn(PHONE));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
    }
}
