/*
 * Implements CameraCallback with empty start and stop handlers.
 */
package com.google.android.libraries.navigation.internal.camera;

final class NoOpCallback implements CameraCallback {
    @Override // com.google.android.libraries.navigation.internal.camera.CameraCallback
    public final void onStart() {
    }

    @Override // com.google.android.libraries.navigation.internal.camera.CameraCallback
    public final void onStop() {
    }

    /**
     * Returns a constant false, so an instance never reads as cancelled no matter when it is
     * asked.
     */
    @Override // com.google.android.libraries.navigation.internal.camera.CameraCallback
    public final boolean isCancelled() {
        return false;
    }
}
