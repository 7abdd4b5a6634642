package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorvinor.oladriver.dashboard.DashboardActivity;

import app.login.CarSelectionFragment;
import app.menu.FeatureApp;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * From the start, a driver the operator gave a car: after the SMS OTP the login asks for the car
 * (code 10), the driver keeps the car offered, enters the operator's OTP for it and lands on home,
 * whose More offers Change car (the driver's category follows the car).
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
        Activity home = next().get();
        assertEquals(DashboardActivity.class, home.getClass());

        // The driver's category follows the car, so More offers Change car.
        ViewGroup bar = home.findViewById(R.id.menu_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("more".equals(((FeatureApp) bar.getChildAt(i).getTag()).getAppId())) bar.getChildAt(i).performClick();
        }
        LaunchApp.waitForBackground();
        List<String> more = LaunchApp.visibleTexts(home.findViewById(R.id.recycler_view_menu));
        assertTrue(more.toString(), more.contains(home.getString(R.string.menu_change_car)));
    }
}
