/*
 * Forwards a public map API onto an internal controller and records each call as a transaction
 * kind. Each public method first calls at.UI_THREAD.a(true), then records its kind through
 * dispatchOrQueue, then forwards to the controller. Map-click and marker-click listeners are
 * wrapped in adapters before being passed to the controller. Kinds recorded before initialize
 * attaches the event listener are buffered and replayed in their original order on attach, with
 * both steps synchronized on this object. Until initialize stores a projection supplier,
 * getProjection returns null.
 */
package com.google.android.libraries.navigation;

import android.os.Bundle;

import com.google.android.libraries.navigation.internal.tokens.i_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.navcallbacks.n_2;
import com.google.android.libraries.navigation.internal.xd.f_2;
import com.google.android.libraries.navigation.internal.eventlog.g_2;

import java.util.ArrayList;
import java.util.List;

    final class NavigationMapImpl implements NavigationMap {
        /**
         * Transaction kinds recorded while readyDelegate is still null, in call order. It is only
         * touched inside the synchronized methods and is emptied once the delegate is attached.
         */
        private final List<i_2> pendingCallbacks = new ArrayList<>();
        /**
         * Set at most once by attachReadyDelegate. Once it is non-null, every later transaction
         * goes straight to it and the pending list is no longer used.
         */
        private g_2 readyDelegate;
        /**
         * Stays null until initialize runs, and getProjection returns null while it is null.
         */
        private com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ff.w_2> projectionSupplier;
        public final com.google.android.libraries.navigation.internal.vh.i_2 controller;

        private NavigationMapImpl(com.google.android.libraries.navigation.internal.vh.i_2 controller) {
            this.controller = controller;
        }

        /**
         * The instance is not fully usable yet: initialize must still supply the supplier and
         * listener, and calls made before then are only queued.
         */
        public static NavigationMapImpl create() {
            return new NavigationMapImpl(com.google.android.libraries.navigation.internal.vh.i_2.a());
        }

        @Override
        public final Marker addMarker(MarkerOptions markerOptions) {
            try {
                at.UI_THREAD.a(true);
                // The kind is recorded before the controller call, so it is still dispatched or
                // queued even when that call throws.
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.n_);
                return new Marker(controller.a(markerOptions.markerData));
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final Projection getProjection() {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.o_);
                // The field is read once into a local, so the null check and the supplier.a() call
                // use the same value.
                com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ff.w_2> supplier = this.projectionSupplier;
                if (supplier == null) {
                    return null;
                }
                return new NavigationProjection(supplier.a(), this.controller.d());
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void removeAllMarkers() {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.p_);
                this.controller.c();
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void removeMarker(Marker marker) {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.q_);
                this.controller.a(marker.model);
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void setOnMapClickListener(OnMapClickListener onMapClickListener) {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.r_);
                // Passing a null listener clears the click handler; the cast picks the n_2
                // overload of controller.a.
                if (onMapClickListener == null) {
                    this.controller.a((n_2) null);
                    return;
                }
                this.controller.a(new MapClickAdapter(onMapClickListener));
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.s_);
                if (onMarkerClickListener == null) {
                    // The cast selects the q_2 overload of controller.a, so a null here clears the
                    // marker-click handler.
                    this.controller.a((com.google.android.libraries.navigation.internal.uu.q_2) null);
                    return;
                }
                this.controller.a(new MarkerClickAdapter(onMarkerClickListener));
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.t_);
                this.controller.a(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        @Override
        public final void setTrafficEnabled(boolean z) {
            try {
                at.UI_THREAD.a(true);
                dispatchOrQueue(com.google.android.libraries.navigation.internal.abk.l_2.u_);
                this.controller.a(z);
            } catch (Error | RuntimeException th) {
                com.google.android.libraries.navigation.internal.yc.c_2.c(th);
                throw th;
            }
        }

        final void initialize(com.google.android.libraries.navigation.internal.ey.d_2 mapEngine,
                com.google.android.libraries.navigation.internal.vi.b_2 markerManager, f_2 fragmentFactory,
                com.google.android.libraries.navigation.internal.fn.ae_2 defaultEventBus,
                com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ff.w_2> provider2,
                g_2 eventListener) {
            // The supplier is stored before the delegate is attached, so the replayed transactions
            // run after getProjection can already return a projection.
            this.projectionSupplier = provider2;
            this.controller.a(mapEngine, markerManager, fragmentFactory, defaultEventBus);
            // Attaching here flushes everything queued since create.
            attachReadyDelegate(eventListener);
        }

        final void onCreate(Bundle bundle) {
            this.controller.a(bundle);
        }

        // Transactions recorded before the delegate is attached are queued and replayed on attach.
        private final synchronized void dispatchOrQueue(i_2 transactionKind) {
            // Reading the field once keeps the null check and the dispatch consistent with each
            // other.
            g_2 eventListener = this.readyDelegate;
            if (eventListener != null) {
                eventListener.a(transactionKind);
            } else {
                this.pendingCallbacks.add(transactionKind);
            }
        }

        private final synchronized void attachReadyDelegate(g_2 eventListener) {
            // A second attach is ignored, so the first delegate stays in place. A null listener is
            // also ignored and leaves the queue intact, so a later attach with a real listener can
            // still replay it.
            if (this.readyDelegate != null || eventListener == null) {
                return;
            }
            this.readyDelegate = eventListener;
            // For example, calling addMarker and then setPadding before initialize queues [n_,
            // t_]. On attach the listener receives n_ and then t_, and the list is cleared.
            for (i_2 handle : this.pendingCallbacks) {
                eventListener.a(handle);
            }
            this.pendingCallbacks.clear();
        }

        final void onSaveInstanceState(Bundle bundle) {
            this.controller.b(bundle);
        }
    }
