/*
 * Adapts internal marker clicks to the public listener. Each a() call wraps the c_2 marker in a
 * new public Marker, so every click hands the listener a fresh object.
 */
package com.google.android.libraries.navigation;

final class MarkerClickAdapter implements com.google.android.libraries.navigation.internal.uu.q_2 {
    private final NavigationMap.OnMarkerClickListener listener;

    MarkerClickAdapter(NavigationMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.vj.c_2 marker) {
        this.listener.onMarkerClick(new Marker(marker));
    }
}
