package com.lorvinor.oladriver.components.waittime;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.lorvinor.oladriver.appstate.broadcast.AppBroadcastManager;
import com.lorvinor.oladriver.utility.AppLog;
import com.lorvinor.oladriver.utility.AppConstants;

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time.
 */
public class ActivityRecogniseService extends IntentService {
    public ActivityRecogniseService() {
        super(ActivityRecogniseService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLog.log(AppConstants.TAG, "Received intent : " + intent);
        // Intents without an activity recognition result are ignored.
        if (ActivityRecognitionResult.hasResult(intent)) {
            AppLog.log(AppConstants.TAG, "Received intent has result");
            Intent intentToSend = new Intent();
            // All extras are copied so receivers can call ActivityRecognitionResult.extractResult
            // on the rebroadcast intent.
            intentToSend.putExtras(intent);
            intentToSend.setAction("com.lorvinor.oladriver.APP_ACTIVITY_UPDATE");
            AppBroadcastManager.getInstance().sendBroadcast(intentToSend);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.log(AppConstants.TAG, "Activity Recognise  : onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.log(AppConstants.TAG, "Activity Recognise  : onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only and never bound.
        return null;
    }
}
