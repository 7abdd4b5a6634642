/*
 * Broadcast receiver that fans out package-update broadcasts to listeners keyed by package and
 * account. The receiver is registered once, the first time register is called; later calls only
 * add listeners.
 */
package com.google.android.libraries.navigation.internal.phenotype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.libraries.navigation.internal.base.ScopedKey;
import com.google.android.libraries.navigation.internal.flags.ConcurrentMaps;

import java.util.Map;

/**
 * Forwards Phenotype update broadcasts to the listeners registered for the updated package.
 */
public final class FlagUpdateReceiver extends BroadcastReceiver {
    /**
     * Volatile so the unsynchronized first check sees a registration made by another thread.
     */
    private static volatile boolean registered = false;
    private static final Object lock = new Object();

    private static final ConcurrentMaps<ScopedKey<String, String>, UpdateListener>
            listeners = ConcurrentMaps.<ScopedKey<String, String>, UpdateListener>create();

    public static void register(
            Context context, ScopedKey<String, String> configUri, UpdateListener listener) {
        // The listener is stored before the receiver exists, so a broadcast that arrives right
        // after registration already reaches it; a duplicate key keeps its first listener.
        listeners.putIfAbsent(configUri, listener);
        // Double-checked locking ensures only one receiver is registered, using the context from
        // whichever call gets there first.
        if (!registered) {
            synchronized (lock) {
                if (!registered) {
                    context.registerReceiver(
                            new FlagUpdateReceiver(), new IntentFilter("com.google.android.gms.phenotype.UPDATE"));
                    registered = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without a package name extra are ignored.
        String packageName = intent.getStringExtra("com.google.android.gms.phenotype.PACKAGE_NAME");
        if (packageName == null) {
            return;
        }
        for (Map.Entry<ScopedKey<String, String>, UpdateListener> entry : listeners.entrySet()) {
            // Matches only the package part of the key, so every account's listener for that
            // package gets the update.
            if (entry.getKey().first.equals(packageName)) {
                entry.getValue().onPackageUpdated(packageName);
            }
        }
    }
}
