/*
 * Writes a point into four floats relative to an origin supplied by FeatureTags. The first three
 * floats are a delta, built by CameraPosition2.b from the point and the scratch origin passed to
 * featureTags.a, and scaled by featureTags.p(). The fourth float is p times the caller's f. The
 * public entry points differ only in the flags and offset they pass to transformInto, which
 * selects whether a fixed shift, delta.j and an offset are applied. Origin and delta are
 * per-thread scratch objects, so concurrent calls on different threads do not share them.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.ff.FeatureTags;

public final class MatrixTransforms {
    private static final ThreadLocal<PointPair> SCRATCH = new ScratchThreadLocal();

    public static void transformPoint(FeatureTags featureTags, CameraPosition2 point, float f, float[] fArr) {
        transformInto(featureTags, point, null, f, true, false, fArr);
    }

    public static void transformPointWithOffset(FeatureTags featureTags, CameraPosition2 point, CameraPosition2 offset, float f, float[] fArr) {
        transformInto(featureTags, point, offset, f, true, false, fArr);
    }

    private static void transformInto(FeatureTags featureTags, CameraPosition2 point, CameraPosition2 offset, float f, boolean z, boolean z2, float[] fArr) {
        ThreadLocal<PointPair> threadLocal = SCRATCH;
        CameraPosition2 origin = threadLocal.get().first;
        CameraPosition2 delta = threadLocal.get().second;
        featureTags.a(origin);
        CameraPosition2.b(point, origin, delta);
        if (z2) {
            // If delta.a is below the threshold, the shift is +1073741824, otherwise -1073741824;
            // for example, a delta.a of 0 gets the positive shift.
            boolean shiftPositive = delta.a < 268435456;
            CameraPosition2.a(delta, new CameraPosition2(shiftPositive ? 1073741824 : -1073741824, 0), delta);
        }
        if (z) {
            delta.j(delta);
        }
        // The offset is combined after the optional j step, so that step does not touch it.
        if (offset != null) {
            CameraPosition2.a(delta, offset, delta);
        }
        float p = featureTags.p();
        fArr[0] = delta.a * p;
        fArr[1] = delta.b * p;
        fArr[2] = delta.c * p;
        // The fourth slot uses the same factor p as the three coordinates.
        fArr[3] = p * f;
    }

    public static void transformPointRaw(FeatureTags featureTags, CameraPosition2 point, float f, float[] fArr) {
        transformInto(featureTags, point, null, f, false, false, fArr);
    }

    public static void transformPointAntimeridian(FeatureTags featureTags, CameraPosition2 point, float f, float[] fArr) {
        transformInto(featureTags, point, null, f, false, true, fArr);
    }
}
