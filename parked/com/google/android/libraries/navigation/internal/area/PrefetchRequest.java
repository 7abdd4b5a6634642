/*
 * Ties an overlay request to camera parameter updates through a RequestCache callback. apply
 * merges incoming params into the held state, applyFrom hands the callback a camera factory, and
 * reset and onRelease undo those registrations. Two flags, guarded by the instance lock, record
 * whether a factory is registered and whether params were merged since the last release. The state
 * is read and written only under that lock, while the callback call in apply runs after the lock
 * is released.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.CameraFactory;
import com.google.android.libraries.navigation.internal.camera.CameraOptions;
import com.google.android.libraries.navigation.internal.camera.CameraProtos;
import com.google.android.libraries.navigation.internal.camera.CameraRenderer;
import com.google.android.libraries.navigation.internal.directions.OverlayProto;
import com.google.android.libraries.navigation.internal.indoor.AnchorPoint;
import com.google.android.libraries.navigation.internal.label.RouteContext;
import com.google.android.libraries.navigation.internal.label.RouteStep;

public final class PrefetchRequest extends OverlayRequest implements CameraRenderer {
    private final RequestCache.Callback callback;

    /**
     * Accumulated params; starts at the default instance so the first merge has a base to merge
     * onto.
     */
    private CameraProtos.CameraParams state = CameraProtos.CameraParams.DEFAULT_INSTANCE;
    private boolean registered;
    private boolean changed;

    PrefetchRequest(AnchorPoint anchor, RequestCache.Store store, TileFetcher fetcher,
                    RequestCache.Callback callback, OverlayProto overlay, int i, boolean z, CameraOptions options) {
        super(store, fetcher, RouteStep.create(overlay, i, RouteContext.create(anchor, null), z), options);
        this.callback = callback;
    }

    @Override
    public void onRefresh() {}

    @Override
    public void apply(CameraProtos.CameraParams params) {
        boolean wasRegistered;
        CameraProtos.CameraParams merged;
        // The current state is copied into a fresh builder and params is merged on top, so values
        // from earlier calls form the base. The flag and merged snapshot are taken under the lock
        // so the add below uses exactly the value stored.
        synchronized (this) {
            wasRegistered = registered;
            merged = state;
            av.a_2 builder = (av.a_2) merged.a(av.h_2.e, null);
            builder.a(merged);
            merged = (CameraProtos.CameraParams) ((CameraProtos.CameraParams.Builder) builder).mergeFrom(params).t();
            this.state = merged;
            changed = true;
        }
        if (!wasRegistered) {
            callback.add(this, merged);
        }
        listener2.notifyChanged(false);
    }

    @Override
    public void applyFrom(CameraFactory factory) {
        synchronized (this) {
            // Params merged while no factory was registered were passed to callback.add in apply,
            // so they are withdrawn here before the factory is added.
            if (!registered && changed) {
                callback.remove(this);
            }
            callback.addFactory(this, factory);
            listener2.notifyChanged(false);
            registered = true;
            return;
        }
    }

    @Override
    public void reset() {
        synchronized (this) {
            callback.cancel(this);
            // After the factory is cancelled, params merged while it was registered are handed to
            // callback.add so they are not lost.
            if (registered && changed) {
                callback.add(this, state);
            }
            registered = false;
            return;
        }
    }

    @Override
    public void onRelease() {
        synchronized (this) {
            if (!registered && changed) {
                callback.remove(this);
            }
            changed = false;
        }
        super.onRelease();
    }

    @Override
    public void onExit() {
        reset();
        super.onExit();
    }
    PrefetchRequest(AnchorPoint anchor, RequestCache.Store store, TileFetcher fetcher, RequestCache.Callback callback,
                    OverlayProto overlay, int i, boolean z, CameraOptions options,
                    boolean flag) {
        super(store, fetcher, RouteStep.create(overlay, i, RouteContext.create(anchor, null), z), options, false);
        this.callback = callback;
    }
}
