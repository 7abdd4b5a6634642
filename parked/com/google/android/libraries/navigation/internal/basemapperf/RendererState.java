/*
 * Holds per-renderer data for the perf manager. It keeps a weak reference to the renderer, the
 * measurement state, the configured frame rate, and a snapshot of the previous frame's camera,
 * zoom, tilt, bearing and time. The has-changed checks compare that snapshot with the renderer's
 * current values, and saveState then overwrites the snapshot. The renderer is read as a
 * FrameState, so FeatureTags must be assignable to it.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.renderer.FrameState;
import com.google.android.libraries.navigation.internal.maprenderer.FeatureTags;

import java.lang.ref.WeakReference;

final class RendererState {
    public int frameRate;
    public long lastUpdateTime;
    private CameraPosition2 lastCamera;
    private float lastZoom;
    private float lastTilt;
    private float lastBearing;
    public int state = PerfState.STATE_IDLE;
    /**
     * A weak reference does not keep the renderer alive. Once it is cleared, every query returns
     * false or 0 and the manager skips the renderer.
     */
    private final WeakReference<FeatureTags> rendererRef;

    RendererState(FeatureTags featureTags) {
        this.rendererRef = new WeakReference<>(featureTags);
    }

    final FeatureTags getRenderer() {
        return this.rendererRef.get();
    }

    final boolean hasCameraMoved() {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return false;
        }
        CameraPosition2 lastCamera = this.lastCamera;
        // Before the first saveState, lastCamera is null, so no motion is reported. After that,
        // any non-zero compareTo result counts as movement.
        return (lastCamera == null || lastCamera.compareTo(frameState.getCamera()) == 0) ? false : true;
    }

    final boolean hasZoomChanged() {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return false;
        }
        // A null lastCamera serves as the "no snapshot yet" guard for the zoom, tilt and bearing
        // checks as well.
        return (this.lastCamera == null || this.lastZoom == frameState.getZoom()) ? false : true;
    }

    final boolean hasTiltChanged() {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return false;
        }
        return (this.lastCamera == null || this.lastTilt == frameState.getOrientation().tilt) ? false : true;
    }

    final boolean hasBearingChanged() {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return false;
        }
        return (this.lastCamera == null || this.lastBearing == frameState.getOrientation().bearing) ? false : true;
    }

    final float getZoom() {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return 0.0f;
        }
        return frameState.getZoom();
    }

    final boolean shouldStartMeasurement() {
        FeatureTags renderer = getRenderer();
        if (renderer == null) {
            return false;
        }
        // Flag bit 4 requests measuring. Any state other than 2 may start, so a finished (3)
        // renderer can start again.
        return this.state != 2 && (renderer.flags & 4) != 0;
    }

    final boolean shouldStopMeasurement() {
        FeatureTags renderer = getRenderer();
        if (renderer == null) {
            return false;
        }
        return this.state == 2 && (renderer.flags & 4) == 0;
    }

    /**
     * The given time becomes lastUpdateTime, which the next frame uses to compute its gap.
     */
    final void saveState(long j) {
        FrameState frameState = getRenderer();
        if (frameState == null) {
            return;
        }
        this.lastCamera = frameState.getCamera();
        this.lastZoom = frameState.getZoom();
        this.lastTilt = frameState.getOrientation().tilt;
        this.lastBearing = frameState.getOrientation().bearing;
        this.lastUpdateTime = j;
    }
}
