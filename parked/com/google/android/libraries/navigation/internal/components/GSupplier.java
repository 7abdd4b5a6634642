/*
 * Gives a_2 access to an AppComponent's bitmap pool: a() calls bitmapPool() on the stored
 * component each time, and create() is the only entry point outside the class.
 */
package com.google.android.libraries.navigation.internal.components;

import com.google.android.libraries.navigation.internal.appcomponent.AppComponent;

final class GSupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {
    private final AppComponent source;

    static com.google.android.libraries.navigation.internal.ahm.a_2 create(AppComponent source) {
        return new GSupplier(source);
    }

    private GSupplier(AppComponent source) {
        this.source = source;
    }

    @Override
    public Object a() {
        return source.bitmapPool();
    }
}
