/*
 * Tracks one render task per marker and forwards each task's renderer callback to an optional
 * listener. addMarker gets a task from the factory, starts its load and records it. removeMarker
 * and removeAll cancel tasks before dropping them. Tasks reach notifyListener through the executor
 * given at creation, so the listener runs on that executor and not on the renderer's calling
 * thread.
 */
package com.google.android.libraries.navigation.internal.markerrender;

import android.graphics.Bitmap;

import com.google.android.libraries.navigation.internal.camera.v_2;
import com.google.android.libraries.navigation.internal.route2.Marker2;
import com.google.android.libraries.navigation.internal.navcallbacks.q_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MarkerManager {
    private final RenderTaskFactory factory;
    /**
     * Marker2 defines no equals or hashCode of its own, so entries are matched by object identity.
     * Two markers built from the same options are two separate entries.
     */
    private final Map<Marker2, MarkerRenderTask> tasks = new HashMap<>();
    /**
     * Null means notifications are dropped. notifyListener reads this field once into a local, so
     * the null check and the call see the same value.
     */
    public q_2 listener;

    private MarkerManager(v_2 engine, com.google.android.libraries.navigation.internal.agi.a_2<Bitmap> bitmapSupplier, Executor executor, RenderTaskFactory factory) {
        this.factory = new DefaultRenderTaskFactory(engine, bitmapSupplier, executor);
    }

    public static MarkerManager create(v_2 engine, com.google.android.libraries.navigation.internal.agi.a_2<Bitmap> bitmapSupplier) {
        return new MarkerManager(engine, bitmapSupplier, com.google.android.libraries.navigation.internal.uw.b_2.a, null);
    }

    public final void removeMarker(Marker2 marker) {
        // A marker that is not present is ignored. The task is cancelled while it can still be
        // fetched from the map, and only then is the entry removed.
        if (tasks.containsKey(marker)) {
            tasks.get(marker).cancel();
            tasks.remove(marker);
        }
    }

    public final void notifyListener(Marker2 marker) {
        q_2 listener = this.listener;
        if (listener != null) {
            listener.a(marker);
        }
    }

    public final void addMarker(Marker2 marker) {
        // A marker already present is ignored, so adding it twice neither reloads nor replaces its
        // task.
        if (tasks.containsKey(marker)) {
            return;
        }
        MarkerRenderTask task = factory.create(marker, this);
        task.load();
        tasks.put(marker, task);
    }

    public final void removeAll() {
        for (MarkerRenderTask task : tasks.values()) {
            task.cancel();
        }
        // Every task is cancelled before the map is cleared, because afterwards nothing holds them
        // to cancel.
        tasks.clear();
    }
}
