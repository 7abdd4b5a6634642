/*
 * Builds a vu.a_2 on each a() call from eleven suppliers captured by create. provideTask asks
 * every supplier for its value, and buildTask forwards them unchanged, in create's parameter
 * order, to g_2.a, whose result passes through j_2.b. Among the inputs are an ap and both a Set
 * and an ea_2 of vu.a_2, the same element type that SessionNotifier implements.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.betterroute.d_2;
import com.google.android.libraries.navigation.internal.betterroute.y_2;

import java.util.Set;

public final class ServiceTaskFactory implements f_2 {
    private final a_2<com.google.android.libraries.navigation.internal.wj.t_2> navcoreProvider;
    private final a_2<com.google.android.libraries.navigation.internal.wu.c_2> navStateProvider;
    private final a_2<com.google.android.libraries.geo.navcore.service.base.c_2> navcoreConfigProvider;
    private final a_2<com.google.android.libraries.geo.navcore.service.base.l_2> clockProvider;
    private final a_2<ap> executorProvider;
    private final a_2<y_2> routeProvider;
    private final a_2<com.google.android.libraries.navigation.internal.wb.o_2> statusProvider;
    private final a_2<com.google.android.libraries.navigation.internal.wb.w_2> sessionStateProvider;
    private final a_2<Set<com.google.android.libraries.navigation.internal.vu.a_2>> eventsProvider;
    private final a_2<ea_2<com.google.android.libraries.navigation.internal.vu.a_2>> listenersProvider;
    private final a_2<d_2> tripProvider;

    /**
     * Several fields do not hold what their names suggest: listeners goes to eventsProvider,
     * events to listenersProvider, routeClock to tripProvider, navcoreService to clockProvider and
     * tripState to navcoreProvider; only the field and parameter types keep this wiring right.
     */
    private ServiceTaskFactory(a_2<ap> executor, a_2<Set<com.google.android.libraries.navigation.internal.vu.a_2>> listeners, a_2<ea_2<com.google.android.libraries.navigation.internal.vu.a_2>> events, a_2<com.google.android.libraries.navigation.internal.wb.o_2> routeStatus, a_2<y_2> routeController, a_2<com.google.android.libraries.navigation.internal.wb.w_2> sessionState, a_2<com.google.android.libraries.navigation.internal.wu.c_2> navState, a_2<d_2> routeClock, a_2<com.google.android.libraries.geo.navcore.service.base.l_2> navcoreService, a_2<com.google.android.libraries.geo.navcore.service.base.c_2> navcoreConfig, a_2<com.google.android.libraries.navigation.internal.wj.t_2> tripState) {
        this.executorProvider = executor;
        this.eventsProvider = listeners;
        this.listenersProvider = events;
        this.statusProvider = routeStatus;
        this.routeProvider = routeController;
        this.sessionStateProvider = sessionState;
        this.navStateProvider = navState;
        this.tripProvider = routeClock;
        this.clockProvider = navcoreService;
        this.navcoreConfigProvider = navcoreConfig;
        this.navcoreProvider = tripState;
    }

    /**
     * Arguments pass straight through in create's parameter order; the two c_2 types come from
     * different packages and the Set and ea_2 share an element type, so when reordering, check
     * those pairs by their full types.
     */
    private static com.google.android.libraries.navigation.internal.vu.a_2 buildTask(ap executor, Set<com.google.android.libraries.navigation.internal.vu.a_2> set, ea_2<com.google.android.libraries.navigation.internal.vu.a_2> immutableList, com.google.android.libraries.navigation.internal.wb.o_2 routeStatus, y_2 betterRouteController, com.google.android.libraries.navigation.internal.wb.w_2 routeSessionState, com.google.android.libraries.navigation.internal.wu.c_2 navState, d_2 routeClock, com.google.android.libraries.geo.navcore.service.base.l_2 navcoreService, com.google.android.libraries.geo.navcore.service.base.c_2 navcoreConfig, com.google.android.libraries.navigation.internal.wj.t_2 tripState) {
        return j_2.b(g_2.a(executor, set, immutableList, routeStatus, betterRouteController, routeSessionState, navState, routeClock, navcoreService, navcoreConfig, tripState));
    }

    /**
     * Delegates so the typed result leaves as a plain Object.
     */
    @Override
    public final Object a() {
        return provideTask();
    }

    private final com.google.android.libraries.navigation.internal.vu.a_2 provideTask() {
        // Every supplier is asked again on each call, with nothing cached here; Java evaluates
        // these left to right, so suppliers are queried from executor through tripState.
        return buildTask(this.executorProvider.a(), this.eventsProvider.a(), this.listenersProvider.a(), this.statusProvider.a(), this.routeProvider.a(), this.sessionStateProvider.a(), this.navStateProvider.a(), this.tripProvider.a(), this.clockProvider.a(), this.navcoreConfigProvider.a(), this.navcoreProvider.a());
    }

    /**
     * The only way to build one; arguments are stored as given, with no null check here.
     */
    public static ServiceTaskFactory create(a_2<ap> executor, a_2<Set<com.google.android.libraries.navigation.internal.vu.a_2>> listeners, a_2<ea_2<com.google.android.libraries.navigation.internal.vu.a_2>> events, a_2<com.google.android.libraries.navigation.internal.wb.o_2> routeStatus, a_2<y_2> routeController, a_2<com.google.android.libraries.navigation.internal.wb.w_2> sessionState, a_2<com.google.android.libraries.navigation.internal.wu.c_2> navState, a_2<d_2> routeClock, a_2<com.google.android.libraries.geo.navcore.service.base.l_2> navcoreService, a_2<com.google.android.libraries.geo.navcore.service.base.c_2> navcoreConfig, a_2<com.google.android.libraries.navigation.internal.wj.t_2> tripState) {
        return new ServiceTaskFactory(executor, listeners, events, routeStatus, routeController, sessionState, navState, routeClock, navcoreService, navcoreConfig, tripState);
    }
}
