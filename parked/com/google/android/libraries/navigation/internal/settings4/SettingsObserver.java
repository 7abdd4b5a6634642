/*
 * Marks SettingsStore.changed whenever a watched setting changes.
 */
package com.google.android.libraries.navigation.internal.settings4;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        SettingsStore.changed.set(true);
    }

    SettingsObserver(Handler handler) {
        // The handler argument is dropped; super(null) runs onChange without posting to a Handler.
        super(null);
    }
}
