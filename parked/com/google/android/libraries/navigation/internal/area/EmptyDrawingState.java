/*
 * Placeholder CameraViewHandle with no content: its id is -1, posted runnables are dropped, route
 * metadata is null, and each spec accessor returns s() of the matching proto's default instance,
 * cast to its builder type.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.camera.CameraViewHandle;
import com.google.android.libraries.navigation.internal.proto.ElementSpec;
import com.google.android.libraries.navigation.internal.proto.LabelSpec;
import com.google.android.libraries.navigation.internal.proto.OverlayProto;
import com.google.android.libraries.navigation.internal.proto.RouteMetadata;

final class EmptyDrawingState implements CameraViewHandle {
    @Override
    public final int getId() {
        return -1;
    }

    /**
     * The runnable is neither run nor stored, so callers must not rely on it ever executing.
     */
    @Override
    public final void post(final Runnable runnable) {
    }

    @Override
    public final RouteMetadata getRouteMetadata() {
        return null;
    }

    @Override
    public final ElementSpec.Builder getElementSpec() {
        return (ElementSpec.Builder) ElementSpec.DEFAULT_INSTANCE.s();
    }

    @Override
    public final LabelSpec.Builder getLabelSpec() {
        return (LabelSpec.Builder) LabelSpec.DEFAULT_INSTANCE.s();
    }

    @Override
    public final OverlayProto.Builder getOverlayProto() {
        return (OverlayProto.Builder) OverlayProto.DEFAULT_INSTANCE.s();
    }

}
