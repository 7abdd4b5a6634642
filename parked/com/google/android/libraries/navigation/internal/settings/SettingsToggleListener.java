/*
 * Applies the show-units and highlight toggles to the controller, ignoring repeated values.
 */
package com.google.android.libraries.navigation.internal.settings;

final class SettingsToggleListener implements SettingsListener {
    private final NavigationSettingsController controller;

    SettingsToggleListener(NavigationSettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void setShowUnits(boolean showUnits) {
        // Preventing double updates.
        if (controller.showUnits == showUnits) {
            return;
        }

        controller.showUnits = showUnits;

        // Batching makes the visibility change and this request produce one speedometer
        // notification.
        controller.speedometerUpdate.begin();
        controller.updateVisibility();
        controller.speedometerUpdate.requestUpdate();
        controller.speedometerUpdate.end();
    }

    @Override
    public final void setHighlighted(boolean highlighted) {
        // Prevent double updates.
        if (controller.highlighted == highlighted) {
            return;
        }

        controller.highlighted = highlighted;

        // Visibility is not affected, so the style flag and one direct notification are enough.
        controller.styleChanged = true;
        controller.speedometerUpdate.requestUpdate();
    }
}
