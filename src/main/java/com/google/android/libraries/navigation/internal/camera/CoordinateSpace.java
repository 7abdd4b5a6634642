/*
 * Names the two spaces a scale can be measured in: pixel or world.
 */
package com.google.android.libraries.navigation.internal.camera;

public enum CoordinateSpace {
    PIXEL,
    WORLD
}
