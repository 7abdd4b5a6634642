/*
 * Shared Guava Supplier whose get always returns null; the private constructor keeps other classes
 * from making instances beyond INSTANCE.
 */
package com.google.android.libraries.navigation.internal.ej;

import com.google.common.base.Supplier;

final class NullResultProvider implements Supplier {
    private NullResultProvider() {
    }

    public static final Supplier INSTANCE = new NullResultProvider();

    @Override
    public final Object get() {
        return null;
    }

}
