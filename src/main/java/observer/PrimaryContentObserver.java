package observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.util.Logger2;

/**
 * Watches the driver database's device-state table for the application and logs each change.
 */
public class PrimaryContentObserver extends ContentObserver {

    private static final String TAG = Logger2.buildTag("PrimaryObserver");

    public PrimaryContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Logger2.logDebug(TAG, "device-state changed: " + uri);
    }
}
