package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.login.CompanionLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Companion login: the driver is logged in on another device, which shows a QR; on this phone,
 * the OTP screen's help → mobile mode login opens the scanner, and the scanned QR logs in to home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompanionLoginTest extends LoginSteps {

    @Test
    public void scanningTheLoggedInDevicesQrLandsOnHome() throws Exception {
        backend.logIn(PHONE);
        ActivityController<? extends Activity> controller = openLogin();
        Activity login = controller.get();
        enterNumber(controller, PHONE);
        tap(login, R.id.ic_help);
        assertEquals(login.getString(R.string.mobile_mode_login),
                ((TextView) login.findViewById(R.id.mobile_mode_login)).getText().toString());
        LaunchApp.savePng(login, "help");
        tap(login, R.id.mobile_mode_login);
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        Activity scanner = Robolectric.buildActivity(CompanionLoginActivity.class, scan.intent).setup().get();
        assertEquals(login.getString(R.string.play_companion_login),
                ((TextView) scanner.findViewById(R.id.actionbar_title)).getText().toString());
        started();

        // The scanner reads the QR and hands its text back, as ZXing's CaptureManager does.
        Intent read = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, backend.companionQr(PHONE));
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, read);
        LaunchApp.waitForBackground();
        assertTrue(started().contains(DashboardActivity.class.getName()));
    }
}
