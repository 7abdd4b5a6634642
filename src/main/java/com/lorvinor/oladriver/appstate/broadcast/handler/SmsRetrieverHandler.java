/*
 * Reads the SMS Retriever result from the intent extras. On a success status with a non-empty
 * message, it copies the message into the "message" extra and reports success. Missing extras, a
 * missing status, a non-success code and an empty message each report their own failure reason.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.broadcast.MessageParser;

public class SmsRetrieverHandler extends BaseBroadcastHandler {

    public SmsRetrieverHandler(int broadcastSource) {
        super(broadcastSource);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        BaseBundle extras = data.getExtras();
        if (extras != null) {
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status != null) {
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // The message is copied before the emptiness check, so even an empty or null
                    // message overwrites the extra.
                    data.putExtra("message", message);
                    if (!TextUtils.isEmpty(message)) {
                        delegateSuccess();
                    } else {
                        delegateFailure("Message is empty");
                    }
                } else {
                    delegateFailure("Invalid status code");
                }
            } else {
                delegateFailure("Status is null");
            }
        } else {
            delegateFailure("Extras is null");
        }
    }
}
