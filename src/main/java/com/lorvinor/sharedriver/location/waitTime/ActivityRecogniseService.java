/*
 * Forwards activity-recognition results that arrive as start intents to in-app receivers through a
 * local broadcast, then stops itself after each request.
 */
package com.lorvinor.sharedriver.location.waitTime;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;

public class ActivityRecogniseService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            Intent intentToSend = new Intent();
            // Copying every extra keeps the result readable by receivers through
            // ActivityRecognitionResult.
            intentToSend.putExtras(intent);
            intentToSend.setAction("activity.recognition.updates");
            intentToSend.addCategory("activity.recognition");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentToSend);
        }
        // Stops only if no later start request has arrived since this one.
        stopSelf(startId);
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
