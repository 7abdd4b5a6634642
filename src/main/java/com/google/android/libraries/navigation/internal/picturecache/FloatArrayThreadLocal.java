/*
 * Gives each thread its own nine-element array, the size Matrix.getValues fills.
 */
package com.google.android.libraries.navigation.internal.picturecache;

final class FloatArrayThreadLocal extends ThreadLocal<float[]> {
    @Override
    protected float[] initialValue() {
        return new float[9];
    }
}
