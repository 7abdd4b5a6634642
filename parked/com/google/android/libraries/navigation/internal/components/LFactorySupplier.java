/*
 * Implements cb_2 over an AppComponent: each a() call fetches iconCache() from the stored
 * component rather than caching it, and instances come from create() only.
 */
package com.google.android.libraries.navigation.internal.components;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.appcomponent.AppComponent;

final class LFactorySupplier implements cb_2 {
    private final AppComponent source;

    static cb_2 create(AppComponent source) {
        return new LFactorySupplier(source);
    }

    private LFactorySupplier(AppComponent source) {
        this.source = source;
    }

    @Override
    public Object a() {
        return source.iconCache();
    }
}
