/*
 * Drains the provider's mqtt table into MQTT publishing. run() queries all queued rows at most
 * once per sampling interval, and process() hands each row's channel, payload and id to
 * GoldBugFacade.publish, then closes the cursor. The last-run time is static, so every instance
 * shares the throttle.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.external;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;

public class DpContentTask implements Runnable {
    private static long sLastSyncTime;
    private Context mContext = SdkManager.getInstance().getContext();
    private long mSamplingInterval;

    public DpContentTask(long samplingInterval) {
        this.mSamplingInterval = samplingInterval;
    }

    /**
     * The cursor is closed on both the normal path and the exception path, where the throwable is
     * rethrown after closing.
     */
    private synchronized void process(Cursor cursor) {
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        publishMessage(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("_channel")), cursor.getBlob(cursor.getColumnIndex("_payload")));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Throwable th) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void publishMessage(int id, String channel, byte[] payload) {
        Logger.e("[DpContentTask]", id + " queued");
        GoldBugFacade.getInstance().publish(channel, payload, id);
    }

    @Override
    public void run() {
        // Math.abs counts a backwards clock change as elapsed time too. With a 60000 ms interval,
        // a last sync 70000 ms ago is processed and one 30000 ms ago is skipped. The first run
        // always processes, because sLastSyncTime starts at 0.
        if (Math.abs(System.currentTimeMillis() - sLastSyncTime) > this.mSamplingInterval) {
            sLastSyncTime = System.currentTimeMillis();
            Logger.e("[DpContentTask]", "processing messages");
            process(this.mContext.getContentResolver().query(Uri.parse("content://com.lorvinor.DevicePlatform.Provider/mqtt"), null, null, null, null));
        }
    }
}
