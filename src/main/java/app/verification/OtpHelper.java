/*
 * Checks the format of an OTP before appending a checksum to it, and reports OTP outcomes as an
 * analytics event.
 */
package app.verification;

import app.util.Logger2;
import app.util.CommonUtility;
import analytics3.InstrumentationManager;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OtpHelper {

    public static String verifyOtp(String otp, Context context){
        String updatedOtp = null;
        boolean isOtpValid = true;

        // Rejects null or empty input, any non-digit character and fewer than four digits. For
        // example "123" and "12a4" fail while "1234" passes; there is no upper limit on length.
        if (TextUtils.isEmpty(otp) || !TextUtils.isDigitsOnly(otp) || otp.length() < 4) {
            isOtpValid = false;
        }
        if (!isOtpValid) {
            Logger2.logInfo("otp", "Invalid otp, either empty, nan or length less than 4");
        } else {
            updatedOtp = CommonUtility.appendChecksum(otp, context);
        }
        // Null when the format check failed; otherwise the value returned by
        // CommonUtility.appendChecksum.
        return updatedOtp;
    }

    public static void trackOtpStatus(String otpType, boolean isSuccess, int otpAttempts, String reason, String screen) {
        // Every attribute is a string, so the attempt count and success flag are converted. A null
        // reason or screen is stored as a null value in the map.
        Map<String, String> attr1 = new HashMap<>();
        attr1.put("attempts", Integer.toString(otpAttempts));
        attr1.put("success", Boolean.toString(isSuccess));
        attr1.put("reason", reason);
        attr1.put("screen", screen);
        attr1.put("otp_type", otpType );
        InstrumentationManager.getInstance().sendEvent(2, "OtpStatus", attr1);
    }
}
