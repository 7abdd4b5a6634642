/*
 * Feeds map overlay show and hide events into the controller's overlay flag and recomputes
 * visibility; while an overlay is shown, the speed limit is hidden.
 */
package com.google.android.libraries.navigation.internal.settings;

final class VisibilityCallback implements VisibilityListener {
    private final NavigationSettingsController controller;

    VisibilityCallback(NavigationSettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onShow() {
        controller.overlayShown = true;
        controller.updateVisibility();
    }

    @Override
    public final void onHide() {
        controller.overlayShown = false;
        controller.updateVisibility();
    }
}
