/*
 * Reports success to the base handler when the received intent carries an activity recognition
 * result, and failure with no message otherwise; the parser argument is not read.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import com.google.android.gms.location.ActivityRecognitionResult;

import app.broadcast.MessageParser;

public class ActivityRecognitionHandler extends BaseBroadcastHandler {

    public ActivityRecognitionHandler(int broadcastSource) {
        super(broadcastSource);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        if (ActivityRecognitionResult.hasResult(data)) {
            delegateSuccess();
        } else {
            delegateFailure(null);
        }
    }
}
