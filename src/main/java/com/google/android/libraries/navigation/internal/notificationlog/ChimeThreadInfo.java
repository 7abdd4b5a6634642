/*
 * Immutable holder pairing a thread id with an account, filled by NotificationIntents.getChimeIds.
 */
package com.google.android.libraries.navigation.internal.notificationlog;

public final class ChimeThreadInfo {
    public final String threadId;
    public final String account;

    public ChimeThreadInfo(String threadId, String account) {
        this.threadId = threadId;
        this.account = account;
    }
}
