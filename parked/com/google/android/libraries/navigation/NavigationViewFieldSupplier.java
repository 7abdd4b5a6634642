/*
 * Supplies NavigationView's field b on demand. Each a() call reads the field at that moment, so
 * later reassignments are seen.
 */
package com.google.android.libraries.navigation;

    final class NavigationViewFieldSupplier implements com.google.android.libraries.navigation.internal.agi.a_2 {

        private final NavigationView view;

        @Override
        public final Object a() {
            return this.view.b;
        }

        NavigationViewFieldSupplier(NavigationView view) {
            this.view = view;
        }
    }
