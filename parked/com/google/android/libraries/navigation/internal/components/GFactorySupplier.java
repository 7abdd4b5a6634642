/*
 * Wraps an AppComponent so that each call to a() asks it for bitmapPool() at that moment; the
 * constructor is private, so code outside the class builds one only through create().
 */
package com.google.android.libraries.navigation.internal.components;

import com.google.android.libraries.navigation.internal.appcomponent.AppComponent;

final class GFactorySupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {
    private final AppComponent source;

    static com.google.android.libraries.navigation.internal.ahm.a_2 create(AppComponent source) {
        return new GFactorySupplier(source);
    }

    private GFactorySupplier(AppComponent source) {
        this.source = source;
    }

    @Override
    public Object a() {
        return source.bitmapPool();
    }
}
