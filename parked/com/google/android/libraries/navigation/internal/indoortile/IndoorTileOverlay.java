/*
 * Adds a state-driven layer on top of the tile pipeline of r_2. The factory a_2 wraps every layer
 * the delegate creates in a ub.n_2, which this overlay keeps in y. Calling a(l_2) stores the state
 * in A and passes it to y, both under lock B. While enabled, the predicate D is registered with x
 * and checks entries against A. A tile query first adds the tiles y reports and then defers to the
 * superclass; the GL fragments it returns are switched on or off by matching their bounds against
 * the state.
 */
package com.google.android.libraries.navigation.internal.indoortile;

import com.google.android.apps.gmm.map.api.model.at;
import com.google.android.apps.gmm.map.api.model.ay;
import com.google.android.apps.gmm.renderer.am_2;
import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.adx.e_2;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.camera.ai_2;
import com.google.android.libraries.navigation.internal.indoor.ag_2;
import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.bq;
import com.google.android.libraries.navigation.internal.indoor.by;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class IndoorTileOverlay extends r_2 implements com.google.android.libraries.navigation.internal.ub.p_2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 v = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/ge/d");
    private static final at w = at.a();
    /**
     * Set once the superclass hands a layer to a(c_2); until then a(l_2) ignores new states and
     * a(Set) drops tiles.
     */
    private com.google.android.libraries.navigation.internal.ub.n_2 y = null;
    /**
     * Guarded by B and null until a state arrives; D, updateFocusForGLTiles and a(bq, ...) each
     * take B just long enough to copy it.
     */
    private com.google.android.libraries.navigation.internal.ub.l_2 A;
    /**
     * Proxy entry built lazily in the cache-read override and reset to null whenever a different
     * source is set, so it is rebuilt against the new cache.
     */
    private volatile com.google.android.libraries.navigation.internal.gi.c_2.d_2 z = null;
    private final Object B = new Object();
    /**
     * Reused on every tile query and cleared at its start, so it holds only the tiles y reported
     * for the current call.
     */
    private final Collection<bl_2> C = new ArrayList<>();
    // Rejects entries that carry field Q and have an id inside the currently active indoor state.
    private final au<bb_2> D = protoBuffer -> {
        av.f_2 fieldKey = 
        com.google.android.libraries.navigation.internal.aec.ab_2.Q;
        av.f_2 fieldKey2 = av.a(fieldKey);
                protoBuffer.a(fieldKey2);
                // Returns false when the message has no value stored under the key's number d, so
                // entries without field Q never pass this predicate.
                if (!protoBuffer.B.a(fieldKey2.d)) {
                    return false;
                }

                
                if (com.google.android.libraries.navigation.internal.fe.h_2.o(protoBuffer)) {
                    return false;
                }

                av.f_2 fieldKey3 = av.a(fieldKey);
                protoBuffer.a(fieldKey3);
                // An absent value falls back to the key's default b; a present one goes through
                // the key's conversion before the cast to e_2.
                Object obj = protoBuffer.B.b(fieldKey3.d);
                e_2 fieldValue = (e_2) (obj == null ? fieldKey3.b : fieldKey3.a(obj));
                for (com.google.android.libraries.navigation.internal.adx.d_2 item : fieldValue.a) {
                    // Items whose id does not convert give null here and are skipped, so they can
                    // never cause a false result.
                    com.google.android.apps.gmm.map.api.model.k fromProtoConverterMode = 
                    com.google.android.apps.gmm.map.api.model.k.c(item.b);
                    com.google.android.libraries.navigation.internal.ub.l_2 activeState;
                    // A is re-read under B for each item, so a state set mid-loop applies to the
                    // remaining items.
                    synchronized (B) {
                        activeState = A;
                    }
                    if (activeState != null && fromProtoConverterMode != null && activeState.a(
                            fromProtoConverterMode)) {
                        return false;
                    }
                }

                // Reached only when Q is present, h_2.o is false and no item's id is matched by
                // the active state (or no state is set).
                return true;
    };
    private final ai_2 x;

    private IndoorTileOverlay(am_2 renderer, com.google.android.libraries.navigation.internal.ff.w_2 featureTags, at center, bq tileType, com.google.android.libraries.navigation.internal.fx.k labeler, com.google.android.libraries.navigation.internal.gj.e_2 requestType, j_2 resourceCache, com.google.android.libraries.navigation.internal.nv.n_2 tileFilter, com.google.android.libraries.navigation.internal.gi.c_2 glCache, ScheduledExecutorService executorService, com.google.android.libraries.navigation.internal.gu.d_2 throttle, com.google.android.libraries.navigation.internal.fr.e_2 delegate, by cacheStrategy, int memoryCacheSize, int maxDimension, ai_2 filterRegistry, com.google.android.libraries.navigation.internal.tq.o_2 rendererOptions, ay displayFlag) {
        // Wraps delegate and cacheStrategy in a_2 so every layer the superclass asks for comes
        // back as a ub.n_2; the supplier passed always yields FALSE.
        super(renderer, featureTags, center, tileType, labeler, requestType, resourceCache, tileFilter, glCache, executorService, throttle, new IndoorTileOverlay.a_2(delegate, cacheStrategy), null, null, null, memoryCacheSize, true, maxDimension, maxDimension, false, true, null, () -> Boolean.FALSE, rendererOptions, displayFlag, null);
        this.x = filterRegistry;
    }

    private final void updateFocusForGLTiles(Set<com.google.android.libraries.navigation.internal.gm.a_2> fragments) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("IndoorTileOverlay.updateFocusForGLTiles")) {
            boolean isValidIndoorLevel;
            synchronized (B) {
                isValidIndoorLevel = A != null;
            }
            // This pre-check only skips the work while no state is set; fragments are then left
            // unchanged rather than switched off.
            if (isValidIndoorLevel) {
                com.google.android.libraries.navigation.internal.uc.b_2 scaleInfo;
                synchronized (B) {
                    com.google.android.libraries.navigation.internal.ub.l_2 state = A;
                    // A can be cleared between the two locked sections, so it is checked again
                    // before use.
                    if (state == null) {
                        return;
                    }
                    scaleInfo = state.b(state.a);
                }
                for (com.google.android.libraries.navigation.internal.gm.a_2 fragment : fragments) {
                    com.google.android.libraries.navigation.internal.uc.e_2 fragBounds = fragment.e().d;
                    if (fragBounds != null) {
                        // A fragment is enabled only when its bounds' a equals the a of the
                        // state's scale info; for example, with scale info null every bounded
                        // fragment is switched off, while fragments with null bounds are never
                        // touched.
                        boolean enable = scaleInfo == null ? false
                                : scaleInfo.b.a.equals(fragBounds.a);
                        ((com.google.android.libraries.navigation.internal.gk.i_2) fragment).b(enable);
                    }
                }
            }
        }
    }

    @Override
    public final r_2 a(bq tileType,
            com.google.android.libraries.navigation.internal.fx.k labeler) {
        // Creates a sibling overlay for another tile type that shares this one's renderer, caches,
        // executor and registry.
        com.google.android.libraries.navigation.internal.gj.e_2 request = e.a(tileType, labeler);
        // j is cast back to a_2 to recover the original delegate and cacheStrategy, so the new
        // constructor wraps them once more rather than wrapping a wrapper.
        IndoorTileOverlay result = new IndoorTileOverlay(o, u, b, tileType, labeler, request, m,
                n, q, p, d, ((IndoorTileOverlay.a_2) j).a, ((IndoorTileOverlay.a_2) j).b, f, a, x, s, t);
        com.google.android.libraries.navigation.internal.ub.l_2 state;
        synchronized (B) {
            state = A;
        }
        boolean isValidIndoorLevel = state != null;
        // The copy starts with this overlay's current state; a(state) does nothing while the
        // copy's y is still null.
        if (isValidIndoorLevel) {
            result.h();
            result.a(state);
        }
        return result;
    }

    @Override
    public final void e() {
        super.e();
        // D is registered only after the superclass has enabled, and f() removes it after the
        // superclass has disabled, keeping the two paired.
        x.a(D);
    }

    @Override
    public final void f() {
        super.f();
        x.b(D);
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ub.l_2 state) {
        if (y == null) {
            return;
        }
        // Setting A and forwarding to y in one locked block means no reader of A sees the new
        // state before y does.
        synchronized (B) {
            A = state;
            y.a(state);
        }
        // Called after B is released so o.k() does not run while the lock is held.
        o.k();
    }

    @Override
    protected final void a(com.google.android.libraries.navigation.internal.fr.c_2 layer) {
        // The cast holds for layers built by a_2, which always returns a ub.n_2; y is set before
        // super.a so overrides called from there already see it.
        y = (com.google.android.libraries.navigation.internal.ub.n_2) layer;
        super.a(layer);
    }

    @Override
    protected final void a(Set<bl_2> tiles) {
        // Copied to a local so the null check and the call use the same reference.
        com.google.android.libraries.navigation.internal.ub.n_2 layer = y;
        if (layer == null) {
            return;
        }
        layer.b(tiles);
    }

    @Override
    protected final com.google.android.libraries.navigation.internal.gm.a_2 a(bl_2 tileState, long worldPlaneId) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("IndoorTileOverlay.readFromGLCache")) {
            com.google.android.libraries.navigation.internal.gm.a_2 fragment = super.a(tileState, worldPlaneId);
            // Falls back to the proxy path on a miss or when the cached fragment reports b() as
            // false.
            boolean needsProxy = fragment == null || !fragment.b();
            if (needsProxy) {
                // z stays null if e.d() returns null, and the proxy read is then made with a null
                // entry.
                if (z == null) {
                    com.google.android.libraries.navigation.internal.gi.c_2.d_2 glEntry = e.d();
                    if (glEntry != null) {
                        z = glEntry.a(w);
                    }
                }
                fragment = e.a(tileState, worldPlaneId, z);
            }
            return fragment;
        }
    }

    @Override
    protected boolean a(Collection<bl_2> tiles,
            int timings, com.google.android.apps.gmm.map.api.model.ab_2 orientation,
            long worldPlaneId, Set<com.google.android.libraries.navigation.internal.gm.a_2> fragments) {
        try (com.google.android.libraries.navigation.internal.oa.e_2 traceSection = com.google.android.libraries.navigation.internal.oa.d_2.a("IndoorTileOverlay.getBestAvailableTilesFromCache")) {
            // Tiles from y are appended before the superclass runs, so they are part of what it
            // resolves into fragments.
            C.clear();
            com.google.android.libraries.navigation.internal.ub.n_2 layer = y;
            if (layer != null) {
                layer.a(C);
            }
            tiles.addAll(C);
            boolean success = super.a(tiles, timings, orientation, worldPlaneId, fragments);
            // Runs after super.a has filled fragments, so focus is set on the fragments it just
            // chose.
            updateFocusForGLTiles(fragments);
            return success;
        }
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.up.c_2 newSource, boolean override,
            ag_2 callback) {
        // Uses reference equality on source and callback only; override does not affect whether
        // the call is skipped.
        boolean isSameSource = e.d == newSource && e.e == callback;
        if (isSameSource) {
            return;
        }
        super.a(newSource, override, callback);
        // Cleared after the source changes so the next cache miss builds a new proxy from the new
        // cache.
        z = null;
    }

    /**
     * Layer factory that wraps each layer the delegate creates in a ub.n_2 together with the cache
     * strategy; a and b are read back when sibling overlays are created.
     */
    private static final class a_2 implements com.google.android.libraries.navigation.internal.fr.e_2 {

        public final com.google.android.libraries.navigation.internal.fr.e_2 a;

        public final by b;

        public a_2(com.google.android.libraries.navigation.internal.fr.e_2 delegate, by cacheStrategy) {
            this.a = delegate;
            this.b = cacheStrategy;
        }

        @Override
        public final com.google.android.libraries.navigation.internal.fr.c_2 a(com.google.android.libraries.navigation.internal.aee.t_2 type, int count, boolean allowCaching) {
            // count and allowCaching are passed to the delegate unchanged; only the result is
            // wrapped.
            return new com.google.android.libraries.navigation.internal.ub.n_2(a.a(type, count, allowCaching), b);
        }
    }
}
