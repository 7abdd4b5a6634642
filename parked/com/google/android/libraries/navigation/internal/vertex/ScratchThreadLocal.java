/*
 * Gives each thread its own PointPair, created on that thread's first get.
 */
package com.google.android.libraries.navigation.internal.vertex;

final class ScratchThreadLocal extends ThreadLocal<PointPair> {
    @Override
    protected final PointPair initialValue() {
        return new PointPair((byte) 0);
    }
}
