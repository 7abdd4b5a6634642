/*
 * Applies SpeedTracker callbacks to the controller's fields and requests speedometer updates,
 * skipping callbacks that change nothing. It converts raw speeds into the controller's units and
 * flags when the shown speed crosses 100, so the view can react to the change in digit count. It
 * also batches limit changes so that one notification covers both the state rebuild and any
 * visibility change.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.navprotos.OptionsProtos;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

final class SettingsSpeedListener implements SpeedTracker.Listener {
    private final NavigationSettingsController controller;

    SettingsSpeedListener(NavigationSettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSpeedUnavailable() {
        // Runs for every unavailable reading, before the duplicate check.
        controller.gestureListener.onFinish();

        // Avoid double updates.
        if (controller.displayedSpeed == -1) {
            return;
        }

        // Dropping from a three-digit speed to no speed also changes the digit count.
        if (controller.speedometerViewModel.isShowingSpeed() && controller.speedometerViewModel.isShowingSpeedLimit() && controller.displayedSpeed >= 100) {
            controller.speedDigitsChanged = true;
        }
        controller.displayedSpeed = -1;
        controller.speedometerUpdate.requestUpdate();
    }

    @Override
    public final void onSpeed(float speed) {
        // Convert m/s to km/h or mph.
        speed = speed * (controller.units == OptionsProtos.DistanceUnits.KILOMETERS ? 3.6f : 2.2369363f);

        // Receives the converted speed on every reading, including one that is skipped below.
        controller.gestureListener.onScale(speed, controller.speedLimit);

        // The cast truncates: 13.9 m/s is 50.04 km/h, shown as 50.
        int displayed = (int) speed;
        // Avoid double updates.
        if (displayed == controller.displayedSpeed) {
            return;
        }

        if (controller.speedometerViewModel.isShowingSpeed() && controller.speedometerViewModel.isShowingSpeedLimit()) {
            // The number of digits changes at 100.
            if ((controller.displayedSpeed < 100 && displayed >= 100) || (controller.displayedSpeed >= 100 && displayed < 100)) {
                controller.speedDigitsChanged = true;
            }
        }
        controller.displayedSpeed = displayed;
        controller.speedometerUpdate.requestUpdate();
    }

    @Override
    public final void onDrivingMode(DrivingMode drivingMode) {
        // Only stored; no update is requested.
        controller.drivingMode = drivingMode;
    }

    @Override
    public final void onRegion(SpeedTracker.Region region) {
        if (controller.region.equals(region)) {
            return;
        }

        controller.region = region;
        controller.updateSpeedLimitState();
        controller.speedometerUpdate.requestUpdate();
    }

    @Override
    public final void onSpeedLimit(int minSpeed, int maxSpeed, OptionsProtos.DistanceUnits speedUnit) {
        boolean changed = false;
        // Take over new units.
        if (speedUnit != null && !controller.units.equals(speedUnit)) {
            controller.units = speedUnit;
            changed = true;
        }
        // check if the value changed.
        if (controller.speedLimit != minSpeed) {
            // Only the lower value is kept; maxSpeed is used only for reporting below.
            controller.speedLimit = minSpeed;
            changed = true;
        }
        // Update subscribers only when the value changes.
        if (changed) {
            // The -1 path is not batched, so the speedometer is notified only if visibility
            // changes.
            if (minSpeed == -1) {
                controller.updateSpeedLimitState();
                controller.updateVisibility();
            } else {
                // Batch the updates into one notification.
                controller.speedometerUpdate.begin();
                controller.updateSpeedLimitState();
                controller.updateVisibility();
                controller.speedometerUpdate.requestUpdate();
                controller.speedometerUpdate.end();
            }
        }

        // When there is no lower limit but there is a secondary one, the secondary value is
        // reported.
        if (minSpeed == -1 && maxSpeed != -1) {
            controller.reportSpeedLimit(maxSpeed);
        }
    }

    @Override
    public final void onReset() {
        // Sets the flag without requesting an update; the next update carries it.
        controller.styleChanged = true;
    }
}
