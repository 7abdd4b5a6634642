/*
 * Gives each thread its own Matrix, created on the first get.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Matrix;

final class MatrixThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new Matrix();
    }
}
