/*
 * Holds an r_2 position with x and y floats. The no-argument constructor leaves position null, and
 * copyFrom copies only the reference, so both anchors then share one r_2 object.
 */
package com.google.android.libraries.navigation.internal.label;

public final class LabelAnchor2 {
    public com.google.android.libraries.navigation.internal.fc.r_2 position;
    public float x;
    public float y;

    public LabelAnchor2() {
        this.position = null;
    }

    public final void copyFrom(LabelAnchor2 labelAnchor2) {
        this.x = labelAnchor2.x;
        this.y = labelAnchor2.y;
        this.position = labelAnchor2.position;
    }

    public LabelAnchor2(com.google.android.libraries.navigation.internal.fc.r_2 position, float x, float y) {
        this.position = position;
        this.x = x;
        this.y = y;
    }
}
