/*
 * Presents a CameraController as a ViewportHost. Width and height come from its view, and the
 * current feature tags come from its scheduler, adjusted by its camera host when the host accepts
 * them. Animated view changes go straight to the camera host.
 */
package com.google.android.libraries.navigation.internal.area;

import android.animation.TimeInterpolator;

import com.google.android.libraries.navigation.internal.camera.ViewParam;
import com.google.android.libraries.navigation.internal.camera.ViewParams;
import com.google.android.libraries.navigation.internal.viewport.FeatureTags;
import com.google.android.libraries.navigation.internal.viewport.ViewportHost;

final class ClientAreaAdapter implements ViewportHost {
    private final CameraController owner;

    ClientAreaAdapter(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public final int a() {
        return owner.view.getWidth();
    }

    @Override
    public final int b() {
        return owner.view.getHeight();
    }

    @Override
    public final FeatureTags c() {
        // The adjustment is written into the tags object obtained from the scheduler, and that
        // same object is returned.
        FeatureTags tags = owner.scheduler.a();
        ViewParam params = ViewParams.a(tags.m());
        // Apply the host's adjustment only when it accepted the parameters.
        if (owner.cameraHost.a(params)) {
            tags.a(params.a());
        }
        return tags;
    }

    @Override
    public final void a(ViewParams params, int nominalDuration, TimeInterpolator interpolator) {
        owner.cameraHost.a(params, nominalDuration, interpolator);
    }
}
