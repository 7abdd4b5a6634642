/*
 * Receives activity recognition intents on the IntentService worker thread and rebroadcasts those
 * that carry a result through the AppBroadcastManager singleton under a fixed action. Intents
 * without a result are only logged. The service can only be started, not bound, since onBind
 * returns null.
 */
package com.lorvinor.oladriver.components.waittime;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.lorvinor.oladriver.appstate.broadcast.AppBroadcastManager;
import app.util.Logger2;

public class ActivityRecogniseService extends IntentService {
    private static final String TAG = "ActivityRecognise";

    public ActivityRecogniseService() {
        super(ActivityRecogniseService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.logDebug(TAG, "Received intent : " + intent);
        if (ActivityRecognitionResult.hasResult(intent)) {
            Logger2.logDebug(TAG, "Received intent has result");
            Intent intentToSend = new Intent();
            // Copying every extra keeps the recognition result readable by
            // ActivityRecognitionResult on the receiving side.
            intentToSend.putExtras(intent);
            intentToSend.setAction("com.lorvinor.oladriver.APP_ACTIVITY_UPDATE");
            AppBroadcastManager.getInstance().sendBroadcast(intentToSend);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logDebug(TAG, "Activity Recognise  : onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logDebug(TAG, "Activity Recognise  : onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
