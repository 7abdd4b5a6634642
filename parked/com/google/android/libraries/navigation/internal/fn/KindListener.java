/*
 * Consumer whose a casts its argument to KindCallback and calls that callback's a with no
 * argument; the constructor stores a SingletonHolder.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.Consumer;

final class KindListener implements Consumer {
    private final SingletonHolder kind;

    @Override
    public final void a(Object obj) {
        ((KindCallback) obj).a();
    }

    KindListener(SingletonHolder singletonHolder) {
        this.kind = singletonHolder;
    }
}
