/*
 * Ties the controller's three subscriptions to a view's window attachment. On attach it registers
 * the speed, map-visibility and unit-setting listeners, and on detach it releases them.
 */
package com.google.android.libraries.navigation.internal.settings;

import android.view.View;

final class AttachStateListener implements View.OnAttachStateChangeListener {
    private final NavigationSettingsController controller;

    AttachStateListener(NavigationSettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        controller.speedTracker.addListener(controller.speedListener);
        controller.mapEventSubscriber.register(controller.visibilityListener);
        controller.unitPreferences.register(controller.settingsListener);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Releases in the reverse order of registration; removing the last speed listener also
        // unsubscribes the tracker from the event bus.
        controller.unitPreferences.unregister();
        controller.mapEventSubscriber.unregister();
        controller.speedTracker.removeListener(controller.speedListener);
    }
}
