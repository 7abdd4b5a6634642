/*
 * Builds vertex batches for road and route polylines from tile features and decoded route
 * geometry. renderSegments takes its colour from the first visible feature and hands off to
 * buildRoadBatch. buildRoadBatch sizes one VertexBuilder, then adds each feature's base layer
 * through addFeaturePaths. addFeaturePaths records where that feature's vertices start and how
 * many there are, so addExitNotch can later copy that range as layers 1 to 3. buildRoutePolyline
 * either stitches connected paths across features or draws them feature by feature. SegmentGroup
 * and StyledSegment split a Polyline at its breaks into pieces that buildGroups and
 * buildScaledGroups draw as int or float strips.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.FloatPolylineDecoder;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.Point2;
import com.google.android.apps.gmm.map.api.model.PolylineDecoder;
import com.google.android.apps.gmm.map.api.model.PolylineStitcher;
import com.google.android.apps.gmm.renderer.Batch;
import com.google.android.apps.gmm.renderer.ColorStyle;
import com.google.android.apps.gmm.renderer.LabelCursor;
import com.google.android.apps.gmm.renderer.RenderBatch;
import com.google.android.apps.gmm.renderer.RenderItem;
import com.google.android.apps.gmm.renderer.RenderObject;
import com.google.android.apps.gmm.renderer.RenderParams;
import com.google.android.apps.gmm.renderer.Texture;
import com.google.android.apps.gmm.renderer.TextureBinding;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aav.fo_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.camera.FeatureAccessor;
import com.google.android.libraries.navigation.internal.indoor.Feature2;
import com.google.android.libraries.navigation.internal.indoor.FeatureLabels;
import com.google.android.libraries.navigation.internal.indoor.Segment;
import com.google.android.libraries.navigation.internal.indoor.TileExtensions;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.features.ZoomStyle;
import com.google.android.libraries.navigation.internal.vertex.MeshBuilder;
import com.google.android.libraries.navigation.internal.vertex.VertexBuilder;
import com.google.android.libraries.navigation.internal.proto.JoinType;
import com.google.android.libraries.navigation.internal.proto.Polyline;
import com.google.android.libraries.navigation.internal.render.RenderContext;
import com.google.android.libraries.navigation.internal.render.Renderable;
import com.google.android.libraries.navigation.internal.styles.StyleResolver;
import com.google.android.libraries.navigation.internal.styling.StrokeResolver;
import com.google.android.libraries.navigation.internal.support.IntBuffer;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every builder here is static and keeps no state between calls; the mutable state lives in the
 * caller's VertexBuilder and in the length caches of the two nested segment types.
 */
public final class RouteSegments {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 LOGGER = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/gk/g");
    /**
     * Used as a sentinel and compared by reference, not by length, so only this exact instance
     * marks that the int representation is unused.
     */
    public static final int[] EMPTY_INTS = new int[0];
    /**
     * Float counterpart of EMPTY_INTS, also compared by reference to mark that the float
     * representation is unused.
     */
    public static final float[] EMPTY_FLOATS = new float[0];

    /**
     * Searches the nested lists in order and stops at the first feature whose style is visible;
     * when none is visible it returns before allocating anything. That one feature's colour style
     * is then used for the whole road batch and for the labels of every non-empty inner list.
     */
    public static void renderSegments(TileState batch, RenderContext renderContext, List<List<FeatureLabels>> list, RenderParams params, Texture texture, StrokeResolver strokeResolver, TextureBinding textureBinding, Batch sharedBatch, MeshBuilder meshBuilder, List<RenderItem> list1, EventBus eventBus, StyleResolver styleResolver, LabelCursor cursor, cb_2<Boolean> flagSupplier) {
        FeatureLabels featureLabels = null;
        // The inner break leaves only the iterator loop, so the outer check below is needed to
        // stop the scan of the remaining lists as well.
        for (List<FeatureLabels> list3 : list) {
            Iterator<FeatureLabels> it = list3.iterator();
            while (it.hasNext()) {
                FeatureLabels featureLabels2 = it.next();
                if (styleResolver.styleAt(featureLabels2.styleId).isVisible()) {
                    featureLabels = featureLabels2;
                    break;
                }
            }
            if (featureLabels != null) {
                break;
            }
        }
        if (featureLabels == null) {
            return;
        }
        // Only the first visible feature's colour is computed, so features with other styles in
        // the same batch still share this colour.
        ColorStyle colorStyle = Renderable.colorStyleFor(featureLabels, styleResolver.featureStyle(featureLabels));
        buildRoadBatch(batch, renderContext, list, as.a(params), as.a(texture), strokeResolver, styleResolver, as.a(textureBinding), sharedBatch, colorStyle, meshBuilder, list1, cursor);
        for (List<FeatureLabels> list4 : list) {
            if (!list4.isEmpty()) {
                GlVectorTile.addFeatureLabels(list4, batch, sharedBatch, colorStyle, styleResolver, renderContext, eventBus, list1, cursor, flagSupplier);
            }
        }
    }

    private static void buildRoadBatch(TileState batch, RenderContext renderContext, List<List<FeatureLabels>> list, RenderParams params, Texture texture, StrokeResolver strokeResolver, StyleResolver styleResolver, TextureBinding textureBinding, Batch sharedBatch, ColorStyle colorStyle, MeshBuilder meshBuilder, List<RenderItem> list1, LabelCursor cursor) {
        int type = !MeshBuilder.useCompactFormat() ? 1986 : 450;
        int elements = 0;
        // Sizing pass: counts vertices for every feature, visible or not, times the number of
        // stroke layers, with at least one layer. For example, a feature with 3 strokes and paths
        // of 5 and 3 points contributes (vertexCount(5) + vertexCount(3)) * 3. Invisible features
        // are counted too, so the capacity can exceed what is later added.
        for (List<FeatureLabels> list2 : list) {
            for (FeatureLabels featureLabels : list2) {
                int layers = Math.max(1, styleResolver.featureStyle(featureLabels).strokes.length);
                for (PathCoords coords : featureLabels.paths) {
                    elements += MeshBuilder.vertexCount(coords.coords.length / 2, featureLabels.joinType, 0) * layers;
                }
            }
        }
        VertexBuilder vb = MeshBuilder.newVertexBuilder("road", type, false, batch.allocator, elements);
        CameraPosition2 camera = batch.tileCoords().origin;
        // Running vertex count of everything appended to vb so far, base layers and notch copies
        // alike. addFeaturePaths stores it as the feature's vertexOffset, so it must advance by
        // exactly what each call appends.
        int firstRoadSegment = 0;
        // Scratch widths shared by all features and layers. applyWidths writes only the slots
        // whose style has enough strokes, so an unwritten slot keeps the value from the previous
        // call.
        float[] exitNotchWidths = new float[4];
        // For each inner list, all base layers are appended first and the notch layers afterwards.
        // In the vertex stream, layer 0 of every feature in the list therefore precedes its layer
        // 1, then layer 2, then layer 3.
        for (List<FeatureLabels> list3 : list) {
            for (FeatureLabels featureLabels2 : list3) {
                ZoomStyle style = styleResolver.styleAt(featureLabels2.styleId);
                if (style.isVisible()) {
                    firstRoadSegment += addFeaturePaths(featureLabels2, firstRoadSegment, strokeResolver, meshBuilder, camera, exitNotchWidths, vb, style);
                }
            }
            // Notch numbers run from 1 to 3, which matches the four slots of exitNotchWidths;
            // layer 0 was added by addFeaturePaths.
            for (int notch = 1; notch < 4; notch++) {
                for (FeatureLabels featureLabels3 : list3) {
                    ZoomStyle style2 = styleResolver.styleAt(featureLabels3.styleId);
                    Segment[] strokes = style2.atZoom((float) featureLabels3.zoom).strokes;
                    // A layer is copied only for a visible style that has a stroke at that index
                    // at the feature's own zoom. The copy reads vertexOffset and vertexCount,
                    // which addFeaturePaths set in the pass above under the same visibility check.
                    if (style2.isVisible() && notch < strokes.length) {
                        firstRoadSegment += addExitNotch(featureLabels3, notch, strokeResolver, meshBuilder, exitNotchWidths, vb, style2);
                    }
                }
            }
        }
        // When no vertices were added, no renderable is produced; the builder is still released
        // below.
        if (vb.count > 0) {
            RenderBatch out = vb.build(5);
            out.setDepthWrite(true);
            // The renderable uses the colour at index 0 of the shared colour style.
            RenderObject renderable = new Renderable(sharedBatch, batch, renderContext, colorStyle.colorAt(0), true);
            new StringBuilder(String.valueOf(batch).length() + 14);
            renderable.setBatch(out);
            renderable.setTexture(0, texture);
            renderable.setTextureBinding(1, textureBinding);
            renderable.setParams(params);
            // GL_LEQUAL
            renderable.depthFunc = 519;
            // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
            renderable.setBlendFunc(770, 771);
            renderable.setDepthMask(false);
            list1.add(renderable);
            // Accounts the one renderable added: its buffer size plus a fixed per-item overhead.
            cursor.itemCount++;
            cursor.bufferBytes += out.byteSize;
            cursor.overheadBytes += 464;
        }
        // Runs on both paths, after build when a batch was made, so the builder is released in
        // every case.
        vb.release();
    }

    /**
     * Appends every path of the feature as its base layer, starting at vertex offset elements, and
     * returns the number of vertices added. It stores that offset and count on the feature, and
     * addExitNotch reads them back, so this must run first for each feature.
     */
    private static int addFeaturePaths(FeatureLabels featureLabels, int elements, StrokeResolver strokeResolver, MeshBuilder meshBuilder, CameraPosition2 camera, float[] exitNotchWidths, VertexBuilder vb, ZoomStyle style) {
        int maxWidth = strokeResolver.styleSlot(style);
        // Only the non-compact format carries per-vertex widths; here they are loaded from the
        // inset of stroke 0 into the scratch array.
        if (!MeshBuilder.useCompactFormat()) {
            applyWidths(style, strokeResolver.zoomLevel, 0, exitNotchWidths);
        }
        int added;
        if (MeshBuilder.useCompactFormat()) {
            int elementsAdded = 0;
            for (PathCoords coords : featureLabels.paths) {
                // The compact format takes no width array; the remaining numeric arguments are
                // passed as zero.
                elementsAdded += MeshBuilder.addPolyline(coords.coords, (int[]) null, camera, 0.0f, vb, featureLabels.startCap, featureLabels.endCap, featureLabels.joinType, featureLabels.elevation(), maxWidth, false, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0.0f);
            }
            added = elementsAdded;
        } else {
            int elementsAdded2 = 0;
            for (PathCoords coords2 : featureLabels.paths) {
                elementsAdded2 += MeshBuilder.addPolylineWithWidths(coords2.coords, (int[]) null, camera, 0.0f, vb, featureLabels.startCap, featureLabels.endCap, featureLabels.joinType, featureLabels.elevation(), maxWidth, 0, exitNotchWidths);
            }
            added = elementsAdded2;
        }
        // This offset equals vb's position only while every vertex goes through this sequence and
        // the caller's running count.
        featureLabels.vertexOffset = elements;
        featureLabels.vertexCount = added;
        return added;
    }

    /**
     * Duplicates the feature's base-layer vertex range as layer exitNotchNumber, with widths taken
     * from that stroke's inset in the non-compact format. It returns the same count as the base
     * layer so the caller's running offset stays aligned with vb.
     */
    private static int addExitNotch(FeatureLabels featureLabels, int exitNotchNumber, StrokeResolver strokeResolver, MeshBuilder meshBuilder, float[] exitNotchWidths, VertexBuilder vb, ZoomStyle style) {
        if (!MeshBuilder.useCompactFormat()) {
            applyWidths(style, strokeResolver.zoomLevel, exitNotchNumber, exitNotchWidths);
        }
        if (MeshBuilder.useCompactFormat()) {
            MeshBuilder.copyLayer(vb, featureLabels.vertexOffset, featureLabels.vertexCount, exitNotchNumber);
        } else {
            MeshBuilder.copyLayerWithWidths(vb, featureLabels.vertexOffset, featureLabels.vertexCount, exitNotchNumber, exitNotchWidths);
        }
        return featureLabels.vertexCount;
    }

    /**
     * For each feature, keeps the paths that have at least two points under a visible style. It
     * then draws each kept path separately with the feature's caps, join and elevation and with
     * stroke 0 at currentZoom. Features with a null style are logged and skipped, and features
     * with no stroke at currentZoom draw nothing.
     */
    private static void addStyledSegments(Map<FeatureLabels, List<PathCoords>> map, CameraPosition2 camera, float currentZoom, float angleDegreesCW, StrokeResolver strokeResolver, VertexBuilder vb, MeshBuilder meshBuilder, boolean traffic) {
        float inset;
        float outset;
        float brightness;
        if (map.isEmpty()) {
            return;
        }
        // Both lists are reused across map entries and cleared at the start of each one, so they
        // only ever hold the current feature's paths.
        List<PathCoords> validPathCoords = new ArrayList<>();
        List<ZoomStyle> validSegmentStyles = new ArrayList<>();
        for (Map.Entry<FeatureLabels, List<PathCoords>> entry : map.entrySet()) {
            validPathCoords.clear();
            validSegmentStyles.clear();
            List<PathCoords> paths = entry.getValue();
            FeatureLabels labels = entry.getKey();
            ZoomStyle style = labels.style;
            if (style == null) {
                SdkLogger.warn("segment style entry is null");
                continue;
            }
            int pathCount = paths.size();
            for (int i = 0; i < pathCount; i++) {
                PathCoords coords = paths.get(i);
                // coords holds x,y pairs, so length / 2 is the point count; for example, a length
                // of 3 gives one point and the path is dropped.
                if (coords.coords.length / 2 >= 2 && style.isVisible()) {
                    validPathCoords.add(coords);
                    validSegmentStyles.add(style);
                }
            }
            Feature2 feature = style.atZoom(currentZoom);
            if (feature != null && strokeResolver.strokeCount(feature) != 0) {
                int startCap = labels.startCap;
                int endCap = labels.endCap;
                int joinType = labels.joinType;
                float labelIndex = labels.elevation();
                Segment oneSidedSegment = strokeResolver.strokeAt(feature, 0);
                // Only traffic drawing takes inset, top and bottom widths from the stroke;
                // otherwise all three are zero.
                if (traffic) {
                    inset = oneSidedSegment.inset;
                    outset = oneSidedSegment.topWidth;
                    brightness = oneSidedSegment.bottomWidth;
                } else {
                    inset = 0.0f;
                    outset = 0.0f;
                    brightness = 0.0f;
                }
                float zExtent = oneSidedSegment.width;
                for (int i2 = 0; i2 < validPathCoords.size(); i2++) {
                    PathCoords coords2 = validPathCoords.get(i2);
                    // Every entry here is the current feature's style, so all paths of one feature
                    // get the same slot.
                    int maxSegmentWidth = strokeResolver.styleSlot(validSegmentStyles.get(i2));
                    MeshBuilder.addPolyline(coords2.coords, (int[]) null, camera, zExtent, vb, startCap, endCap, joinType, labelIndex, maxSegmentWidth, traffic, inset, outset, brightness, angleDegreesCW, 0, coords2.distanceOffset);
                }
            }
        }
    }

    /**
     * Draws one int-coordinate piece set and returns early when there are no coordinates or no
     * first style. brightness and labelIndex become the CameraPosition2 passed as the origin, and
     * angleDegreesCW is passed to collectWidths in its zoom position.
     */
    private static void drawIntStrip(int[] coords, int[] bounds, int[] offsets, ZoomStyle[] styles, int startCap, int endCap, int joinStyle, int brightness, int labelIndex, float angleDegreesCW, boolean isOneSided, boolean insetEnabled, float[] outerWidths, float[] topWidths, float[] bottomWidths, float insetOffset, VertexBuilder vb, MeshBuilder meshBuilder, float angle, int[] startEndInfos, int[] emissiveInfos) {
        if (coords.length == 0) {
            return;
        }
        if (styles[0] == null) {
            return;
        }
        MeshBuilder.addStyledPolyline(coords, bounds, new CameraPosition2(brightness, labelIndex), collectWidths(offsets, styles, angleDegreesCW, isOneSided), vb, startCap, endCap, joinStyle, 0.0f, offsets, insetEnabled, outerWidths, topWidths, bottomWidths, true, insetOffset, angle, startEndInfos, emissiveInfos);
    }

    /**
     * Float-coordinate counterpart of drawIntStrip: it takes startT and endT instead of an origin
     * and passes exaggeration to collectWidths in its zoom position.
     */
    private static void drawFloatStrip(float[] coords, int[] bounds, int[] offsets, ZoomStyle[] styles, int startCap, int endCap, int joinStyle, float startT, float endT, float exaggeration, boolean isOneSided, boolean insetEnabled, float[] outerWidths, float[] topWidths, float[] bottomWidths, float insetOffset, VertexBuilder vb, MeshBuilder meshBuilder, float angle) {
        if (coords.length == 0) {
            return;
        }
        if (styles[0] == null) {
            return;
        }
        MeshBuilder.addFloatPolyline(coords, bounds, startT, endT, collectWidths(offsets, styles, exaggeration, isOneSided), vb, startCap, endCap, joinStyle, 0.0f, offsets, insetEnabled, outerWidths, topWidths, bottomWidths, insetOffset, 0, angle);
    }

    /**
     * Produces one width per style index: the width of the first stroke of styles[i] at the
     * truncated zoom. It uses the alternate strokes when one-sided and leaves 0 when there are
     * none. For example, labelIndex 15.7 reads zoom 15. Every styles[i] up to offsets.length must
     * be non-null, because callers check only styles[0].
     */
    private static float[] collectWidths(int[] offsets, ZoomStyle[] styles, float labelIndex, boolean isOneSided) {
        float[] widths = new float[offsets.length];
        for (int i = 0; i < offsets.length; i++) {
            Feature2 feature = styles[i].atZoom((float) ((int) labelIndex));
            Segment[] sideSegments = isOneSided ? feature.alternateStrokes : feature.strokes;
            if (sideSegments.length > 0) {
                widths[i] = sideSegments[0].width;
            }
        }
        return widths;
    }

    /**
     * Collects every drawable path across all features and lets PolylineStitcher merge connected
     * ones. For each merged path it builds per-piece arrays of slot, width, traffic widths and end
     * vertex index. It draws one styled polyline per merged path with caps resolved once for the
     * whole map.
     */
    private static void addStitchedSegments(Map<FeatureLabels, List<PathCoords>> map, int exitNotchNumber, int brightness, CameraPosition2 camera, float currentZoom, float angleDegreesCW, StrokeResolver strokeResolver, VertexBuilder vb, MeshBuilder meshBuilder, boolean traffic) {
        int elementKey;
        List<PathCoords> validPathCoords = new ArrayList<>();
        if (map.isEmpty()) {
            return;
        }
        List<ZoomStyle> validSegmentStyles = new ArrayList<>();
        List<Integer> jointTypes = new ArrayList<>();
        // Caps come from the style of whichever key the map yields first; if that style is null
        // the method returns even when other features have styles.
        ZoomStyle style = map.keySet().iterator().next().style;
        if (style == null) {
            return;
        }
        for (Map.Entry<FeatureLabels, List<PathCoords>> entry : map.entrySet()) {
            List<PathCoords> paths = entry.getValue();
            FeatureLabels labels = entry.getKey();
            if (labels.style == null) {
                SdkLogger.warn("null style entry for a segment.");
                continue;
            }
            ZoomStyle style2 = labels.style;
            // Features whose style has no entry at currentZoom contribute no paths.
            if (style2.atZoom(currentZoom) != null) {
                int pathCount = paths.size();
                for (int i = 0; i < pathCount; i++) {
                    PathCoords coords = paths.get(i);
                    if (coords.coords.length / 2 >= 2 && style2.isVisible()) {
                        validPathCoords.add(coords);
                        validSegmentStyles.add(style2);
                        jointTypes.add(Integer.valueOf(labels.joinType));
                    }
                }
            }
        }
        if (validPathCoords.isEmpty()) {
            return;
        }
        ArrayList<List<Integer>> connectedRuns = new ArrayList<>();
        // Fills connectedRuns with, for each merged path, the indices into validPathCoords of the
        // pieces it contains in order. The drawing loop below indexes stitchedPaths and
        // connectedRuns by the same position.
        List<PathCoords> stitchedPaths = PolylineStitcher.stitch(validPathCoords, connectedRuns);
        List<int[]> finalElevations = new ArrayList<>();
        List<float[]> finalWidths = new ArrayList<>();
        List<int[]> finalDistances = new ArrayList<>();
        List<float[]> finalInnerWidths = new ArrayList<>();
        List<float[]> finalTopWidths = new ArrayList<>();
        List<float[]> finalBottomWidths = new ArrayList<>();
        List<Integer> finalJointTypes = new ArrayList<>();
        for (List<Integer> run : connectedRuns) {
            int[] pathElevations = new int[run.size()];
            float[] pathWidths = new float[run.size()];
            int[] pathDistances = new int[run.size()];
            float[] pathInnerWidths = new float[run.size()];
            float[] pathTopWidths = new float[run.size()];
            float[] pathBottomWidths = new float[run.size()];
            int lastElevationIndex = run.size() - 1;
            int pathLength = 0;
            int lastJointType = 0;
            for (int coIndex = 0; coIndex < run.size(); coIndex++) {
                int index = run.get(coIndex).intValue();
                ZoomStyle subrouteStyle = validSegmentStyles.get(index);
                pathElevations[coIndex] = strokeResolver.styleSlot(subrouteStyle);
                Feature2 subrouteFeature = subrouteStyle.atZoom(currentZoom);
                pathWidths[coIndex] = 0.0f;
                pathInnerWidths[coIndex] = 0.0f;
                // Without a stroke, the width stays 0. The top and bottom widths keep the zero
                // they were created with, as they do whenever traffic is off.
                if (strokeResolver.strokeCount(subrouteFeature) > 0) {
                    Segment segment = strokeResolver.strokeAt(subrouteFeature, 0);
                    if (traffic) {
                        pathInnerWidths[coIndex] = segment.inset;
                        pathTopWidths[coIndex] = segment.topWidth;
                        pathBottomWidths[coIndex] = segment.bottomWidth;
                    }
                    pathWidths[coIndex] = segment.width;
                }
                // Joined paths share their end vertex with the next path's start vertex.
                if (coIndex != lastElevationIndex) {
                    elementKey = 1;
                } else {
                    elementKey = 0;
                }
                // Holds the cumulative point count. For pieces of 4, 3 and 5 points it gives 3, 5
                // and 10: each entry is the index of the vertex where that piece ends in the
                // merged path, and the last entry is the merged point count (4 + 3 + 5 - 2).
                pathLength += validPathCoords.get(index).coords.length / 2 - elementKey;
                pathDistances[coIndex] = pathLength;
                // Only the last piece's join type survives, giving one join type per merged path.
                lastJointType = jointTypes.get(index).intValue();
            }
            finalElevations.add(pathElevations);
            finalWidths.add(pathWidths);
            finalDistances.add(pathDistances);
            finalInnerWidths.add(pathInnerWidths);
            finalTopWidths.add(pathTopWidths);
            finalBottomWidths.add(pathBottomWidths);
            finalJointTypes.add(Integer.valueOf(lastJointType));
        }
        List<int[]> list = finalElevations;
        List<float[]> list2 = finalWidths;
        List<int[]> list3 = finalDistances;
        List<float[]> list4 = finalInnerWidths;
        List<float[]> list5 = finalTopWidths;
        List<float[]> list6 = finalBottomWidths;
        float currentZoom2 = currentZoom;
        // exitNotchNumber and brightness serve as the requested start and end caps here, and
        // currentZoom picks the stroke that decides whether a textured cap must fall back.
        CapPair caps = resolveCaps(strokeResolver, style, currentZoom2, exitNotchNumber, brightness);
        float currentZoom3 = angleDegreesCW;
        int strip = 0;
        // One call per merged path, each using that run's per-piece arrays and the merged path's
        // distance offset.
        while (strip < connectedRuns.size()) {
            MeshBuilder.addStyledPolyline(stitchedPaths.get(strip).coords, list3.get(strip), camera, list2.get(strip), vb, caps.start, caps.end, finalJointTypes.get(strip).intValue(), 0.0f, list.get(strip), traffic, list4.get(strip), list5.get(strip), list6.get(strip), false, currentZoom3, stitchedPaths.get(strip).distanceOffset, (int[]) null, (int[]) null);
            strip++;
        }
    }

    /**
     * merge selects stitching across features; otherwise features are drawn path by path. Returns
     * null when nothing was added. The traffic flag picks the build mode, and the caller decides
     * depth writes.
     */
    public static RenderBatch buildRoutePolyline(Map<FeatureLabels, List<PathCoords>> map, int exitNotchNumber, int brightness, CameraPosition2 camera, float currentZoom, float angleDegreesCW, StrokeResolver strokeResolver, VertexBuilder vb, MeshBuilder meshBuilder, boolean merge, boolean traffic, boolean depthWriteOn) {
        if (merge) {
            addStitchedSegments(map, exitNotchNumber, brightness, camera, currentZoom, angleDegreesCW, strokeResolver, vb, meshBuilder, traffic);
        } else {
            addStyledSegments(map, camera, currentZoom, angleDegreesCW, strokeResolver, vb, meshBuilder, traffic);
        }
        if (vb.count <= 0) {
            return null;
        }
        RenderBatch batch = vb.build(traffic ? 4 : 5);
        batch.setDepthWrite(depthWriteOn);
        return batch;
    }

    /**
     * For each group, resolves caps from the first style of its first segment, reads the
     * polyline's INTERCEPT extension and draws every segment as int strips. The first segment's
     * styles[0] must be set, because resolveCaps dereferences it. angleDegreesCW is passed to
     * resolveCaps in its zoom position.
     */
    public static RenderBatch buildGroups(List<SegmentGroup> list, int exitNotchNumber, int brightness, float angleDegreesCW, boolean intercepted, boolean topPolygon, float[] outerWidths, float[] topWidths, float[] bottomWidths, float insetOffset, VertexBuilder vb, MeshBuilder meshBuilder, StrokeResolver strokeResolver) {
        for (SegmentGroup group : list) {
            CapPair caps = resolveCaps(strokeResolver, group.segments.get(0).styles[0], angleDegreesCW, group.startCap, group.endCap);
            av.e_2 extendable = group.polyline;
            // When the extension value is absent, its default is used as the intercept.
            av.f_2 extension = av.a(FeatureAccessor.INTERCEPT);
            extendable.a(extension);
            Object value = extendable.B.b(extension.d);
            float intercept = (Float) (value == null ? extension.b : extension.a(value));
            for (StyledSegment segment : group.segments) {
                // exitNotchNumber and brightness land in drawIntStrip's brightness and labelIndex
                // parameters, which become the origin position.
                drawIntStrip(segment.vertices, segment.insertions, segment.styleIndices, segment.styles, caps.start, caps.end, group.joinType, exitNotchNumber, brightness, angleDegreesCW, intercepted, topPolygon, outerWidths, topWidths, bottomWidths, insetOffset, vb, meshBuilder, intercept, segment.startInfo, segment.endInfo);
            }
        }
        return finishBatch(vb, topPolygon);
    }

    /**
     * Same flow as buildGroups, but it draws each segment's float vertices between startT and
     * endT.
     */
    public static RenderBatch buildScaledGroups(List<SegmentGroup> list, float startT, float endT, float angleDegreesCW, boolean intercepted, boolean topPolygon, float[] outerWidths, float[] topWidths, float[] bottomWidths, float insetOffset, VertexBuilder vb, MeshBuilder meshBuilder, StrokeResolver strokeResolver) {
        for (SegmentGroup group : list) {
            CapPair caps = resolveCaps(strokeResolver, group.segments.get(0).styles[0], angleDegreesCW, group.startCap, group.endCap);
            av.e_2 extendable = group.polyline;
            av.f_2 extension = av.a(FeatureAccessor.INTERCEPT);
            extendable.a(extension);
            Object value = extendable.B.b(extension.d);
            float intercept = (Float) (value == null ? extension.b : extension.a(value));
            for (StyledSegment segment : group.segments) {
                drawFloatStrip(segment.floatVertices, segment.insertions, segment.styleIndices, segment.styles, caps.start, caps.end, group.joinType, startT, endT, angleDegreesCW, intercepted, topPolygon, outerWidths, topWidths, bottomWidths, insetOffset, vb, meshBuilder, intercept);
            }
        }
        return finishBatch(vb, topPolygon);
    }

    /**
     * Returns null for an empty builder; otherwise it builds with the mode chosen by topPolygon,
     * always with depth writes off.
     */
    private static RenderBatch finishBatch(VertexBuilder vb, boolean topPolygon) {
        if (vb.count > 0) {
            RenderBatch batch = vb.build(topPolygon ? 4 : 5);
            batch.setDepthWrite(false);
            return batch;
        }
        return null;
    }

    /**
     * Mutable so resolveCaps can downgrade either cap after construction.
     */
    private static final class CapPair {
        public int start;
        public int end;

        CapPair(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * For up to four consecutive zooms starting at brightness, writes the inset of stroke
     * exitNotchNumber into outerWidths[i]. For example, with brightness 14 and six layers it reads
     * zooms 14 to 17 into slots 0 to 3. Slots whose stroke list is too short keep their earlier
     * value.
     */
    private static void applyWidths(ZoomStyle styles, int brightness, int exitNotchNumber, float[] outerWidths) {
        int numSides = Math.min(4, styles.layerCount(brightness));
        for (int i = 0; i < numSides; i++) {
            Segment[] sidedSegments = styles.atZoom((float) (i + brightness)).strokes;
            if (sidedSegments.length > exitNotchNumber) {
                outerWidths[i] = sidedSegments[exitNotchNumber].inset;
            }
        }
    }

    /**
     * Returns the requested caps unchanged when the feature has no stroke; otherwise it inspects
     * the cap textures of stroke 0.
     */
    private static CapPair resolveCaps(StrokeResolver strokeResolver, ZoomStyle styles, float labelIndex, int startCap, int endCap) {
        Feature2 feature = styles.atZoom(labelIndex);
        CapPair caps = new CapPair(startCap, endCap);
        if (strokeResolver.strokeCount(feature) <= 0) {
            return caps;
        }
        Segment oneSidedSegment = strokeResolver.strokeAt(feature, 0);
        // A cap of type 4 without textures falls back to type 0.
        if (caps.start == 4 && oneSidedSegment.startCapTextures.entries().isEmpty()) {
            caps.start = 0;
        }
        if (caps.end == 4 && oneSidedSegment.endCapTextures.entries().isEmpty()) {
            caps.end = 0;
        }
        return caps;
    }

    /**
     * Decoded form of one Polyline: its vertices split into StyledSegment pieces, plus the cap and
     * join types with defaults for unknown values.
     */
    public static final class SegmentGroup {
        public final Polyline polyline;
        public final List<StyledSegment> segments;
        public final int startCap;
        public final int endCap;
        public final int joinType;
        /**
         * Zero means the length is not yet computed, so a genuinely zero length is recomputed on
         * every call.
         */
        private float cachedLength = 0.0f;

        /**
         * The decoder's type selects float or int decoding of the main vertex data. The START_DATA
         * and END_DATA extensions are decoded when present. In float mode startValues and endInfo
         * remain null. On IOException both vertex arrays become the empty sentinels, the error is
         * reported and endInfo keeps whatever endValues held.
         */
        public SegmentGroup(Polyline polyline, PolylineDecoder decoder) {
            this.polyline = polyline;
            boolean isFloat = decoder instanceof FloatPolylineDecoder;
            int[] endValues = null;
            int[] startValues = null;
            int[] intVertices;
            float[] floatVertices;
            int[] endInfo;
            try {
                if (isFloat) {
                    intVertices = RouteSegments.EMPTY_INTS;
                    floatVertices = decoder.decodeFloats(polyline.vertexData, 0);
                    av.f_2 startExtension = TileExtensions.START_DATA;
                    av.f_2 checkedStart = av.a(startExtension);
                    polyline.a(checkedStart);
                    if (polyline.B.a(checkedStart.d)) {
                        av.f_2 startValueExtension = av.a(startExtension);
                        polyline.a(startValueExtension);
                        Object value = polyline.B.b(startValueExtension.d);
                        decoder.decodeFloats((r_2) (value == null ? startValueExtension.b : startValueExtension.a(value)), 1);
                    }
                    av.f_2 endExtension = TileExtensions.END_DATA;
                    av.f_2 checkedEnd = av.a(endExtension);
                    polyline.a(checkedEnd);
                    if (polyline.B.a(checkedEnd.d)) {
                        av.f_2 endValueExtension = av.a(endExtension);
                        polyline.a(endValueExtension);
                        Object value = polyline.B.b(endValueExtension.d);
                        decoder.decodeFloats((r_2) (value == null ? endValueExtension.b : endValueExtension.a(value)), 1);
                    }
                    endInfo = null;
                } else {
                    intVertices = decoder.decodeInts(polyline.vertexData, 0);
                    floatVertices = RouteSegments.EMPTY_FLOATS;
                    av.f_2 startExtension = TileExtensions.START_DATA;
                    av.f_2 checkedStart = av.a(startExtension);
                    polyline.a(checkedStart);
                    if (polyline.B.a(checkedStart.d)) {
                        av.f_2 startValueExtension = av.a(startExtension);
                        polyline.a(startValueExtension);
                        Object value = polyline.B.b(startValueExtension.d);
                        startValues = decoder.decodeInts((r_2) (value == null ? startValueExtension.b : startValueExtension.a(value)), 1);
                    } else {
                        startValues = null;
                    }
                    av.f_2 endExtension = TileExtensions.END_DATA;
                    av.f_2 checkedEnd = av.a(endExtension);
                    polyline.a(checkedEnd);
                    if (polyline.B.a(checkedEnd.d)) {
                        av.f_2 endValueExtension = av.a(endExtension);
                        polyline.a(endValueExtension);
                        Object value = polyline.B.b(endValueExtension.d);
                        endValues = decoder.decodeInts((r_2) (value == null ? endValueExtension.b : endValueExtension.a(value)), 1);
                    }
                    endInfo = endValues;
                }
            } catch (IOException e) {
                intVertices = RouteSegments.EMPTY_INTS;
                floatVertices = RouteSegments.EMPTY_FLOATS;
                com.google.android.libraries.navigation.internal.aca.b_2.a.b(e);
                endInfo = endValues;
            }
            // The vertex count is the float pair count when float decoding succeeded, else the int
            // pair count when ints are present, else 0.
            this.segments = splitSegments(polyline, isFloat && floatVertices != RouteSegments.EMPTY_FLOATS ? floatVertices.length / 2 : intVertices != RouteSegments.EMPTY_INTS ? intVertices.length / 2 : 0, intVertices, floatVertices);
            this.segments.get(0).startInfo = startValues;
            fo_2.d(this.segments).endInfo = endInfo;
            // Unknown cap numbers fall back to CAP_ROUNDED_OUT and unknown join numbers to BEVEL,
            // so the three fields are always valid enum values.
            Polyline.Cap startCapValue = Polyline.Cap.forNumber(polyline.startCapType);
            if (startCapValue == null) {
                startCapValue = Polyline.Cap.CAP_ROUNDED_OUT;
            }
            this.startCap = startCapValue.value;
            Polyline.Cap endCapValue = Polyline.Cap.forNumber(polyline.endCapType);
            if (endCapValue == null) {
                endCapValue = Polyline.Cap.CAP_ROUNDED_OUT;
            }
            this.endCap = endCapValue.value;
            JoinType joinValue = JoinType.forNumber(polyline.joinStyle);
            if (joinValue == null) {
                joinValue = JoinType.BEVEL;
            }
            this.joinType = joinValue.value;
        }

        /**
         * Copies the polyline's breaks and adds numVertices as a closing break when the list is
         * empty or fo_2.d of it differs. Each break then either closes a segment or, when glued
         * and stitching is enabled, is folded into the current segment.
         */
        private static List<StyledSegment> splitSegments(Polyline polyline, int numVertices, int[] intSegments, float[] junctionOffsets) {
            List<StyledSegment> segments = new ArrayList<>();
            List<Integer> segmentBreaks = new ArrayList<>(polyline.breaks);
            if (segmentBreaks.isEmpty() || ((Integer) fo_2.d(segmentBreaks)).intValue() != numVertices) {
                segmentBreaks.add(Integer.valueOf(numVertices));
            }
            boolean stitchVectorLines = true;
            // Stitching needs both presence bit 32 and the STITCH_SEGMENTS attribute; otherwise
            // every break closes a segment.
            if (!((polyline.presenceBits & 32) != 0) || (polyline.attributes & Polyline.Attribute.ATTRIBUTES_STITCH_SEGMENTS.value) == 0) {
                stitchVectorLines = false;
            }
            int segStart = 0;
            List<Integer> stitchedBreaks = new ArrayList<>();
            for (int i = 0; i < segmentBreaks.size(); i++) {
                int breakpoint = segmentBreaks.get(i).intValue();
                // A break is glued when the vertex after it repeats the vertex before it.
                boolean isGlued = false;
                // The closing break at numVertices is never glued. Any earlier break must be at
                // least 1, because the check reads the vertex before it.
                if (breakpoint < numVertices) {
                    if (intSegments != RouteSegments.EMPTY_INTS) {
                        isGlued = intSegments[breakpoint * 2] == intSegments[(breakpoint * 2) - 2] && intSegments[(breakpoint * 2) + 1] == intSegments[(breakpoint * 2) - 1];
                    } else {
                        boolean isGlued2 = false;
                        if (junctionOffsets[breakpoint * 2] == junctionOffsets[(breakpoint * 2) - 2] && junctionOffsets[(breakpoint * 2) + 1] == junctionOffsets[(breakpoint * 2) - 1]) {
                            isGlued2 = true;
                        }
                        isGlued = isGlued2;
                    }
                }
                // For example, with breaks 3 and 6, six vertices and vertex 3 equal to vertex 2,
                // stitching yields one segment from 0 to 6 with glued break 3 instead of two
                // segments.
                if (stitchVectorLines && isGlued) {
                    stitchedBreaks.add(Integer.valueOf(breakpoint));
                } else {
                    segments.add(buildSegment(segStart, breakpoint, stitchedBreaks, intSegments, junctionOffsets));
                    stitchedBreaks.clear();
                    segStart = breakpoint;
                }
            }
            return segments;
        }

        /**
         * Without glued breaks, returns a plain copy of vertices segStart to segEnd with no
         * insertions and one style slot. With glued breaks, drops the repeated vertex at each
         * break and records where the pieces join.
         */
        private static StyledSegment buildSegment(int segStart, int segEnd, List<Integer> stitchedBreaks, int[] intSegments, float[] junctionOffsets) {
            int[] vertices;
            float[] vertices2;
            boolean isIntRepresentation = intSegments != RouteSegments.EMPTY_INTS;
            if (stitchedBreaks.isEmpty()) {
                if (isIntRepresentation) {
                    vertices = Arrays.copyOfRange(intSegments, segStart * 2, segEnd * 2);
                    vertices2 = RouteSegments.EMPTY_FLOATS;
                } else {
                    vertices2 = Arrays.copyOfRange(junctionOffsets, segStart * 2, segEnd * 2);
                    vertices = RouteSegments.EMPTY_INTS;
                }
                return new StyledSegment(new int[0], new int[1], vertices, vertices2);
            }
            int firstInsert = stitchedBreaks.get(0).intValue();
            // Each glued break drops its duplicated vertex.
            int[] vertices3 = isIntRepresentation ? new int[((segEnd - segStart) * 2) - (stitchedBreaks.size() * 2)] : RouteSegments.EMPTY_INTS;
            float[] vertices4 = isIntRepresentation ? RouteSegments.EMPTY_FLOATS : new float[((segEnd - segStart) * 2) - (stitchedBreaks.size() * 2)];
            // Trace for segStart 0, segEnd 6 and glued break 3: the array holds 5 vertices. This
            // copy moves v0 to v2, the loop then copies v4 and v5 into places 3 and 4, and
            // duplicate v3 is skipped.
            System.arraycopy(isIntRepresentation ? intSegments : junctionOffsets, segStart * 2, isIntRepresentation ? vertices3 : vertices4, 0, (firstInsert - segStart) * 2);
            for (int i = 0; i < stitchedBreaks.size(); i++) {
                int midSegment = stitchedBreaks.get(i).intValue();
                int milestone = i == stitchedBreaks.size() + -1 ? segEnd : stitchedBreaks.get(i + 1).intValue();
                System.arraycopy(isIntRepresentation ? intSegments : junctionOffsets, (midSegment * 2) + 2, isIntRepresentation ? vertices3 : vertices4, ((midSegment - segStart) * 2) - (i * 2), (((milestone - midSegment) - 1) * 2));
            }
            int[] insertions = new int[stitchedBreaks.size()];
            for (int i2 = 0; i2 < stitchedBreaks.size(); i2++) {
                // Index of the joint vertex in the compacted array; in the trace above 3 - 0 - 0 -
                // 1 = 2, which is v2.
                insertions[i2] = (stitchedBreaks.get(i2).intValue() - segStart) - i2 - 1;
            }
            // One style index slot per piece: the number of joins plus one.
            return new StyledSegment(insertions, new int[insertions.length + 1], vertices3, vertices4);
        }

        /**
         * Sums the segment lengths on first use and returns the cached total afterwards.
         */
        public final float getLength() {
            float f = this.cachedLength;
            if (f > 0.0f) {
                return f;
            }
            for (StyledSegment sSeg : this.segments) {
                this.cachedLength += sSeg.getLength();
            }
            return this.cachedLength;
        }
    }

    /**
     * One drawable piece set: vertices as int or float pairs, the join positions in insertions,
     * and one style slot and style per piece. The constructor leaves the styles null.
     */
    public static final class StyledSegment {
        public int[] startInfo;
        public int[] endInfo;
        private float cachedLength;
        public final int[] insertions;
        public final int[] vertices;
        public final float[] floatVertices;
        public final int[] styleIndices;
        public final ZoomStyle[] styles;

        public StyledSegment(int[] insertions, int[] jointIds, int[] vertices, float[] style) {
            this.insertions = insertions;
            this.styleIndices = jointIds;
            this.styles = new ZoomStyle[jointIds.length];
            // Int vertices are densified by interpolateVertices, which also shifts the given
            // insertions array in place. Float vertices are kept as passed.
            this.vertices = vertices.length > 0 ? RouteSegments.interpolateVertices(vertices, insertions) : vertices;
            this.floatVertices = style;
        }

        /**
         * Int vertices are converted to floats before measuring; the result is cached, and zero
         * counts as not cached.
         */
        public final float getLength() {
            float f = this.cachedLength;
            if (f > 0.0f) {
                return f;
            }
            if (this.vertices.length != 0) {
                float[] vertices = new float[this.vertices.length];
                for (int i = 0; i < this.vertices.length; i++) {
                    vertices[i] = this.vertices[i];
                }
                this.cachedLength = computeLength(vertices);
            } else if (this.floatVertices.length != 0) {
                this.cachedLength = computeLength(this.floatVertices);
            }
            return this.cachedLength;
        }

        /**
         * Sums the Euclidean distances between consecutive x,y pairs, so (0,0),(3,4) gives 5;
         * fewer than two points give 0.
         */
        private static float computeLength(float[] vertices) {
            Point2 v1 = new Point2();
            Point2 v2 = new Point2();
            Point2 tmp = new Point2();
            float d = 0.0f;
            for (int i = 0; i < vertices.length - 2; i = 2 + i) {
                v1.x = vertices[i];
                v1.y = vertices[i + 1];
                v2.x = vertices[i + 2];
                v2.y = vertices[i + 3];
                Point2.subtract(v2, v1, tmp);
                d += tmp.length();
            }
            return d;
        }
    }

    /**
     * Copies the points, adding evenly spaced points between neighbours whose wrapped x difference
     * is long. Interpolation is skipped after the point whose count reaches the next insertion,
     * and the insertions array is then shifted in place to account for the added points.
     */
    static int[] interpolateVertices(int[] vertices, int[] insertions) {
        if (vertices.length == 0) {
            return new int[0];
        }
        // nextCount is a 1-based point count at which interpolation pauses; with no insertions it
        // is the total count, which the loop never reaches.
        int nextCount = insertions.length == 0 ? vertices.length / 2 : insertions[0];
        IntBuffer buf = new IntBuffer(vertices.length);
        IntBuffer added = new IntBuffer();
        int insert = 0;
        for (int i = 0; i < vertices.length - 2; i += 2) {
            int x0 = vertices[i];
            int y0 = vertices[i + 1];
            buf.add(x0);
            buf.add(y0);
            // At such a point no points are added toward the next one, and nextCount moves to the
            // following insertion or to the total count.
            if ((i / 2) + 1 == nextCount) {
                insert++;
                if (insert < insertions.length) {
                    nextCount = insertions[insert];
                } else {
                    nextCount = vertices.length / 2;
                }
            } else {
                int x1 = vertices[i + 2];
                int y1 = vertices[i + 3];
                // Only x is wrapped, so a step across the wrap seam goes the short way round while
                // y is interpolated directly.
                int dx = CameraPosition2.wrapX(x1 - x0);
                // Long x spans are subdivided into steps of at most 2^30 / 7 units.
                int count = Math.abs(dx) / 153391689;
                if (count > 0) {
                    // For example, a dx of three times the divisor gives count 3 and step 0.25,
                    // adding points at u 0.25, 0.5 and 0.75.
                    float step = 1.0f / (count + 1);
                    for (int j = 1; j <= count; j++) {
                        float u = j * step;
                        buf.add(CameraPosition2.wrapX(((int) (dx * u)) + x0));
                        buf.add(((int) (u * (y1 - y0))) + y0);
                        // Records buf.size / 2 after the point is added, which is the new point's
                        // index plus one.
                        added.add(buf.size / 2);
                    }
                }
            }
        }
        // The loop stops before the last point, so it is appended here; a single-point input
        // passes through unchanged.
        buf.add(vertices[vertices.length - 2]);
        buf.add(vertices[vertices.length - 1]);
        // Shift the break positions past every vertex that was inserted before them.
        for (int k = 0; k < added.size; k++) {
            int ins = added.values[k];
            // Each insertion at or beyond a recorded position moves up by one, and this mutates
            // the caller's array.
            for (int m = 0; m < insertions.length; m++) {
                if (insertions[m] >= ins) {
                    insertions[m]++;
                }
            }
        }
        return buf.toArray();
    }
}
