package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** From the start, an empty phone number and a wrong OTP are refused with the app's own messages. */
public class LoginRefusalTest extends LoginSteps {

    @Test
    public void emptyNumberAndWrongOtpAreRefused() throws Exception {
        ActivityController<? extends Activity> controller = openLogin();
        Activity login = controller.get();

        // An empty number: Continue stays disabled and, tapped, sends nothing.
        assertFalse(login.findViewById(R.id.continue_btn).isEnabled());
        enterNumber(controller, "");
        assertFalse(backend.requests().toString().contains("/auth/preauth"));

        // A number: the backend sends an OTP; a wrong one is refused with the app's message.
        enterNumber(controller, PHONE);
        String otp = backend.otpFor(PHONE);
        assertNotNull(otp);
        enterOtp(login, otp.equals("000000") ? "111111" : "000000");
        TextView error = login.findViewById(R.id.tv_otp_error_msg);
        assertEquals(login.getString(R.string.error_invalid_otp), error.getText().toString());
    }
}
