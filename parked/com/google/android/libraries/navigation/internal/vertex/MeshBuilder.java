/*
 * Static helpers that feed road, segment and route geometry into a VertexBuilder by choosing among
 * MathUtil.a overloads, plus sizing helpers for vertex buffers and index counts. Each road method
 * branches on a boolean. When it is true, the method calls the overload that takes three factor
 * arrays. Otherwise it calls the overload that takes widths and index data. Instances come from a
 * replaceable Factory, and addRoute is the only instance method.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.renderer.DeviceInfo;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

public class MeshBuilder {
    /**
     * This field is public and non-final, so callers can install another Factory. It starts as
     * DefaultFactory.
     */
    public static Factory DEFAULT_FACTORY = new DefaultFactory((byte) 0);
    private static final b_2 LOG = b_2.a("com/google/android/libraries/navigation/internal/ut/a");
    /**
     * Equals sqrt(2) times 255, about 360.6.
     */
    public static final float EXTRUSION_SCALE = ((float) Math.sqrt(2.0d)) * 255.0f;

    public interface Factory {
        MeshBuilder create();
    }

    /**
     * The arguments are reordered for obtain: i3 goes second, followed by i, z and i2, and the
     * last flag is false.
     */
    public static VertexBuilder createVertexBuilder(String name, int i, boolean z, int i2, int i3) {
        return VertexBuilder.obtain(name, i3, i, z, i2, false);
    }

    /**
     * Only name is passed through; obtain receives fixed values of 0, 0, false and 0, and a true
     * last flag.
     */
    public static VertexBuilder createLine(String name, int i, boolean z, int i2, int i3) {
        return VertexBuilder.obtain(name, 0, i, false, 0, true);
    }

    /**
     * addExtrudedRoadsWithWidths logs a warning when this returns true.
     */
    public static boolean isTextureFetchEnabled() {
        return DeviceInfo.a().a();
    }

    public static int addExtrudedRoads(int[] points, int[] pointCounts, CameraPosition2 origin, float f, VertexBuilder vertexBuilder, int i, int i2, int i3, float f2, int i4, boolean z, float f3, float f4, float f5, float f6, int i5, float f7) {
        // points holds x,y int pairs, so length is the point count; for example, 10 ints give 5
        // points.
        int length = points.length / 2;
        float[] widths = {f};
        int[] counts = new int[1];
        int[] emptyIndices = {};
        float[] firstFactors = {f3};
        float[] secondFactors = {f4};
        float[] thirdFactors = {f5};
        int i6 = 0;
        // The loop body runs exactly once with i6 at 0, so counts[0] equals length and the length
        // passed below is points.length.
        for (int i7 = 0; i7 <= 0; i7++) {
            counts[0] = length + i6;
            if (z) {
                MathUtil.a(points, origin.a, origin.b, null, firstFactors, secondFactors, thirdFactors, f6, f7, vertexBuilder);
            } else {
                // f2 is multiplied by 4 and truncated to an int; for example, f2 = 1.3 gives 5.
                MathUtil.a(counts[0] * 2, points, 0, origin.a, origin.b, widths, i, i2, i3, (int) (4.0f * f2), emptyIndices, 0, null, counts, false, f7, null, null, vertexBuilder);
            }
        }
        return 1;
    }

    /**
     * Unlike addExtrudedRoads, this method passes pointCounts through in both branches and uses
     * points.length directly as the length.
     */
    public static void addRoadsWithNormals(int[] points, int[] pointCounts, CameraPosition2 origin, float[] widths, VertexBuilder vertexBuilder, int i, int i2, int i3, float f, int[] extraIndices, boolean z, float[] firstFactors, float[] secondFactors, float[] thirdFactors, boolean z2, float f2, float f3, int[] firstOffsets, int[] secondOffsets) {
        if (z) {
            MathUtil.a(points, origin.a, origin.b, pointCounts, firstFactors, secondFactors, thirdFactors, f2, f3, vertexBuilder);
        } else {
            MathUtil.a(points.length, points, 0, origin.a, origin.b, widths, i, i2, i3, 0, extraIndices, 0, null, pointCounts, z2, f3, firstOffsets, secondOffsets, vertexBuilder);
        }
    }

    public static void addRoadsWithWidths(float[] points, int[] pointCounts, float originX, float originY, float[] widths, VertexBuilder vertexBuilder, int i, int i2, int i3, float f3, int[] extraIndices, boolean z, float[] firstFactors, float[] secondFactors, float[] thirdFactors, float f4, int i4, float f5) {
        if (z) {
            MathUtil.a(points, originX, originY, pointCounts, firstFactors, secondFactors, thirdFactors, f4, f5, vertexBuilder);
            return;
        }
        // This is the float-coordinate overload, and the origin is given as separate x and y
        // values.
        MathUtil.a(points, pointCounts, originX, originY, widths, i, i2, i3, 0, extraIndices, 0, f5, vertexBuilder);
    }

    public static void addRepeatedSegments(VertexBuilder vertexBuilder, int i, int i2, int i3) {
        // Calls MathUtil.a once for each index from i to i + i2 - 1, with the same i3 each time.
        // If i2 is zero or negative, nothing is added.
        for (int i4 = 0; i4 < i2; i4++) {
            MathUtil.a(i + i4, i3, vertexBuilder);
        }
    }

    public static int addExtrudedRoadsWithWidths(int[] points, int[] pointCounts, CameraPosition2 origin, float f, VertexBuilder vertexBuilder, int i, int i2, int i3, float f2, int i4, int i5, float[] widths) {
        // The method only logs here; the geometry is still built below.
        if (isTextureFetchEnabled()) {
            SdkLogger.c("addExtrudedRoadsWithNormalsAndWidths called with vertex shader texture fetching enabled");
        }
        int length = points.length / 2;
        float[] baseWidths = {0.0f};
        int[] counts = new int[1];
        int[] emptyIndices = {};
        int i7 = 0;
        for (int i8 = 0; i8 <= 0; i8++) {
            counts[0] = length + i7;
            // The base width is 0, and the per-point widths array goes in the slot where
            // addExtrudedRoads passes null.
            MathUtil.a(counts[0] * 2, points, 0, origin.a, origin.b, baseWidths, i, i2, i3, (int) (4.0f * f2), emptyIndices, 0, widths, counts, false, 0.0f, null, null, vertexBuilder);
        }
        return 1;
    }

    public static void addRepeatedSegmentsWithWidths(VertexBuilder vertexBuilder, int i, int i2, int i3, float[] widths) {
        for (int i4 = 0; i4 < i2; i4++) {
            MathUtil.a(i + i4, i3, widths, vertexBuilder);
        }
    }

    public void addRoute(PathCoords pathCoords, float f, CameraPosition2 origin, float f2, float f3, boolean z, VertexBuilder vertexBuilder) {
        int[] coords = pathCoords.b;
        // At least two points (four ints) are required. With fewer, the method returns early and
        // nothing is added.
        if (!(coords.length / 2 - 1 > 0)) {
            return;
        }
        MathUtil.a(coords, coords.length / 2, f, origin.a, origin.b, f2, f3, z, vertexBuilder);
    }

    public static int getBufferSizeFor(PathCoords pathCoords) {
        // Allows eight per point plus six; for example, 5 points (10 ints) give 46.
        return (pathCoords.b.length / 2) * 8 + 6;
    }

    public static int estimateVertexCount(float f, float f2, float f3) {
        // For example, f=50, f2=10 and f3=1 give ceil(55/10)=6, plus 1 is 7, times 6 is 42. When
        // f3 is not positive, the result is a fixed 25.
        if (f3 > 0.0f) {
            return ((((int) Math.ceil((f * 1.1f) / (f2 * f3))) + 1) * 6) + 0;
        }
        return 25;
    }

    public static int computeIndexCount(int i, int i2, int i3) {
        // Zero points give zero indices.
        if (i == 0) {
            return 0;
        }
        int indicesPerSegment = 6;
        if (i2 != 0) {
            // Each segment takes 6 indices when i2 is 0, 8 when it is 1, and 24 for any other
            // value.
            indicesPerSegment = i2 != 1 ? 24 : 8;
        }
        // For example, i=3, i2=1 and i3=2 give 2*8 + 6 + 2*2 = 26.
        return ((i - 1) * indicesPerSegment) + 6 + (i3 * 2);
    }

    private static final class DefaultFactory implements Factory {
        DefaultFactory(byte ignored) {
            this();
        }

        private DefaultFactory() {
        }

        @Override
        public final MeshBuilder create() {
            return new MeshBuilder();
        }
    }
}
