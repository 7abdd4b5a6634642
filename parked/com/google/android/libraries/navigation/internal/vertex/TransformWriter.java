/*
 * Matches the signature of transformPoint, transformPointRaw and transformPointAntimeridian, so
 * any of them can serve as this interface through a method reference.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.ff.FeatureTags;

public interface TransformWriter {
    void transform(FeatureTags featureTags, CameraPosition2 point, float f, float[] fArr);
}
