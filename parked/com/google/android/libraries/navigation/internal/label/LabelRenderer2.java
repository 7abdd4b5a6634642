/*
 * Callback contract that resets state and receives segments between two bc_2 points and single
 * points with a scale and floats.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.bc_2;

interface LabelRenderer2 {
    void onClear();

    void onSegment(ab_2 origin, bc_2 start, bc_2 end);

    void onPoint(bc_2 point, double scale, float x, float y);
}
