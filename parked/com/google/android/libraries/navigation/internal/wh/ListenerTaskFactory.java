/*
 * Builds a vu.b_2 on each a() call from four suppliers captured by create. provideTask asks every
 * supplier for its current value, in the order ap, wq.a_2, wy.b_2 and the set of vu.b_2, and
 * buildTask hands them in that order to g_2.a, whose result goes through j_2.b. Instances come
 * only from create, which passes its arguments through in the same order.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.od.ap;

import java.util.Set;

public final class ListenerTaskFactory implements f_2 {
    private final a_2<Set<com.google.android.libraries.navigation.internal.vu.b_2>> eventsProvider;
    private final a_2<ap> providesRouteEvents;
    private final a_2<com.google.android.libraries.navigation.internal.wy.b_2> providesStateSource;
    private final a_2<com.google.android.libraries.navigation.internal.wq.a_2> sourceProvider;

    /**
     * Field names do not match what they hold: the ap supplier lands in providesRouteEvents, the
     * wq.a_2 one in sourceProvider and the wy.b_2 one in providesStateSource, so edits should
     * follow the types.
     */
    private ListenerTaskFactory(a_2<ap> offRoadRouterConnectionManager, a_2<com.google.android.libraries.navigation.internal.wq.a_2> settingsStore, a_2<com.google.android.libraries.navigation.internal.wy.b_2> routeEvents, a_2<Set<com.google.android.libraries.navigation.internal.vu.b_2>> events) {
        this.providesRouteEvents = offRoadRouterConnectionManager;
        this.sourceProvider = settingsStore;
        this.providesStateSource = routeEvents;
        this.eventsProvider = events;
    }

    private static com.google.android.libraries.navigation.internal.vu.b_2 buildTask(ap executor, com.google.android.libraries.navigation.internal.wq.a_2 stateSource, com.google.android.libraries.navigation.internal.wy.b_2 routeEvents, Set<com.google.android.libraries.navigation.internal.vu.b_2> set) {
        return j_2.b(g_2.a(executor, stateSource, routeEvents, set));
    }

    @Override
    public final Object a() {
        return provideTask();
    }

    /**
     * Suppliers are queried on every call rather than cached here, so each call sees whatever each
     * supplier returns at that moment.
     */
    private final com.google.android.libraries.navigation.internal.vu.b_2 provideTask() {
        return buildTask(this.providesRouteEvents.a(), this.sourceProvider.a(), this.providesStateSource.a(), this.eventsProvider.a());
    }

    public static ListenerTaskFactory create(a_2<ap> offRoadRouterConnectionManager, a_2<com.google.android.libraries.navigation.internal.wq.a_2> settingsStore, a_2<com.google.android.libraries.navigation.internal.wy.b_2> routeEvents, a_2<Set<com.google.android.libraries.navigation.internal.vu.b_2>> events) {
        return new ListenerTaskFactory(offRoadRouterConnectionManager, settingsStore, routeEvents, events);
    }
}
