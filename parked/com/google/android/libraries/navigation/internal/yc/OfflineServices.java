/*
 * Gathers the offline controller, the offline session and accessors for component objects from
 * several packages. A caller holding the object returned by OfflineNavigation.create can reach
 * each of them through this one interface.
 */
package com.google.android.libraries.navigation.internal.yc;

import com.google.android.libraries.geo.navcore.offline.OfflineController;

public interface OfflineServices extends com.google.android.libraries.navigation.internal.mi.e_2,
        com.google.android.libraries.navigation.internal.uy.b_2 {
    OfflineController getOfflineController();

    /**
     * OfflineSession implements this return type, which exposes paired a() and b() calls.
     */
    com.google.android.libraries.navigation.internal.af.a_2 getOfflineSession();

    com.google.android.libraries.navigation.internal.k.h_2 getKComponent();

      com.google.android.libraries.navigation.internal.to.b_2 getToComponent();

      com.google.android.libraries.navigation.internal.jc.n_2 getJcComponent();

      com.google.android.libraries.navigation.internal.xj.d_2 getXjComponent();

      com.google.android.libraries.navigation.internal.cy.c_2 getCyComponent();

      com.google.android.libraries.navigation.internal.yf.e_2 getYfComponent();

      com.google.android.libraries.navigation.internal.yb.g_2 getYbComponent();

}
