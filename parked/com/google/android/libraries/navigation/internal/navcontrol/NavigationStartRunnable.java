/*
 * Runnable that calls onNavigationStarted on one NavigationControllers, letting the start be
 * posted to a TaskRunner; of is the only way to build one.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

final class NavigationStartRunnable implements Runnable {
    private final NavigationControllers navigationController;

    private NavigationStartRunnable(final NavigationControllers navigationController) {
        this.navigationController = navigationController;
    }

    static Runnable of(final NavigationControllers navigationController) {
        return new NavigationStartRunnable(navigationController);
    }

    @Override
    public final void run() {
        this.navigationController.onNavigationStarted();
    }
}
