/*
 * Singleton dagger.Lazy whose get always returns null; RouteMapView passes it as its presenter's
 * last dependency.
 */
package com.google.android.libraries.navigation.internal.subscriber;

final class NullSupplier implements dagger.Lazy {

    public static final dagger.Lazy INSTANCE = new NullSupplier();

    private NullSupplier() {
    }

    @Override
    public final Object get() {
        return null;
    }
}
