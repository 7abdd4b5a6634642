/*
 * Satisfies f_2 by resolving three suppliers and returning null; no wb.u_2 is ever produced, so
 * every caller of a() gets null.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.nq.d_2;

public final class TaskFactory implements f_2 {
    private final a_2<com.google.android.libraries.navigation.internal.sw.a_2> sessionProvider;
    private final a_2<d_2> configProvider;
    private final a_2<e_2> eventsProvider;

    /**
     * The parameters map straight onto fields: clock to sessionProvider, eventBus to
     * eventsProvider and provider to configProvider; create passes its three arguments in that
     * order.
     */
    private TaskFactory(a_2<com.google.android.libraries.navigation.internal.sw.a_2> clock, a_2<e_2> eventBus, a_2<d_2> provider) {
        this.sessionProvider = clock;
        this.eventsProvider = eventBus;
        this.configProvider = provider;
    }

    @Override
    public final Object a() {
        return buildResult();
    }

    private final com.google.android.libraries.navigation.internal.wb.u_2 buildResult() {
        // The dependencies are resolved, but no instance is built.
        this.sessionProvider.a();
        // Queried in create's argument order; a supplier that throws stops the rest, and a() then
        // throws instead of returning null.
        this.eventsProvider.a();
        this.configProvider.a();
        return null;
    }

    public static TaskFactory create(a_2<com.google.android.libraries.navigation.internal.sw.a_2> provider, a_2<e_2> provider2, a_2<d_2> provider3) {
        return new TaskFactory(provider, provider2, provider3);
    }
}
