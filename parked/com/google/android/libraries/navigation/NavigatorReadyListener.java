/*
 * Waits for a Navigator and then passes it the stored Intent through navigator.a. onError ignores
 * the code, so nothing happens on failure.
 */
package com.google.android.libraries.navigation;

import android.content.Intent;

    final class NavigatorReadyListener implements NavigationApi.NavigatorListener {
        private final Intent intent;

        @Override
        public final void onError(@NavigationApi.ErrorCode int errorCode) {
        }

        @Override
        public final void onNavigatorReady(Navigator navigator) {
            navigator.a(this.intent);
        }

        NavigatorReadyListener(Intent intent) {
            this.intent = intent;
        }
    }
