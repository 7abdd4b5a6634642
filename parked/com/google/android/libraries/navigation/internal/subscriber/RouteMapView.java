/*
 * Wraps a navigation map controller and forwards a host's start, stop, resume, pause and destroy
 * calls to it. initialize builds the controller, a presenter and a label controller from the
 * navigation environment, hands the controller's load future a callback holding the supplied
 * ViewGroup, and registers a night-mode listener. The started, resumed, displayed and initialized
 * flags record lifecycle position; displayed turns true only once the object is resumed and the
 * map has loaded, in whichever order those happen. The host-based accessors return null when no
 * controller is set, and destroy undoes what initialize registered.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.camera.ai_2;
import com.google.android.libraries.navigation.internal.camera.bh_2;
import com.google.android.libraries.navigation.internal.ff.w_2;
import com.google.android.libraries.navigation.internal.jj.e_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.od.v_2;

public final class RouteMapView {

    /**
     * Assigned in initialize and set to null in destroy; getMapHost reports the null state as a
     * null result.
     */
    public com.google.android.libraries.navigation.internal.gv.a_2 mapViewController;
    public com.google.android.libraries.navigation.internal.an.a_2 presenter;
    public com.google.android.libraries.navigation.internal.tq.l_2 mapSession;
    /**
     * started flips between start and stop; resumed flips between resume and pause; displayed is
     * true only while resumed and the map view is loaded.
     */
    private boolean started;
    private boolean resumed;
    private boolean displayed;
    /**
     * Set once in initialize; start, stop, resume, pause and destroy forward to the controller
     * only when it is true.
     */
    private boolean initialized;
    private View mapView;
    private com.google.android.libraries.navigation.internal.xk.b_2<com.google.android.libraries.navigation.internal.ey.d_2> mapFuture;
    private com.google.android.libraries.navigation.internal.jj.c_2 nightModeState;
    /**
     * Created once in the constructor so that destroy unregisters the very instance that
     * initialize registered.
     */
    private final com.google.android.libraries.navigation.internal.xm.h_2<e_2> nightModeListener;
    private com.google.android.libraries.navigation.internal.ap.b_2 labelController;
    private final Resources resources;

    public RouteMapView(Resources resources) {
        this.nightModeListener = new RouteUpdateListener(this);
        this.resources = resources;
    }

    private final View getMapView() {
        com.google.android.libraries.navigation.internal.gv.a_2 controller = this.mapViewController;
        if (controller != null) {
            controller.f().m();
        }
        return this.mapView;
    }

    public final void initialize(com.google.android.libraries.navigation.internal.uy.b_2 navEnvironment, ViewGroup viewGroup,
            com.google.android.libraries.navigation.internal.gv.a_2 mapViewController) {
        com.google.android.libraries.navigation.internal.us.a_2.a(navEnvironment.q());
        com.google.android.libraries.navigation.internal.us.a_2.b(navEnvironment.r());
        com.google.android.libraries.navigation.internal.us.a_2.c(navEnvironment.s());
        com.google.android.libraries.navigation.internal.us.a_2.d(navEnvironment.t());
        com.google.android.libraries.navigation.internal.us.a_2.e(navEnvironment.u());
        com.google.android.libraries.navigation.internal.us.a_2.f(navEnvironment.v());
        LatLngSupplier locationSupplier = new LatLngSupplier(navEnvironment.ax());
        com.google.android.libraries.navigation.internal.gv.a_2 controller = com.google.android.libraries.navigation.internal.gv.a_2.a(navEnvironment,
                null, new MapGestureListener(navEnvironment.g()), locationSupplier, null, null);
        this.mapViewController = controller;
        // Set right after the controller is assigned, so the lifecycle methods forward to it from
        // here on.
        this.initialized = true;

        controller.a();

        ai_2 cameraController = controller.f().m().q();
        bh_2 projection = controller.f().m().r();
        this.mapSession = navEnvironment.aT();
        // The presenter gets the camera controller and projection wrapped in suppliers, plus
        // NullSupplier for its last input.
        this.presenter = new com.google.android.libraries.navigation.internal.am.b_2(this.resources, this.mapSession, navEnvironment.h(),
                new ValueSupplier(cameraController), new StateSupplier(projection), NullSupplier.INSTANCE);
        com.google.android.libraries.navigation.internal.ap.b_2 routeLabelController = new com.google.android.libraries.navigation.internal.ap.b_2(
                navEnvironment.g(), navEnvironment.h(), controller.f());
        this.labelController = routeLabelController;
        routeLabelController.a();
        // The map view is attached once the map has finished loading.
        this.mapFuture = v_2.b(controller.f().b, new ViewGroupCallback(this, viewGroup), x_2.INSTANCE);
        this.nightModeState = navEnvironment.aX();
        // Registration goes through an executor taken from the environment; nightModeState is kept
        // in a field so destroy can remove the listener later.
        this.nightModeState.e().b(this.nightModeListener, navEnvironment.A());
        // getRouteData runs on an executor from the environment's background thread pool rather
        // than on the calling thread.
        as.a(navEnvironment.B().b(at.BACKGROUND_THREADPOOL)).execute(new Runnable() {
            @Override
            public final void run() {
                RouteMapView.this.getRouteData();
            }
        });
    }

    public final void start() {
        // start and stop must alternate: start checks that started is false, stop checks that it
        // is true.
        as.b(!this.started);
        this.started = true;
        if (this.initialized) {
            as.a(this.mapViewController).b();
        }
    }

    public final void stop() {
        as.b(this.started);
        if (this.initialized) {
            // The controller is told to stop before started is cleared.
            as.a(this.mapViewController).d();
        }
        this.started = false;
    }

    public final void resume() {
        this.resumed = true;
        // Checks that displayed is false, which holds after pause because pause clears it.
        as.b(!this.displayed);
        com.google.android.libraries.navigation.internal.gv.a_2 controller = as.a(this.mapViewController);
        if (this.initialized) {
            controller.c();
        }
        // Together with the resumed check in attachMapView, this sets displayed whichever of
        // resume and loading happens last.
        if (controller.f().b.isDone()) {
            this.displayed = true;
        }
    }

    public final void pause() {
        if (this.displayed) {
            this.displayed = false;
        }
        this.resumed = false;
        if (this.initialized) {
            as.a(this.mapViewController);
        }
    }

    final void attachMapView(ViewGroup viewGroup) {
        com.google.android.libraries.navigation.internal.gv.a_2 controller = as.a(this.mapViewController);
        View view = controller.f().l();
        this.mapView = view;
        // Index 0 puts the map view first among the group's children, so Android draws it beneath
        // any views already there.
        viewGroup.addView(view, 0);
        // Expects displayed to be false before the view is attached.
        as.b(!this.displayed);
        if (this.resumed) {
            this.displayed = true;
        }
        controller.f().f = true;
        controller.f().d(false);
    }

    /**
     * The controller is released and cleared whether or not a map view was attached.
     */
    public final void destroy() {
        if (this.mapView != null) {
            this.mapView = null;
        }
        if (this.initialized) {
            as.a(this.mapViewController).e();
        }
        this.mapViewController = null;

        // destroy relies on initialize having run, because mapFuture and labelController are only
        // assigned there.
        as.a(this.mapFuture).a();
        this.mapFuture = null;
        com.google.android.libraries.navigation.internal.jj.c_2 nightMode = this.nightModeState;
        if (nightMode != null) {
            nightMode.e().a(this.nightModeListener);
        }
        as.a(this.labelController);
        this.labelController.b();
    }

    /**
     * Returns null before initialize and after destroy; getRouteData, getRouteLayer and getCamera
     * pass that null on.
     */
    public final com.google.android.libraries.navigation.internal.ey.f_2 getMapHost() {
        com.google.android.libraries.navigation.internal.gv.a_2 controller = this.mapViewController;
        if (controller == null) {
            return null;
        }
        return controller.f();
    }

    public final com.google.android.libraries.navigation.internal.ey.d_2 getRouteData() {
        com.google.android.libraries.navigation.internal.ey.f_2 host = getMapHost();
        if (host == null) {
            return null;
        }
        return host.m();
    }

    public final w_2 getRouteLayer() {
        com.google.android.libraries.navigation.internal.ey.f_2 host = getMapHost();
        if (host == null) {
            return null;
        }
        return host.g();
    }

    public final com.google.android.libraries.navigation.internal.tq.p_2 getCamera() {
        com.google.android.libraries.navigation.internal.ey.f_2 host = getMapHost();
        if (host == null) {
            return null;
        }
        return host.a;
    }

    public final void resetOffset() {
        // Needs a live controller, unlike the null-tolerant accessors; a (0, 0) point is passed to
        // the host.
        as.a(this.mapViewController).f().a(new Point(0, 0));
    }

    public final com.google.android.libraries.navigation.internal.tq.b_2 getProjection() {
        return as.a(this.mapViewController).g();
    }

    public final boolean isMapVisible() {
        View view = getMapView();
        // 0 is View.VISIBLE; a missing view gives false, and so does a visible view sized 1080 by
        // 0.
        return (view == null || view.getVisibility() != 0 || view.getWidth() == 0 || view.getHeight() == 0) ? false : true;
    }
}
