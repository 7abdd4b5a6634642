package com.lorvinor.oladriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * From the start, an empty phone number, a number the operator never added and a wrong OTP are
 * refused with the app's own messages.
 */
public class LoginRefusalTest extends LoginSteps {

    /** The texts of the dialogs the login screen shows. */
    private static List<String> dialogTexts(Activity login) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                texts.addAll(LaunchApp.visibleTexts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return texts;
    }

    @Test
    public void emptyNumberAndWrongOtpAreRefused() throws Exception {
        ActivityController<? extends Activity> controller = openLogin();
        Activity login = controller.get();

        // An empty number: Continue stays disabled and, tapped, sends nothing.
        assertFalse(login.findViewById(R.id.continue_btn).isEnabled());
        enterNumber(controller, "");
        assertFalse(backend.requests().toString().contains("/auth/preauth"));

        // A number the operator never added: no OTP is sent and the app says why in its dialog.
        enterNumber(controller, "9000000001");
        assertNull(backend.otpFor("9000000001"));
        assertTrue(dialogTexts(login).toString(),
                dialogTexts(login).contains("Server is unable to respond right now. Please try again"));

        // A number: the backend sends an OTP; a wrong one is refused with the app's message.
        enterNumber(controller, PHONE);
        String otp = backend.otpFor(PHONE);
        assertNotNull(otp);
        enterOtp(login, otp.equals("000000") ? "111111" : "000000");
        TextView error = login.findViewById(R.id.tv_otp_error_msg);
        assertEquals(login.getString(R.string.error_invalid_otp), error.getText().toString());

        // Back on the phone screen with the accounts permission denied once (the system still shows
        // its dialog): allowing it at the prompt that Continue brings sends the OTP request for the
        // number, with no second tap.
        LaunchApp.touch(login.findViewById(R.id.ic_back));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        long preAuths = backend.requests().stream().filter(r -> r.contains("/auth/preauth")).count();
        ((EditText) login.findViewById(R.id.input_phone)).setText(PHONE);
        tap(login, R.id.continue_btn);
        LaunchApp.answerPermissionPrompts(controller);
        LaunchApp.waitForBackground();
        assertEquals(preAuths + 1, backend.requests().stream().filter(r -> r.contains("/auth/preauth")).count());
    }
}
