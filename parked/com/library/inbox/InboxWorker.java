/*
 * Deletes stale inbox rows in the background as a WorkManager task, working through the content
 * resolver at InboxContract.CONTENT_URI. doWork runs the expiry purge and then the retention
 * purge. Each purge reads its own setting from InboxSettings and does nothing when that setting is
 * off, and the task reports success either way.
 */
package com.library.inbox;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import inboxcore.InboxContract;
import inboxcore.InboxSettings;

public class InboxWorker extends Worker {

    public InboxWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    private void purgeOldMessages(Context context) {
        InboxSettings inboxSettings = InboxSettings.getInstance(context);
        int retentionDays = inboxSettings.getRetentionDays();
        if (retentionDays > 0) {
            // The cast to long happens before multiplying because 25 days is 2,160,000,000 ms,
            // which exceeds Integer.MAX_VALUE, so int arithmetic would wrap around. With 30 days,
            // the cutoff is now minus 2,592,000,000 ms.
            long cutoff = System.currentTimeMillis() - ((long)retentionDays * 24L * 60L * 60L * 1000L);
            String whereCheck = "created_at <= ?";
            String[] whereClause = { String.valueOf(cutoff) };
            context.getContentResolver().delete(InboxContract.CONTENT_URI, whereCheck, whereClause);
        }
    }

    private void purgeExpiredMessages(Context context) {
        InboxSettings inboxSettings = InboxSettings.getInstance(context);
        if (inboxSettings.isExpiryPurgeEnabled()) {
            long currentTime = System.currentTimeMillis();
            String whereCheck = "valid_till < ?";
            String[] whereClause = { String.valueOf(currentTime) };
            context.getContentResolver().delete(InboxContract.CONTENT_URI, whereCheck, whereClause);
        }
    }
    @NonNull
    @Override
    public Result doWork() {
        purgeExpiredMessages(getApplicationContext());
        purgeOldMessages(getApplicationContext());
        return Result.success();
    }
}
