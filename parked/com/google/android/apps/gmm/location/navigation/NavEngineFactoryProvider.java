/*
 * Holds sixteen a_2 objects and builds a new NavEngineFactory from them each time its a() is
 * called. The constructor is private, so the static create method is the only way to get an
 * instance, and it stores the a_2 references without checking them. Every a() call goes through
 * the instance createEngineFactory, which forwards all sixteen fields in declaration order to the
 * static overload, which calls the NavEngineFactory constructor. Nothing is cached, so two a()
 * calls yield two distinct factories that share the same a_2 references.
 */
package com.google.android.apps.gmm.location.navigation;

import android.content.Context;

import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.ei.h_2;
import com.google.android.libraries.navigation.internal.offlineroute.ae_2;
import com.google.android.libraries.navigation.internal.nn.aa_2;
import com.google.android.libraries.navigation.internal.nn.ad_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.pm.l_2;

/**
  * Provides {@link NavEngineFactory} instances.
  */
public final class NavEngineFactoryProvider implements f_2 {
    /**
     * These fields match NavEngineFactory's constructor parameters one for one and in the same
     * order. All the methods pass them by position, so adding or reordering one means changing the
     * constructor, create, both createEngineFactory overloads and NavEngineFactory together.
     */
    private final a_2<Context> contextSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.mp.e_2> mapSupplier;
    private final a_2<ae_2> locationSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.os.d_2> osSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.lz.e_2> eventSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockSupplier;
    private final a_2<ap> executorSupplier;
    private final a_2<bf_2> scheduledExecutorSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.pz.d_2> clearcutControllerSupplier;
    private final a_2<l_2> routeCallbackSupplier;
    private final a_2<aa_2> serviceOptionsSupplier;
    private final a_2<ad_2> serviceConfigSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.ml.a_2> mapEngineSupplier;
    private final a_2<com.google.android.libraries.navigation.internal.qh.d_2> routePlannerSupplier;
    private final a_2<h_2> sensorManagerSupplier;

    /**
     * No null check happens here: a null argument is kept. It is rejected only when a() builds a
     * NavEngineFactory, whose constructor throws with that argument's index, for example index 13
     * for a null settingsStoreSupplier.
     */
    private NavEngineFactoryProvider(
            a_2<Context> contextSupplier,
            a_2<com.google.android.libraries.navigation.internal.mp.e_2> mapSupplier,
            a_2<ae_2> locationSupplier,
            a_2<com.google.android.libraries.navigation.internal.os.d_2> osSupplier,
            a_2<com.google.android.libraries.navigation.internal.lz.e_2> eventSupplier,
            a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockSupplier,
            a_2<ap> executorSupplier,
            a_2<bf_2> scheduledExecutorSupplier,
            a_2<com.google.android.libraries.navigation.internal.pz.d_2> clearcutControllerSupplier,
            a_2<l_2> routeCallbackSupplier,
            a_2<aa_2> serviceOptionsSupplier,
            a_2<ad_2> serviceConfigSupplier,
            a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreSupplier,
            a_2<com.google.android.libraries.navigation.internal.ml.a_2> mapEngineSupplier,
            a_2<com.google.android.libraries.navigation.internal.qh.d_2> routePlannerSupplier,
            a_2<h_2> sensorManagerSupplier) {
        // These are plain assignments, so the provider keeps the very a_2 objects passed to create
        // and hands those same references to every factory it builds.
        this.contextSupplier = contextSupplier;
        this.mapSupplier = mapSupplier;
        this.locationSupplier = locationSupplier;
        this.osSupplier = osSupplier;
        this.eventSupplier = eventSupplier;
        this.clockSupplier = clockSupplier;
        this.executorSupplier = executorSupplier;
        this.scheduledExecutorSupplier = scheduledExecutorSupplier;
        this.clearcutControllerSupplier = clearcutControllerSupplier;
        this.routeCallbackSupplier = routeCallbackSupplier;
        this.serviceOptionsSupplier = serviceOptionsSupplier;
        this.serviceConfigSupplier = serviceConfigSupplier;
        this.settingsStoreSupplier = settingsStoreSupplier;
        this.mapEngineSupplier = mapEngineSupplier;
        this.routePlannerSupplier = routePlannerSupplier;
        this.sensorManagerSupplier = sensorManagerSupplier;
    }

    /**
     * A thin static wrapper over the private constructor, with the same sixteen parameters in the
     * same order. It does no validation, so a provider can be created with null a_2 arguments and
     * fail only on its first a() call.
     */
    public static NavEngineFactoryProvider create(
            a_2<Context> contextSupplier,
            a_2<com.google.android.libraries.navigation.internal.mp.e_2> mapSupplier,
            a_2<ae_2> locationSupplier,
            a_2<com.google.android.libraries.navigation.internal.os.d_2> osSupplier,
            a_2<com.google.android.libraries.navigation.internal.lz.e_2> eventSupplier,
            a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockSupplier,
            a_2<ap> executorSupplier,
            a_2<bf_2> scheduledExecutorSupplier,
            a_2<com.google.android.libraries.navigation.internal.pz.d_2> clearcutControllerSupplier,
            a_2<l_2> routeCallbackSupplier,
            a_2<aa_2> serviceOptionsSupplier,
            a_2<ad_2> serviceConfigSupplier,
            a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreSupplier,
            a_2<com.google.android.libraries.navigation.internal.ml.a_2> mapEngineSupplier,
            a_2<com.google.android.libraries.navigation.internal.qh.d_2> routePlannerSupplier,
            a_2<h_2> sensorManagerSupplier) {
        // Arguments pass through unchanged and in parameter order. Each a_2 has a different type
        // parameter, so putting an argument in the wrong place fails to compile rather than wiring
        // the wrong object.
        return new NavEngineFactoryProvider(
            contextSupplier, mapSupplier, locationSupplier, osSupplier, eventSupplier, clockSupplier, executorSupplier,
            scheduledExecutorSupplier, clearcutControllerSupplier, routeCallbackSupplier, serviceOptionsSupplier,
            serviceConfigSupplier, settingsStoreSupplier, mapEngineSupplier, routePlannerSupplier,
            sensorManagerSupplier);
    }

    /**
    * Creates a new instance of {@link NavEngineFactory} from this provider's suppliers on each invocation.
    */
    private NavEngineFactory createEngineFactory() {
        // Reads the fields at call time. Since all of them are final, these are always the
        // references given to create.
        return createEngineFactory(
            contextSupplier, mapSupplier, locationSupplier, osSupplier, eventSupplier, clockSupplier, executorSupplier,
            scheduledExecutorSupplier, clearcutControllerSupplier, routeCallbackSupplier, serviceOptionsSupplier,
            serviceConfigSupplier, settingsStoreSupplier, mapEngineSupplier, routePlannerSupplier,
            sensorManagerSupplier);
    }

    /**
    * Creates a new instance of {@link NavEngineFactory} on each invocation.
    */
    private static NavEngineFactory createEngineFactory(
            a_2<Context> contextSupplier,
            a_2<com.google.android.libraries.navigation.internal.mp.e_2> mapSupplier,
            a_2<ae_2> locationSupplier,
            a_2<com.google.android.libraries.navigation.internal.os.d_2> osSupplier,
            a_2<com.google.android.libraries.navigation.internal.lz.e_2> eventSupplier,
            a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockSupplier,
            a_2<ap> executorSupplier,
            a_2<bf_2> scheduledExecutorSupplier,
            a_2<com.google.android.libraries.navigation.internal.pz.d_2> clearcutControllerSupplier,
            a_2<l_2> routeCallbackSupplier,
            a_2<aa_2> serviceOptionsSupplier,
            a_2<ad_2> serviceConfigSupplier,
            a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreSupplier,
            a_2<com.google.android.libraries.navigation.internal.ml.a_2> mapEngineSupplier,
            a_2<com.google.android.libraries.navigation.internal.qh.d_2> routePlannerSupplier,
            a_2<h_2> sensorManagerSupplier) {
        // Each call makes a new NavEngineFactory, and its constructor is the first place the
        // sixteen references are checked for null. So any NullPointerException from a() starts
        // here.
        return new NavEngineFactory(
            contextSupplier, mapSupplier, locationSupplier, osSupplier, eventSupplier, clockSupplier, executorSupplier,
            scheduledExecutorSupplier, clearcutControllerSupplier, routeCallbackSupplier, serviceOptionsSupplier,
            serviceConfigSupplier, settingsStoreSupplier, mapEngineSupplier, routePlannerSupplier,
            sensorManagerSupplier);
    }

    /**
     * The declared return type is Object, so callers get an untyped value and must cast it to
     * NavEngineFactory to use its create method.
     */
    @Override
    public final Object a() {
        // Delegates to the instance createEngineFactory rather than caching, so every a() call
        // yields a fresh factory. A factory kept by a caller still calls a() on each a_2 again for
        // every AppLog it creates.
        return createEngineFactory();
    }
}
