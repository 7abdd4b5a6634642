/*
 * Runs the same two purges as a JobIntentService. onHandleWork runs on a background thread for
 * each enqueued intent and ignores the intent's contents. It deletes rows whose valid_till has
 * passed, then rows older than the configured retention.
 */
package com.library.inbox;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import inboxcore.InboxContract;
import inboxcore.InboxSettings;

public class PurgeService extends JobIntentService {

    private void purgeOldMessages(Context context) {
        InboxSettings inboxSettings = InboxSettings.getInstance(context);
        int retentionDays = inboxSettings.getRetentionDays();
        // A retention of zero or less turns this purge off. The created_at check is inclusive, so
        // a row stamped exactly at the cutoff is deleted, unlike the strict valid_till comparison.
        if (retentionDays > 0) {
            long cutoff = System.currentTimeMillis() - ((long) retentionDays * 24L * 60L * 60L * 1000L);
            String whereCheck = "created_at <= ?";
            String[] whereClause = {String.valueOf(cutoff)};
            context.getContentResolver().delete(InboxContract.CONTENT_URI, whereCheck, whereClause);
        }
    }

    private void purgeExpiredMessages(Context context) {
        InboxSettings inboxSettings = InboxSettings.getInstance(context);
        if (inboxSettings.isExpiryPurgeEnabled()) {
            long currentTime = System.currentTimeMillis();
            String whereCheck = "valid_till < ?";
            String[] whereClause = {String.valueOf(currentTime)};
            context.getContentResolver().delete(InboxContract.CONTENT_URI, whereCheck, whereClause);
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        purgeExpiredMessages(this);
        purgeOldMessages(this);
    }
}
