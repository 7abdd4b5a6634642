/*
 * Answers state queries for a NavigationView. a() reads view.c.a.h() at each call, c() always
 * returns false, and b() does nothing.
 */
package com.google.android.libraries.navigation;

    final class NavigationViewStateListener implements com.google.android.libraries.navigation.internal.il.b_2 {
        private final NavigationView view;

        @Override
        public final boolean a() {
            return this.view.c.a.h();
        }

        NavigationViewStateListener(NavigationView view) {
            this.view = view;
        }

        @Override
        public final boolean c() {
            return false;
        }

        @Override
        public final void b() {
        }
    }
