/*
 * Runnable that the manager's scheduleNotification submits to its executor, holding a reference to
 * that manager.
 */
package com.google.android.libraries.navigation.internal.hd;

final class StateUpdateTask implements Runnable {
    private final AssistantDrivingModeNavigationStateManager stateManager;

    StateUpdateTask(AssistantDrivingModeNavigationStateManager assistantDrivingModeNavigationStateManager) {
        this.stateManager = assistantDrivingModeNavigationStateManager;
    }

    @Override
    public final void run() {
    }
}
