/*
 * Marker2 wrapper exposing one ViewportOptions value as a public final field set once at
 * construction.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.camera.ViewportOptions;
import com.google.android.libraries.navigation.internal.ext.Marker2;

public class StateHolder implements Marker2 {
    public final ViewportOptions state;

    public StateHolder(ViewportOptions state) {
        this.state = state;
    }
}
