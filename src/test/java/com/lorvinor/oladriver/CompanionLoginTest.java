package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.lorvinor.oladriver.login.CompanionLoginActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** From the OTP screen's help, "mobile mode login" opens the companion QR scanner. */
public class CompanionLoginTest extends LoginSteps {

    @Test
    public void helpOpensTheCompanionScanner() throws Exception {
        ActivityController<? extends Activity> controller = openLogin();
        enterNumber(controller, PHONE);
        tap(controller.get(), R.id.ic_help);
        tap(controller.get(), R.id.mobile_mode_login);
        Activity scanner = next().get();
        assertEquals(CompanionLoginActivity.class, scanner.getClass());
        assertFalse(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.play_companion_login),
                ((TextView) scanner.findViewById(R.id.actionbar_title)).getText().toString());
    }
}
