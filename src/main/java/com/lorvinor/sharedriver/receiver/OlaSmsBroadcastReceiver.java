/*
 * Handles the SMS Retriever's broadcast: on a successful retrieval the message is searched for a
 * six-digit code, which goes to onOtpReceived, and a timeout is reported through onOtpTimeout.
 */
package com.lorvinor.sharedriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the login OTP out of the SMS the SMS Retriever caught, or tells that it waited in vain. */
public class OlaSmsBroadcastReceiver extends BroadcastReceiver {

    public interface OtpReceiverListener {
        void onOtpReceived(String otp);

        void onOtpTimeout();
    }

    /**
     * The pattern needs six digits with word boundaries on both sides, and the first match wins:
     * "Code 482913 is valid" gives "482913", while a run of seven digits gives nothing.
     */
    private static final Pattern OTP = Pattern.compile("\\b(\\d{6})\\b");

    private final OtpReceiverListener listener;

    public OlaSmsBroadcastReceiver(OtpReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // With no extras or no status, the listener is told nothing.
        if (status == null) {
            return;
        }
        // Status codes other than success and timeout are ignored.
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            Matcher matcher = OTP.matcher(message == null ? "" : message);
            // A message with no such code, or no message at all, tells the listener nothing.
            if (matcher.find()) {
                listener.onOtpReceived(matcher.group(1));
            }
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            listener.onOtpTimeout();
        }
    }
}
