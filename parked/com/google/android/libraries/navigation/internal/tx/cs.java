/*
 * Mutable holder with public fields for two camera r_2 values and two floats.
 */
package com.google.android.libraries.navigation.internal.tx;

import com.google.android.libraries.navigation.internal.camera.r_2;

final class cs {
    public r_2 a;
    public r_2 b;
    public float c;
    public float d;

    cs() {
    }
}
