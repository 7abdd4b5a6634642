package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.preferences.AppPreferences;

/**
 * Reads the advertising id off the main thread, stores it, and then lets the listener ask for
 * the unique id again.
 */
public class FetchIdTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = Logger2.buildTag("FetchIdTask");

    private final Context context;
    private final ResponseListener listener;

    public FetchIdTask(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            // Play services absent or the id unavailable: nothing is stored.
            Logger2.logError(TAG, "advertising id unavailable", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String advertisingId) {
        if (!TextUtils.isEmpty(advertisingId)) {
            AppPreferences.getInstance().setAdvertisementId(advertisingId);
        }
        if (listener != null) {
            listener.onRetryUniqueId();
        }
    }

    public interface ResponseListener {
        void onRetryUniqueId();
    }
}
