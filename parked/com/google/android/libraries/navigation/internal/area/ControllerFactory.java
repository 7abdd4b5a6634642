/*
 * Builds a new ef_2 from about fifty collaborators and flags, rejecting a null in most of the
 * reference arguments before construction. create hands each checked argument to requireNonNull
 * along with its position in the parameter list. requireNonNull either throws a
 * NullPointerException carrying that position or returns the argument unchanged, so the call can
 * sit inline in the constructor argument list. The class keeps no fields, so calls share no state
 * and each call yields a separate ef_2.
 */
package com.google.android.libraries.navigation.internal.area;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gmm.renderer.am_2;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.config.n_2;
import com.google.android.libraries.navigation.internal.indoor.by;
import com.google.android.libraries.navigation.internal.indoor.u_2;
import com.google.android.libraries.navigation.internal.cache.c_2;
import com.google.android.libraries.navigation.internal.tq.r_2;

import java.util.concurrent.Executor;

/**
 * Has no fields and exposes only a static create, so callers never need an instance; the private
 * helper below does the checking that create depends on.
 */
public final class ControllerFactory {
    /**
     * Each checked argument gets a 1-based index equal to its position in this parameter list. For
     * example, a null resources reports index 4 and a null clock reports index 48. The checks run
     * left to right, so only the first null is reported, and the constructor never runs if any
     * checked argument is null. id (3), isIndoorBuildingLoadedSupplier (40), callback (45) and
     * supportsOfflineBubble go through unchecked, so they may be null. If parameters are added or
     * reordered, the index literals below must be renumbered to match, or the error message will
     * point at the wrong argument.
     */
    public static ef_2 create(Object mapKey, String name, Integer id, Resources resources, u_2 scaleSupplier, com.google.android.libraries.navigation.internal.tq.h_2 lifecycle, Context context, com.google.android.libraries.navigation.internal.ub.t_2 pool, com.google.android.libraries.navigation.internal.aee.t_2 placeType, com.google.android.libraries.navigation.internal.agi.a_2<am_2> map, com.google.android.libraries.navigation.internal.tq.p_2 scheduler, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.up.r_2> update, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.tq.b_2> handler, com.google.android.libraries.navigation.internal.ge.j_2 indoorFactory, Context contextRef, c_2 eventBus, com.google.android.libraries.navigation.internal.pz.d_2 clearcutController, n_2 labelingFactory, com.google.android.libraries.navigation.internal.sw.a_2 sharedState, com.google.android.libraries.navigation.internal.mp.n_2 settingsConsumer, com.google.android.libraries.navigation.internal.ob.c_2 tileSource, com.google.android.libraries.navigation.internal.fn.j_2 subscriptionHandle, com.google.android.libraries.navigation.internal.lz.e_2 model, com.google.android.libraries.navigation.internal.pt.a_2 triggerMap, com.google.android.libraries.navigation.internal.gi.c_2 tileCache, com.google.android.libraries.navigation.internal.nq.d_2 capabilities, com.google.android.libraries.navigation.internal.eu.a_2 zoomSupplier, com.google.android.libraries.navigation.internal.gc.e_2 zoomBitmapProvider, com.google.android.libraries.navigation.internal.us.b_2 bitmapExecutor, com.google.android.libraries.navigation.internal.nv.n_2 meshRegistry, bf_2 meshWorkScheduler, bf_2 meshPainter, Executor paintExecutor, Executor thumbnailExecutor, bf_2 meshControllerCrescendoRepeatedRunner, com.google.android.libraries.navigation.internal.fw.at async, com.google.android.libraries.navigation.internal.fr.f_2 tileManager, com.google.android.libraries.navigation.internal.uh.a_2 layerManager, by indoorInteractionController, com.google.android.libraries.navigation.internal.tv.i_2 isIndoorBuildingLoadedSupplier, com.google.android.libraries.navigation.internal.aat.cb_2<Boolean> isIndoorBuildingNeedsMapConfigSupplier, com.google.android.libraries.navigation.internal.aat.cb_2<Boolean> boolSupplier, boolean primaryFlag, boolean secondaryFlag, r_2 callback, com.google.android.libraries.navigation.internal.tq.o_2 markerUpdater, com.google.android.libraries.navigation.internal.gu.c_2 combinedMotion, com.google.android.apps.gmm.map.api.model.ay clock, boolean supportsEntrypoint, boolean extraFlag, dd_2 supportsOfflineBubble) {
        // The arguments go to ef_2 in exactly the order and with the same names as create's own
        // parameters, so the ef_2 constructor signature and this list must stay aligned. The
        // primitive flags primaryFlag (43), secondaryFlag (44), supportsEntrypoint (49) and
        // extraFlag (50) cannot be null and need no check, but they still occupy index positions.
        // That is why the literals jump from 42 to 46 and from 48 to the end. mapKey is typed
        // Object, so any non-null value passes its check whatever its class.
        return new ef_2(
                ControllerFactory.requireNonNull(mapKey, 1),
                ControllerFactory.requireNonNull(name, 2),
                id,
                ControllerFactory.requireNonNull(resources, 4),
                ControllerFactory.requireNonNull(scaleSupplier, 5),
                ControllerFactory.requireNonNull(lifecycle, 6),
                ControllerFactory.requireNonNull(context, 7),
                ControllerFactory.requireNonNull(pool, 8),
                ControllerFactory.requireNonNull(placeType, 9),
                ControllerFactory.requireNonNull(map, 10),
                ControllerFactory.requireNonNull(scheduler, 11),
                ControllerFactory.requireNonNull(update, 12),
                ControllerFactory.requireNonNull(handler, 13),
                ControllerFactory.requireNonNull(indoorFactory, 14),
                ControllerFactory.requireNonNull(contextRef, 15),
                ControllerFactory.requireNonNull(eventBus, 16),
                ControllerFactory.requireNonNull(clearcutController, 17),
                ControllerFactory.requireNonNull(labelingFactory, 18),
                ControllerFactory.requireNonNull(sharedState, 19),
                ControllerFactory.requireNonNull(settingsConsumer, 20),
                ControllerFactory.requireNonNull(tileSource, 21),
                ControllerFactory.requireNonNull(subscriptionHandle, 22),
                ControllerFactory.requireNonNull(model, 23),
                ControllerFactory.requireNonNull(triggerMap, 24),
                ControllerFactory.requireNonNull(tileCache, 25),
                ControllerFactory.requireNonNull(capabilities, 26),
                ControllerFactory.requireNonNull(zoomSupplier, 27),
                ControllerFactory.requireNonNull(zoomBitmapProvider, 28),
                ControllerFactory.requireNonNull(bitmapExecutor, 29),
                ControllerFactory.requireNonNull(meshRegistry, 30),
                ControllerFactory.requireNonNull(meshWorkScheduler, 31),
                ControllerFactory.requireNonNull(meshPainter, 32),
                ControllerFactory.requireNonNull(paintExecutor, 33),
                ControllerFactory.requireNonNull(thumbnailExecutor, 34),
                ControllerFactory.requireNonNull(meshControllerCrescendoRepeatedRunner, 35),
                ControllerFactory.requireNonNull(async, 36),
                ControllerFactory.requireNonNull(tileManager, 37),
                ControllerFactory.requireNonNull(layerManager, 38),
                ControllerFactory.requireNonNull(indoorInteractionController, 39),
                isIndoorBuildingLoadedSupplier,
                ControllerFactory.requireNonNull(isIndoorBuildingNeedsMapConfigSupplier, 41),
                ControllerFactory.requireNonNull(boolSupplier, 42),
                primaryFlag,
                secondaryFlag,
                callback,
                ControllerFactory.requireNonNull(markerUpdater, 46),
                ControllerFactory.requireNonNull(combinedMotion, 47),
                ControllerFactory.requireNonNull(clock, 48),
                supportsEntrypoint,
                extraFlag,
                supportsOfflineBubble);
    }

    /**
     * The generic return hands back the argument with its static type intact:
     * requireNonNull(resources, 4) yields a Resources, and requireNonNull(map, 10) yields an
     * a_2<am_2>. This lets each call be used directly as a constructor argument without a cast. n
     * only feeds the message and is not checked against anything.
     */
    private static <T> T requireNonNull(T t, int n) {
        // Only the reference is tested. An empty name, or a cb_2<Boolean> supplier that would
        // return false, still passes, and any validation of contents is left to ef_2 or later
        // code.
        if (t == null) {
            // The index is the only variable part of the message. A null meshPainter, for example,
            // produces text ending in "Argument index: 32". NullPointerException is unchecked,
            // which is why create declares no throws clause even though any checked argument can
            // trigger this. It propagates straight out of create before ef_2 is allocated.
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + n);
        }
        // The same reference that came in is returned, so the object ef_2 receives is the caller's
        // own instance rather than a copy. Any later change the caller makes to a mutable
        // collaborator is visible to the controller.
        return t;
    }
}
