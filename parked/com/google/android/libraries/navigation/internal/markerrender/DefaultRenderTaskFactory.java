/*
 * Makes one MarkerRenderTask per call to create, passing along the engine, fallback bitmap
 * supplier and executor this factory was built with. It keeps no cache, so the same marker yields
 * a new task each time; MarkerManager's map is what keeps one task per marker.
 */
package com.google.android.libraries.navigation.internal.markerrender;

import com.google.android.libraries.navigation.internal.camera.v_2;
import com.google.android.libraries.navigation.internal.route2.Marker2;

import java.util.concurrent.Executor;

final class DefaultRenderTaskFactory implements RenderTaskFactory {

    private final v_2 engine;
    private final com.google.android.libraries.navigation.internal.agi.a_2 bitmapSupplier;
    private final Executor executor;

    DefaultRenderTaskFactory(v_2 engine, com.google.android.libraries.navigation.internal.agi.a_2 bitmapSupplier, Executor executor) {
        this.engine = engine;
        this.bitmapSupplier = bitmapSupplier;
        this.executor = executor;
    }

    @Override
    public final MarkerRenderTask create(Marker2 marker, MarkerManager manager) {
        return new MarkerRenderTask(this.engine, manager, marker, this.bitmapSupplier, this.executor);
    }
}
