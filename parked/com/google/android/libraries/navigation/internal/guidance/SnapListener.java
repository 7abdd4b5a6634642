/*
 * Receives the bounds dispatched after a snap, or null when no dispatch succeeded.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.geometry.FloatBounds;

public interface SnapListener {
    void onSnapped(FloatBounds bounds);
}
