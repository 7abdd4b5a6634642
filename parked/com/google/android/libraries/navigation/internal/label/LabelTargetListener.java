/*
 * Listener contract to set, remove and clear r_2 targets, and to look up the nearest one using a
 * LabelAnchor2.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.camera.r_2;

public interface LabelTargetListener {
    void clear();

    void setTarget(r_2 position);

    boolean findNearest(r_2 position, LabelAnchor2 labelAnchor2);

    boolean removeTarget(r_2 position);
}
