/*
 * A Runnable that finishes a BroadcastReceiver pending result; MetricSnapshotReceiver attaches it
 * to the combined transmitter futures.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import android.content.BroadcastReceiver;

final class PendingResultFinisher implements Runnable {
    private final BroadcastReceiver.PendingResult pendingResult;

    private PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    static Runnable create(BroadcastReceiver.PendingResult pendingResult) {
        return new PendingResultFinisher(pendingResult);
    }

    @Override
    public final void run() {
        // Android allows finish only once for each pending result, so this runnable is meant to
        // run once.
        this.pendingResult.finish();
    }
}
