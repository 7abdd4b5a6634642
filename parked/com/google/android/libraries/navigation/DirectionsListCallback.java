/*
 * Ready callback for a DirectionsListView that holds the saved Bundle until the navigator and
 * controller arrive. It then finishes the view's setup in steps that depend on the view's own
 * flags.
 */
package com.google.android.libraries.navigation;

import android.os.Bundle;

import com.google.android.libraries.navigation.internal.compasscontrol.bw;
import com.google.android.libraries.navigation.internal.compasscontrol.bz;

    final class DirectionsListCallback implements bw {
        private final DirectionsListView view;
        private final Bundle savedInstanceState;

        @Override
        public final void a(Navigator navigator, com.google.android.libraries.navigation.internal.yc.y_2 controller) {
            DirectionsListView directionsListView = this.view;
            // The navigator is stored before any flag-guarded step runs. The cast throws
            // ClassCastException if the navigator is not a bz.
            directionsListView.a = (bz) navigator;
            // Each flag is read from the view at callback time. Only the b step receives the saved
            // Bundle and the controller. The c and d steps run in that order.
            if (directionsListView.b) {
                directionsListView.a(this.savedInstanceState, controller);
            }
            DirectionsListView directionsListView2 = this.view;
            if (directionsListView2.c) {
                DirectionsListView.access$20900(directionsListView2);
            }
            DirectionsListView directionsListView3 = this.view;
            if (directionsListView3.d) {
                DirectionsListView.access$20800(directionsListView3);
            }
        }

        DirectionsListCallback(DirectionsListView directionsListView, Bundle bundle) {
            this.view = directionsListView;
            this.savedInstanceState = bundle;
        }
    }
