/*
 * Consumer whose a casts its argument to ModeCallback and calls that callback's a with no
 * argument; the constructor stores a ModeEvent.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.Consumer;

final class ModeListener implements Consumer {
    private final ModeEvent mode;

    @Override
    public final void a(Object obj) {
        ((ModeCallback) obj).a();
    }

    ModeListener(ModeEvent modeEvent) {
        this.mode = modeEvent;
    }
}
