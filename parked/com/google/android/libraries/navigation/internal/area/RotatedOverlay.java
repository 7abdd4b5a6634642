package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.VertexCoordinates;
import com.google.android.apps.gmm.renderer.RenderContext;
import com.google.android.apps.gmm.renderer.RendererThread;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto2.r_2;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.features.IndoorState;
import com.google.android.libraries.navigation.internal.indoor.TextBoxPlacement;
import com.google.android.libraries.navigation.internal.geometry.Matrix4;
import com.google.android.libraries.navigation.internal.geometry.Vector3;
import com.google.android.libraries.navigation.internal.layer.CombinedLayerCallback;
import com.google.android.libraries.navigation.internal.camera.CameraController;
import com.google.android.libraries.navigation.internal.camera.CameraSpec;
import com.google.android.libraries.navigation.internal.camera.CoordinateSpace;
import com.google.android.libraries.navigation.internal.overlay.FetcherCallback;
import com.google.android.libraries.navigation.internal.camera.OverlayTransform;
import com.google.android.libraries.navigation.internal.camera.OverlayTransformable;
import com.google.android.libraries.navigation.internal.protos.AreaContent;
import com.google.android.libraries.navigation.internal.protos.ErrorMessages;
import com.google.android.libraries.navigation.internal.protos.JoinType;
import com.google.android.libraries.navigation.internal.protos.RenderOptions;
import com.google.android.libraries.navigation.internal.scene.BatchSink;
import com.google.android.libraries.navigation.internal.scheduling.RenderExecutor;
import com.google.android.libraries.navigation.internal.tags.FeatureTags;

import java.util.ArrayList;
import java.util.List;

/**
 * Client area whose geometry can be moved, rotated and scaled through an {@link OverlayTransform}.
 */
public class RotatedOverlay extends ClientArea implements OverlayTransformable {

    private static final b_2 logger =
            b_2.a("com/google/android/libraries/navigation/internal/tx/aa");

    /** Z axis, used as the axis of rotation. */
    private static final Vector3 BLUE = new Vector3(0, 0, 1);

    private final OverlayTransform transform = new OverlayTransform();
    /**
     * Starts dirty so the first updateFrame applies the initial transform.
     */
    private boolean transformDirty = true;

    public RotatedOverlay(
            ErrorMessages errorMessages,
            VertexCoordinates coordinates,
            CombinedLayerCallback callback,
            IndoorState indoorState,
            FetcherCallback fetcherCallback,
            Projection projection,
            ClientAreaFactory factory,
            RenderContext provider,
            FeatureTags tags,
            RenderExecutor executor,
            EventBus eventBus,
            CameraController controller,
            boolean debug) {
        super(
                errorMessages,
                coordinates,
                callback,
                indoorState,
                fetcherCallback,
                projection,
                factory,
                provider,
                tags,
                executor,
                eventBus,
                controller,
                debug);
        // Initial transform: placed at dimensions, no rotation about that point, pixel scale 1.
        transform.setPosition(dimensions);
        transform.setRotation(0, dimensions);
        transform.setScale(1, CoordinateSpace.PIXEL);
    }

    @Override
    protected final AreaOverlay createOverlay(
            ClientArea parent,
            ClientAreaFactory factory,
            CombinedLayerCallback parentCallback,
            VertexCoordinates coordinates,
            TextBoxPlacement placement,
            ErrorMessages errorMessages,
            FetcherCallback fetcherCallback) {
        // first collect the contents.
        AreaContent id = errorMessages.content;
        // Missing content falls back to the default instance, so computeTiles never gets null.
        if (id == null) {
            id = AreaContent.DEFAULT_INSTANCE;
        }
        List<r_2> tiles = computeTiles(id, coordinates);

        int outlineColorInt = errorMessages.outlineColor;
        int outlineWidthPixelsInt = errorMessages.outlineWidth;
        // An unknown join type number falls back to BEVEL.
        JoinType outlineJoinType = JoinType.forNumber(errorMessages.joinType);
        if (outlineJoinType == null) {
            outlineJoinType = JoinType.BEVEL;
        }

        // Common render options for all tiles:
        RenderOptions.Builder renderOptions = (RenderOptions.Builder) RenderOptions.DEFAULT_INSTANCE.s();

        // With no tiles or no vertices these stay at Float.MAX_VALUE and become the sink origin.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        // Inject each tile into the overlay builder.
        for (r_2 tile : tiles) {
            int verticesCount = coordinates.vertexCount(tile);

            buildRenderOptions(
                    renderOptions,
                    verticesCount,
                    tile,
                    fetcherCallback,
                    outlineColorInt,
                    outlineWidthPixelsInt,
                    outlineJoinType);

            float[] points = new float[verticesCount * 2];
            coordinates.copyVertices(tile, 0, points);

            // Points hold x,y pairs; stepping by 2 to length-1 keeps i+1 in range. Three vertices
            // give 6 floats, so i = 0, 2, 4.
            for (int i = 0; i < verticesCount * 2 - 1; i += 2) {
                minX = Math.min(points[i], minX);
                minY = Math.min(points[i + 1], minY);
            }
        }

        // render options are complete; create the overlay.
        CameraSpec spec =
                factory.createController(parent, parentCallback, coordinates, (RenderOptions) renderOptions.t());

        // Nothing to render when the factory returns the empty spec.
        if (spec == EmptySpec.INSTANCE) {
            return null;
        }

        AreaOverlay overlay = (AreaOverlay) spec;

        // Shift every sink by the smallest vertex coordinates.
        List<BatchSink> sink = new ArrayList<>();
        overlay.collectSinks(sink);

        for (BatchSink dc : sink) {
            // Every sink gets the smallest x and y over all tiles as its origin, even if its own
            // vertices start elsewhere.
            dc.setOrigin(minX, minY, 0);
        }

        return overlay;
    }

    @Override
    final synchronized void updateFrame() {
        // Must run on the update thread, and draws nothing until flushPending has marked this
        // started.
        RendererThread.checkCurrent(RendererThread.UPDATE);
        if (!started) {
            return;
        }
        super.updateFrame();

        if (transformDirty) {
            // Cleared before applying; setTransform sets it again under the same lock, so no
            // change is lost.
            transformDirty = false;
            // The angle is negated here, and applyTransform negates it back for the matrix, so
            // nodes get -rotationDegrees while the matrix rotates by +rotationDegrees.
            applyTransform(
                    CameraPosition2.from(transform.position),
                    -transform.rotationDegrees,
                    CameraPosition2.from(transform.rotationOrigin),
                    transform.scale.x,
                    transform.scale.y,
                    transform.scaleType,
                    dimensions);
        }
    }

    @Override
    public final void setTransform(OverlayTransform transform2) {
        synchronized (this) {
            // Detect updates.
            boolean updatePosition = !transform.position.equals(transform2.position);
            boolean updateScale =
                    (!transform.scale.equals(transform2.scale))
                            || transform.scaleType != transform2.scaleType;
            boolean updateRotation =
                    transform.rotationDegrees != transform2.rotationDegrees
                            || !transform.rotationOrigin.equals(transform2.rotationOrigin);

            // Make a copy of the user-supplied transform.
            transform.copyFrom(transform2);

            // An identical transform neither marks dirty nor requests a render.
            if (updatePosition || updateRotation || updateScale) {
                transformDirty = true;
                // Signal the renderer to wake up.
                scheduler.requestRender();
            }
        }
    }

    @Override
    public final OverlayTransform getTransform() {
        // Callers get a copy, so changing it does not affect this overlay without setTransform.
        OverlayTransform copy = new OverlayTransform();
        synchronized (this) {
            // Make a copy of the internal transform.
            copy.copyFrom(transform);
            return copy;
        }
    }

    /**
     * Applies the transform to the local geometry and to the children.
     *
     * @param position Position of the shape
     * @param degrees Rotation in degrees.
     * @param rotationOrigin Origin for the rotation.
     * @param scale New scale
     * @param scaleY Second scale factor, used for pixel scaling
     * @param type Scale type
     * @param origin of the overlay, used to compute the offset.
     */
    private final void applyTransform(
            CameraPosition2 position,
            float degrees,
            CameraPosition2 rotationOrigin,
            float scale,
            float scaleY,
            CoordinateSpace type,
            CameraPosition2 origin) {
        CameraPosition2 offsetPosition = position;
        RendererThread.checkCurrent(RendererThread.UPDATE);
        float angle = -degrees;

        // If the rotation is not zero, rotate the position around the rotation origin.
        if (degrees != 0) {
            // Find the offset position.
            offsetPosition = position.subtract(rotationOrigin);
            // Rotate the centered offset position.
            offsetPosition.rotate(Math.toRadians(degrees));
            offsetPosition.add(rotationOrigin);
        }
        applyOffsetAndScale(offsetPosition, degrees, scale, scaleY, type);

        // Move by the offset from the position to the origin, then rotate around the
        // rotation origin.
        Matrix4 matrix = new Matrix4();

        // These steps are composed in this order; reordering them moves the rotation pivot.
        matrix.translate(
                origin.x - position.x, origin.y - position.y, 0);
        matrix.translate(rotationOrigin.x, rotationOrigin.y, 0);
        matrix.rotate(BLUE, angle);
        matrix.translate(
                -rotationOrigin.x, -rotationOrigin.y, 0);

        if (group != null) {
            // Depending on the type, we can apply one or two scaling factors.
            if (type == CoordinateSpace.WORLD) {
                group.setTransform(matrix, scale);
            } else {
                group.setTransform(matrix, scale, scaleY);
            }
        }
    }

    /** Updates the node, its children and the overlay using the provided transform parameters. */
    private void applyOffsetAndScale(
            CameraPosition2 offset,
            float rotationDegrees,
            float scale,
            float scaleY,
            CoordinateSpace type) {
        RendererThread.checkCurrent(RendererThread.UPDATE);
        // Update location.
        node.setPosition(offset);
        for (BatchSink child : collectChildren()) {
            child.setPosition(offset);
        }
        // Update rotation.
        node.setRotation(rotationDegrees);
        for (BatchSink child : collectChildren()) {
            child.setRotation(rotationDegrees);
        }
        // Update scale.
        if (type == CoordinateSpace.PIXEL) {
            // Pixel scale leaves z at 1, and the overlay gets the inverse: scale 2 gives pixel
            // scale 0.5.
            node.setScale(scale, scaleY, 1.0f);
            for (BatchSink child : collectChildren()) {
                child.setScale(scale, scaleY, 1.0f);
            }
            if (overlay != null) {
                overlay.setPixelScale(1.0f / scale);
            }
        } else {
            if (type == CoordinateSpace.WORLD) {
                node.setWorldScale(scale);
                for (BatchSink child : collectChildren()) {
                    child.setWorldScale(scale);
                }
                // A zero scale skips the inverse, leaving the overlay's previous world scale.
                if (scale != 0 && overlay != null) {
                    overlay.setWorldScale(1f / scale);
                }
            } else {
                // Position and rotation have already been applied when this throws.
                throw new UnsupportedOperationException("This scale type is not supported yet.");
            }
        }
    }
}
