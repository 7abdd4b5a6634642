/*
 * Ready callback for a NavigationView. It stores the navigator, then runs setup steps chosen by
 * the view's flags e and f and by view.g.a.d().
 */
package com.google.android.libraries.navigation;

import android.os.Bundle;

import com.google.android.libraries.navigation.internal.compasscontrol.bw;
import com.google.android.libraries.navigation.internal.compasscontrol.bz;

    final class NavigationViewReadyCallback implements bw {

        private final NavigationView view;
        private final Bundle savedInstanceState;

        @Override
        public final void a(Navigator navigator, com.google.android.libraries.navigation.internal.yc.y_2 controller) {
            NavigationView navigationView = this.view;
            // The cast throws ClassCastException if the navigator is not a bz.
            navigationView.d = (bz) navigator;
            if (navigationView.e) {
                // h is taken from the controller's bi() for MAP_READY before view.a receives the
                // saved Bundle and the controller.
                navigationView.h = controller.bi().a(com.google.android.libraries.navigation.internal.adb.a_2.a_3.b_2.MAP_READY);
                this.view.a(this.savedInstanceState, controller);
            }
            NavigationView navigationView2 = this.view;
            // The f step and the g step are checked separately, so both, one, or neither may run,
            // in this order.
            if (navigationView2.f) {
                navigationView2.a();
            }
            if (this.view.g.a.d().booleanValue()) {
                this.view.b();
            }
        }

        NavigationViewReadyCallback(NavigationView view, Bundle savedInstanceState) {
            this.view = view;
            this.savedInstanceState = savedInstanceState;
        }
    }
