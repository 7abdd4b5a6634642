/*
 * Buffers overlays, padding, traffic style and a route listener set before any map is attached. It
 * replays them onto the marker manager, bounds source and event bus passed to attach, after which
 * each setter goes straight to the attached object. Traffic enablement and its saved-state round
 * trip are delegated to TrafficState. detach unregisters the route listener and drops the traffic
 * style, so a later attach does not restore them.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import android.graphics.Rect;
import android.os.Bundle;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.fn.ae_2;
import com.google.android.libraries.navigation.internal.fn.ag_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.navcallbacks.q_2;

import java.util.ArrayList;
import java.util.List;

public final class RouteOverlayManager {
    // Overlays added before a marker manager is attached.
    private final List<com.google.android.libraries.navigation.internal.vj.c_2> pendingOverlays = new ArrayList<>();
    private final TrafficState trafficState;
    private com.google.android.libraries.navigation.internal.xd.f_2 boundsSource;
    private com.google.android.libraries.navigation.internal.vi.b_2 markerManager;
    private q_2 trafficStyle;
    private ae_2 eventBus;
    private ag_2 routeListener;
    /**
     * Latest padding set before attach, in left, top, right, bottom order; each call overwrites
     * the previous one.
     */
    private int[] pendingPadding;

    private RouteOverlayManager(TrafficState trafficState) {
        this.trafficState = trafficState;
    }

    public static RouteOverlayManager create() {
        return new RouteOverlayManager(new TrafficState());
    }

    private final void clearTrafficStyle() {
        at.UI_THREAD.a(true);
        this.trafficStyle = null;
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.a = null;
        }
    }

    /**
     * routeListener is nulled even when no bus is attached, so a listener still waiting for attach
     * is discarded too.
     */
    private final void removeRouteListener() {
        at.UI_THREAD.a(true);
        ag_2 listener = this.routeListener;
        if (listener != null) {
            ae_2 bus = this.eventBus;
            if (bus != null) {
                bus.b(listener);
            }
            this.routeListener = null;
        }
    }

    public final void saveState(Bundle bundle) {
        this.trafficState.saveState(bundle);
    }

    /**
     * Before attach this only drops the queued overlays; after attach it defers to the marker
     * manager's a().
     */
    public final void release() {
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.a();
        } else {
            this.pendingOverlays.clear();
        }
    }

    public final Rect getBounds() {
        return as.a(this.boundsSource).b();
    }

    /**
     * Applies buffered state in a fixed order: the style is assigned to the manager before queued
     * overlays are added, then padding, then the route listener. pendingOverlays is emptied
     * afterwards, but pendingPadding is kept, so the same padding is replayed on any later attach.
     */
    public final void attach(com.google.android.libraries.navigation.internal.ey.d_2 mapEngine,
            com.google.android.libraries.navigation.internal.vi.b_2 markerManager,
            com.google.android.libraries.navigation.internal.xd.f_2 boundsSource, ae_2 eventBus) {
        at.UI_THREAD.a(true);
        this.markerManager = markerManager;
        this.boundsSource = boundsSource;
        this.eventBus = eventBus;
        this.trafficState.attach(mapEngine);
        q_2 style = this.trafficStyle;
        if (style != null) {
            markerManager.a = style;
        }
        for (com.google.android.libraries.navigation.internal.vj.c_2 overlay : this.pendingOverlays) {
            markerManager.a(overlay);
        }
        this.pendingOverlays.clear();
        int[] padding = this.pendingPadding;
        if (padding != null) {
            boundsSource.a(padding[0], padding[1], padding[2], padding[3]);
        }
        ag_2 listener = this.routeListener;
        if (listener != null) {
            eventBus.a(listener);
        }
    }

    /**
     * routeListener and trafficStyle are nulled here, so a caller that wants them after a
     * following attach must set them again.
     */
    public final void detach() {
        removeRouteListener();
        clearTrafficStyle();
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.a();
        }
    }

    public final void restoreState(Bundle bundle) {
        this.trafficState.restoreState(bundle);
    }

    public final com.google.android.libraries.navigation.internal.vj.c_2 addOverlay(
            com.google.android.libraries.navigation.internal.vj.b_2 options) {
        com.google.android.libraries.navigation.internal.vj.c_2 overlay = new com.google.android.libraries.navigation.internal.vj.c_2(options);
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.a(overlay);
        } else {
            this.pendingOverlays.add(overlay);
        }
        return overlay;
    }

    /**
     * Before attach the overlay is removed from the queue by equals; one that was never queued is
     * ignored.
     */
    public final void removeOverlay(com.google.android.libraries.navigation.internal.vj.c_2 overlay) {
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.b(overlay);
        } else {
            this.pendingOverlays.remove(overlay);
        }
    }

    /**
     * For example, setPadding(0, 48, 0, 96) before attach stores {0, 48, 0, 96}, which attach
     * later passes to the bounds source in the same order.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        com.google.android.libraries.navigation.internal.xd.f_2 bounds = this.boundsSource;
        if (bounds != null) {
            bounds.a(left, top, right, bottom);
        } else {
            this.pendingPadding = new int[]{left, top, right, bottom};
        }
    }

    /**
     * The style is stored even when applied directly, so a later attach can assign it to a new
     * manager.
     */
    public final void setTrafficStyle(q_2 trafficStyle) {
        this.trafficStyle = trafficStyle;
        com.google.android.libraries.navigation.internal.vi.b_2 manager = this.markerManager;
        if (manager != null) {
            manager.a = trafficStyle;
        }
    }

    /**
     * Replaces any earlier listener, and null just removes it. Without a bus the wrapper is only
     * stored, and attach registers it.
     */
    public final void setRouteListener(com.google.android.libraries.navigation.internal.uu.n_2 listener) {
        removeRouteListener();
        if (listener == null) {
            return;
        }
        RoutePointListener pointListener = new RoutePointListener(listener);
        this.routeListener = pointListener;
        ae_2 bus = this.eventBus;
        if (bus != null) {
            bus.a(pointListener);
        }
    }

    public final void setTrafficEnabled(boolean enabled) {
        this.trafficState.setTrafficEnabled(enabled);
    }
}
