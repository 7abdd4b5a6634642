/*
 * Builds AppLog objects from sixteen held a_2 objects plus the options and listener passed to each
 * call. The constructor only stores the a_2 objects and fails fast if any of them is null. Each
 * call to create then calls a() on every one of them and checks each result, together with the two
 * call arguments, in a fixed order. It passes seventeen values to the AppLog constructor. Calls to
 * create share nothing but the stored a_2 references, so every call asks each a_2 afresh.
 */
package com.google.android.apps.gmm.location.navigation;

import android.content.Context;

import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.ei.h_2;
import com.google.android.libraries.navigation.internal.offlineroute.ae_2;
import com.google.android.libraries.navigation.internal.nn.aa_2;
import com.google.android.libraries.navigation.internal.nn.ad_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.pm.l_2;

/**
  * Creates {@link AppLog} instances, rejecting null arguments.
  */
public final class NavEngineFactory {
    /**
     * Each field is set once in the constructor and never reassigned. The index in its null check
     * follows declaration order, from 1 for contextSupplier to 16 for sensorManagerSupplier.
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
     * Checks run top to bottom, so when several arguments are null only the first is reported. A
     * null mapSupplier, for example, throws with "Argument index: 2" before any later argument is
     * looked at.
     */
    public NavEngineFactory(a_2<Context> contextSupplier,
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
        this.contextSupplier = checkNotNull(contextSupplier, 1);
        this.mapSupplier = checkNotNull(mapSupplier, 2);
        this.locationSupplier = checkNotNull(locationSupplier, 3);
        this.osSupplier = checkNotNull(osSupplier, 4);
        this.eventSupplier = checkNotNull(eventSupplier, 5);
        this.clockSupplier = checkNotNull(clockSupplier, 6);
        this.executorSupplier = checkNotNull(executorSupplier, 7);
        this.scheduledExecutorSupplier = checkNotNull(scheduledExecutorSupplier, 8);
        this.clearcutControllerSupplier = checkNotNull(clearcutControllerSupplier, 9);
        this.routeCallbackSupplier = checkNotNull(routeCallbackSupplier, 10);
        this.serviceOptionsSupplier = checkNotNull(serviceOptionsSupplier, 11);
        this.serviceConfigSupplier = checkNotNull(serviceConfigSupplier, 12);
        this.settingsStoreSupplier = checkNotNull(settingsStoreSupplier, 13);
        this.mapEngineSupplier = checkNotNull(mapEngineSupplier, 14);
        this.routePlannerSupplier = checkNotNull(routePlannerSupplier, 15);
        this.sensorManagerSupplier = checkNotNull(sensorManagerSupplier, 16);
    }

    /**
     * Indexes here count per create call and differ from the constructor's. Options and listener
     * take 2 and 3, which moves every a_2 result after the context up by two. So a null result
     * from mapSupplier.a() reports index 4, and one from routePlannerSupplier.a() reports 17.
     */
    public AppLog create(AppLog.Options options, AppLog.Listener listener) {
        // The context is fetched before the call arguments are checked, so a null options reports
        // index 2 only after contextSupplier.a() has run and returned non-null. An a_2 whose a()
        // returns null stops the method before any later a_2 is asked.
        Context context = checkNotNull(contextSupplier.a(), 1);
        AppLog.Options checkedOptions = checkNotNull(options, 2);
        AppLog.Listener checkedListener = checkNotNull(listener, 3);
        com.google.android.libraries.navigation.internal.mp.e_2 map = checkNotNull(mapSupplier.a(), 4);
        ae_2 location = checkNotNull(locationSupplier.a(), 5);
        com.google.android.libraries.navigation.internal.os.d_2 os = checkNotNull(osSupplier.a(), 6);
        com.google.android.libraries.navigation.internal.lz.e_2 event = checkNotNull(eventSupplier.a(), 7);
        com.google.android.libraries.navigation.internal.sw.a_2 clock = checkNotNull(clockSupplier.a(), 8);
        ap executor = checkNotNull(executorSupplier.a(), 9);
        bf_2 scheduledExecutor = checkNotNull(scheduledExecutorSupplier.a(), 10);
        com.google.android.libraries.navigation.internal.pz.d_2 clearcutController =
                checkNotNull(clearcutControllerSupplier.a(), 11);
        l_2 routeCallback = checkNotNull(routeCallbackSupplier.a(), 12);
        aa_2 serviceOptions = checkNotNull(serviceOptionsSupplier.a(), 13);
        // Checked like the other arguments, but not handed on.
        checkNotNull(serviceConfigSupplier.a(), 14);
        com.google.android.libraries.navigation.internal.nq.d_2 settingsStore = checkNotNull(settingsStoreSupplier.a(), 15);
        com.google.android.libraries.navigation.internal.ml.a_2 mapEngine = checkNotNull(mapEngineSupplier.a(), 16);
        com.google.android.libraries.navigation.internal.qh.d_2 routePlanner = checkNotNull(routePlannerSupplier.a(), 17);
        h_2 sensorManager = checkNotNull(sensorManagerSupplier.a(), 18);
        // The AppLog constructor receives the checked values in the order they were fetched, minus
        // the service configuration value. So it takes seventeen arguments against the eighteen
        // indexes checked above.
        return new AppLog(context, checkedOptions, checkedListener, map, location, os, event, clock, executor,
                scheduledExecutor, clearcutController, routeCallback, serviceOptions, settingsStore, mapEngine,
                routePlanner, sensorManager);
    }

    /**
     * Returns its argument unchanged so each check can sit inline in an assignment. The index is
     * used only in the exception message.
     */
    private static <T> T checkNotNull(T arg, int index) {
        if (arg == null) {
            // The message text is fixed apart from the appended number. That index is the only way
            // to tell which of the sixteen or eighteen checked values was null.
            throw new NullPointerException(
                "@AutoFactory method argument is null but is not marked @Nullable. " + "Argument index: " + index);
        }
        return arg;
    }
}
