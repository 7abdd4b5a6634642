/*
 * Manages one feature's label overlay by rendering frames into a FrameQueue and exposing the
 * position and anchor used to place them. Unless the request is destroyed, renderFrame asks the
 * LabelRenderer for a new LabelOverlay built from source, the placement style, be_2.a.nextInt(),
 * the zoomMatrix value and the anchor. It pushes that overlay onto frameQueue and then calls
 * onFrameQueued. Anchor and filter changes go straight to frameQueue, and an anchor change also
 * invalidates listener2. renderFrame and onRelease share this object's lock, while reset uses the
 * queue's own lock.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.be_2;
import com.google.android.libraries.navigation.internal.label.Feature2;
import com.google.android.libraries.navigation.internal.label.FrameQueue;
import com.google.android.libraries.navigation.internal.label.LabelOverlay;
import com.google.android.libraries.navigation.internal.label.LabelRenderer;
import com.google.android.libraries.navigation.internal.camera.AnchoredPosition;
import com.google.android.libraries.navigation.internal.overlay.CameraListener;
import com.google.android.libraries.navigation.internal.camera.PositionFilter;
import com.google.android.libraries.navigation.internal.camera.ViewportOptions;
import com.google.android.libraries.navigation.internal.styleproto.Anchor.AnchorPosition;
import com.google.android.libraries.navigation.internal.styleproto.LabelPlacement.PlacementStyle;
import com.google.android.libraries.navigation.internal.ui.Options;

public final class OverlayController extends OverlayRequest implements ViewportOptions {
    public final FrameQueue frameQueue = new FrameQueue();
    private final AnchorPosition styleParams;
    private final PlacementStyle labelPosition;

    OverlayController(RequestCache.Builder builder, TileFetcher tileFetcher, Feature2 feature, AnchorPosition anchorPosition, CameraListener cameraListener) {
        super(builder, tileFetcher, feature, cameraListener, false);
        this.styleParams = anchorPosition;
        // When forNumber yields null for the style's placement number, labels fall back to
        // CENTER_LEFT_TO_CENTER_RIGHT.
        PlacementStyle labelPosition = PlacementStyle.forNumber(feature.style().placement);
        this.labelPosition = labelPosition == null ? PlacementStyle.CENTER_LEFT_TO_CENTER_RIGHT : labelPosition;
    }

    /**
     * Synchronized like onRelease, so a release can't interleave with building and queueing a
     * frame; after destroyed is set, nothing is rendered.
     */
    final synchronized void renderFrame(LabelRenderer labelRenderer, float zoomMatrix, Options pickParams) {
        if (destroyed) {
            return;
        }
        LabelOverlay overlay = labelRenderer.createOverlay(this.source, this.labelPosition, be_2.a.nextInt(), zoomMatrix, this.styleParams, pickParams, this);
        this.frameQueue.push(overlay);
        // Called only after the push, so whatever it triggers already finds the new overlay in the
        // queue.
        onFrameQueued();
    }

    @Override
    public final void reset() {
        FrameQueue frameQueue = this.frameQueue;
        // Holds the queue's lock rather than this object's, so it doesn't wait behind renderFrame
        // or onRelease; only the current overlay, if there is one, is reset.
        synchronized(frameQueue.lock) {
            LabelOverlay labelOverlay = frameQueue.current;
            if (labelOverlay != null) {
                labelOverlay.reset();
            }
        }
    }

    @Override
    public final void onEnter() {
        if (!this.notifyReady()) {
            this.listener2.requestRefresh(false);
        }
    }

    @Override
    public final synchronized void onRelease() {
        // Unregisters and drops queued frames before super.onRelease does its own cleanup.
        this.listener2.remove((OverlayRequest) this);
        this.frameQueue.clear();
        super.onRelease();
    }

    @Override
    public final void setAnchoredPosition(AnchoredPosition anchoredPosition) {
        this.frameQueue.setAnchoredPosition(anchoredPosition);
        // The invalidate picks up the new anchor position; setFilter, by contrast, doesn't
        // invalidate.
        this.listener2.invalidate();
    }

    @Override
    public final void setFilter(PositionFilter positionFilter) {
        this.frameQueue.setFilter(positionFilter);
    }

    @Override
    public final CameraPosition2 getPosition() {
        // No camera position is reported while placement().e() holds, so callers must handle null.
        if (this.source.placement().e()) {
            return null;
        }
        return as.a(this.source.placement().a()).position;
    }

    @Override
    public final AnchorPosition getAnchor() {
        return this.styleParams;
    }

    /**
     * Refresh notifications are ignored.
     */
    @Override
    public final void onRefresh() {
    }
}
