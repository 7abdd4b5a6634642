package recognition;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.lorvinor.oladriver.components.waittime.ActivityRecogniseService;

/**
 * Requests activity-recognition updates from Play services. Each result goes to
 * ActivityRecogniseService, which rebroadcasts it as "com.lorvinor.oladriver.APP_ACTIVITY_UPDATE";
 * BroadcastManager dispatches that as type 38.
 */
public class ActivityRecognitionHelper {

    private static ActivityRecognitionClient client;
    private static PendingIntent pendingIntent;

    private ActivityRecognitionHelper() {
    }

    public static synchronized void requestUpdates(Context context, long intervalMillis) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(appContext, ActivityRecogniseService.class);
        // Play services adds the result to the intent, so it must stay mutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        pendingIntent = PendingIntent.getService(appContext, 38, intent, flags);
        try {
            client = ActivityRecognition.getClient(appContext);
            client.requestActivityUpdates(intervalMillis, pendingIntent);
        } catch (SecurityException e) {
            // Without the activity-recognition permission no updates arrive.
            client = null;
        }
    }

    public static synchronized void removeUpdates() {
        if (client != null && pendingIntent != null) {
            try {
                client.removeActivityUpdates(pendingIntent);
            } catch (SecurityException ignored) {
                // Nothing was registered without the permission.
            }
        }
        client = null;
        pendingIntent = null;
    }
}
