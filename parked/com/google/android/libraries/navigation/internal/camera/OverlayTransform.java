/*
 * Holds a mutable overlay transform: a position, a two-component scale with the CoordinateSpace it
 * is measured in, a rotation angle in degrees and the point it rotates about. The three object
 * fields are final and created per instance, so copyFrom and the setters write into them through
 * their b and a methods instead of swapping references. equals and hashCode cover all five fields,
 * so transforms compare by value.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.Point2;

import java.util.Arrays;

/**
 * 覆盖变换
 */
public final class OverlayTransform {

    /**
     * Scale space used by the public constructor, so a fresh transform measures scale in WORLD
     * space.
     */
    private static final CoordinateSpace DEFAULT_SCALE_TYPE = CoordinateSpace.WORLD;

    public final CameraPosition2 position;

    public final Point2 scale;

    public CoordinateSpace scaleType;

    public float rotationDegrees;

    public final CameraPosition2 rotationOrigin;

    public final void copyFrom(OverlayTransform transform) {
        this.position.b(transform.position);
        this.scale.a(transform.scale);
        this.scaleType = transform.scaleType;
        this.rotationDegrees = transform.rotationDegrees;
        this.rotationOrigin.b(transform.rotationOrigin);
    }

    public final void setPosition(CameraPosition2 cameraPosition2) {
        this.position.b(cameraPosition2);
    }

    /**
     * 设置缩放
     *
     * @param scale     缩放
     * @param scaleType 坐标空间类型
     */
    public final void setScale(float scale, CoordinateSpace scaleType) {
        // Scale is uniform: the same value goes in as both arguments, so setScale(2, PIXEL) passes
        // 2 and 2.
        this.scale.a(scale, scale);
        this.scaleType = scaleType;
    }

    public final void setRotation(float rotation, CameraPosition2 cameraPosition2) {
        this.rotationDegrees = rotation;
        this.rotationOrigin.b(cameraPosition2);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof OverlayTransform)) {
            return false;
        }


        OverlayTransform overlayTransform = (OverlayTransform) o;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the Float.valueOf hash below.
        return this.position.equals(overlayTransform.position)
                && this.scale.equals(overlayTransform.scale)
                && this.scaleType.equals(overlayTransform.scaleType)
                && Float.compare(this.rotationDegrees, overlayTransform.rotationDegrees) == 0
                && this.rotationOrigin.equals(overlayTransform.rotationOrigin);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.position, this.scale, this.scaleType, Float.valueOf(this.rotationDegrees), this.rotationOrigin});
    }


    @Override
    public final String toString() {
        return com.google.android.libraries.navigation.internal.aat.ai_2.a(this).a("position", this.position).a("scale", this.scale).a("scaleType", this.scaleType).a("rotationDegrees", this.rotationDegrees).a("rotationOrigin", this.rotationOrigin).toString();
    }

    private OverlayTransform(CameraPosition2 position, float scaleX, float scaleY, CoordinateSpace scaleType, float rotationDegrees, CameraPosition2 rotationOrigin) {
        // position and rotationOrigin are new CameraPosition2 objects built from the arguments, so
        // the argument objects themselves are never stored.
        this.position = new CameraPosition2(position);
        this.scale = new Point2(1.0f, 1.0f);
        this.scale.a(1.0f, 1.0f);
        this.scaleType = scaleType;
        this.rotationDegrees = 0.0f;
        this.rotationOrigin = new CameraPosition2(rotationOrigin);
    }

    public OverlayTransform() {
        this(new CameraPosition2(), 1.0f, 1.0f, DEFAULT_SCALE_TYPE, 0.0f, new CameraPosition2());
    }
}
