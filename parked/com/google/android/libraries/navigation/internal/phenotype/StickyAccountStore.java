package com.google.android.libraries.navigation.internal.phenotype;

import android.content.Context;

import com.google.android.libraries.navigation.internal.flags.ConcurrentMaps;

/** Utility class for dealing with Phenotype sticky accounts. */
public final class StickyAccountStore {

    // Maps prefKey to their StickyAccountCallback.
    private static final ConcurrentMaps<String, StickyAccountCallback> listeners =
            ConcurrentMaps.<String, StickyAccountCallback>create();

    /** Registers the callback for a package unless one is already registered. */
    public static void registerCallback(String prefKey, StickyAccountCallback callback) {
        listeners.putIfAbsent(prefKey, callback);
    }

    /** Returns the sticky account. */
    public static String getStickyAccount(Context context, String prefKey) {
        return context
                .getSharedPreferences("PhenotypeStickyAccount", 0)
                .getString(prefKey, "");
    }
}
