/*
 * Forwards connectivity-change broadcasts to a LocationStateListener. It refreshes the listener's
 * tracker first and then calls onConnectivityChanged, so the callback sees up-to-date tracker
 * state. Any other action is only logged. The work runs inside a trace section that is closed on
 * both normal and exceptional exit.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.util.ThrowableUtil;

public final class ConnectivityChangeReceiver extends BroadcastReceiver {
    private final LocationStateListener listener;

    public ConnectivityChangeReceiver(LocationStateListener locationStateListener) {
        this.listener = locationStateListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        TraceSection section = Trace2.beginSection("ConnectivityChangeReceiver.onReceive");
        try {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                this.listener.getTracker().refresh();
                this.listener.onConnectivityChanged();
            } else {
                SdkLogger.logMessage("ConnectivityChangeReceiver should be only registered to CONNECTIVITY_ACTION!");
            }
        } catch (Throwable th) {
            // On failure the section is still closed; an error from close is attached to the
            // original throwable, and the original is rethrown.
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable closeError) {
                    ThrowableUtil.addSuppressed(th, closeError);
                }
            }
            throw th;
        }
        if (section != null) {
            section.close();
        }
    }
}
