/*
 * Reports the vehicle's state to a backend on a timer and when navigation events occur. Navigator,
 * location and battery callbacks store the latest state in atomics or in fields guarded by three
 * locks. A dedicated handler thread then runs performUpdate: it fetches a vehicle token, encodes
 * the stored locations, and builds a request whose field mask lists only the fields it filled. It
 * sends the request through backendClient. After a successful send, route data and the reported
 * navigation status are updated; after a failed send, the interval grows toward one minute and the
 * error listener is told. start must precede any callback handling, and shutdown undoes the
 * constructor's registrations.
 */
package com.google.android.libraries.navigation.internal.compasscontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;

import com.google.android.libraries.navigation.ArrivalEvent;
import com.google.android.libraries.navigation.FleetEngine;
import com.google.android.libraries.navigation.LatLng;
import com.google.android.libraries.navigation.LocationEvent;
import com.google.android.libraries.navigation.LocationUpdateException;
import com.google.android.libraries.navigation.NavigationApi;
import com.google.android.libraries.navigation.Navigator;
import com.google.android.libraries.navigation.RoadSnappedLocationProvider;
import com.google.android.libraries.navigation.RouteSegment;
import com.google.android.libraries.navigation.TimeAndDistance;
import com.google.android.libraries.navigation.Waypoint;
import com.google.android.libraries.navigation.internal.proto2.am_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.aw;
import com.google.android.libraries.navigation.internal.proto2.dv;
import com.google.android.libraries.navigation.internal.agp.dc_2;
import com.google.android.libraries.navigation.internal.locationtracking.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class FleetEngineEventHandler implements Navigator.ArrivalListener, Navigator.a_2, RoadSnappedLocationProvider.LocationListener,
        com.google.android.libraries.navigation.internal.uu.i_2,
        com.google.android.libraries.navigation.internal.uu.o_2, c_2,
        com.google.android.libraries.navigation.internal.yd.e_2,
        com.google.android.libraries.navigation.internal.yd.f_2 {
    /**
     * Upper bound for updateIntervalMs when it grows after failures; the static block sets it to
     * one minute (60000 ms).
     */
    private static final long maxBackoffMillis;
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger;
    
    /**
     * Gate checked by every navigator and location callback, so events before start() or after
     * stop() are ignored. start and stop flip it with compareAndSet, so a second start without a
     * stop, or the reverse, does not flip it.
     */
    private final AtomicBoolean started;
    
    /**
     * Integer read from the last location snapshot's status in performUpdate, then handed to
     * scheduler.a with the raw and snapped locations on each raw location update.
     */
    private final AtomicInteger statusCode;
    
    /**
     * Latest location from onLocationChanged. It is written on the listener's thread and read on
     * the handler thread, hence the atomic reference.
     */
    private final AtomicReference<Location> lastLocation;
    /**
     * Latest location from onRawLocationUpdate; also passed to scheduler.a straight after it is
     * stored.
     */
    private final AtomicReference<Location> lastRawLocation;
    /**
     * Location handed in through setProviderLocation; it is the third input to the location
     * encoder in performUpdate.
     */
    private final AtomicReference<Location> lastProviderLocation;
    /**
     * Guards firstWaypointEta; every caller of updateTimeAndDistance holds it.
     */
    private final Object etaLock;
    /**
     * Pending time and distance to the first waypoint. buildUpdateRequest resets it to null after
     * copying it into a request, so each value is put into one request unless a newer one arrives.
     */
    private TimeAndDistance firstWaypointEta;
    /**
     * Guards encodedRouteSegment, routeEndPoint and currentRouteTraffic, which b() and d() write
     * and buildUpdateRequest and sendUpdate read and clear.
     */
    private final Object routeSegmentLock;
    /**
     * Route segment coordinates encoded into one string by b(); null when there is no segment or
     * after a successful send that carried it.
     */
    private String encodedRouteSegment;
    /**
     * Destination end point built from the segment's destination waypoint; only sent together with
     * encodedRouteSegment.
     */
    private com.google.android.libraries.navigation.internal.agn.k routeEndPoint;
    /**
     * Traffic data of the current segment; sent only when its a field equals v_2.a, and cleared
     * after a successful send that carried it.
     */
    private com.google.android.libraries.navigation.t_2 currentRouteTraffic;
    /**
     * Guards navigationStatus and reportedNavigationStatus so the comparison and the update in
     * sendUpdate see a consistent pair.
     */
    private final Object stateLock;
    
    /**
     * Delay before the next periodic update; starts at 10000 ms, grows by 10% after each backend
     * failure up to maxBackoffMillis, and returns to baseIntervalMs through e(). It is also the
     * timeout given to each backend call.
     */
    public volatile long updateIntervalMs;
    /**
     * Interval set through setUpdateInterval, never below 1000 ms; updateIntervalMs falls back to
     * it after a successful send.
     */
    private long baseIntervalMs;
    
    /**
     * Sent only when not UNKNOWN_VEHICLE_STATE; a change through setVehicleState triggers an
     * immediate update.
     */
    private com.google.android.libraries.navigation.internal.agn.q_2 vehicleState;
    
    /**
     * Long-lived builder that handleBatteryIntent updates field by field; buildDeviceSettings
     * builds a message from it for every request, so each request carries the latest battery data
     * seen.
     */
    private final com.google.android.libraries.navigation.internal.agn.a_2.a_3 batteryStatusBuilder;
    /**
     * Most recent navigation status from the event callbacks.
     */
    private com.google.android.libraries.navigation.internal.agn.g_2 navigationStatus;
    /**
     * Status the last successful send carried. While it differs from navigationStatus, every
     * request includes navigation_status, so a change keeps being sent until a send succeeds.
     */
    private com.google.android.libraries.navigation.internal.agn.g_2 reportedNavigationStatus;
    
    /**
     * Registered in the constructor for battery changed and battery low broadcasts, unregistered
     * in shutdown.
     */
    private final BroadcastReceiver batteryReceiver;
    
    private final String providerId;
    private final String vehicleId;
    private final Navigator navigator;
    private final RoadSnappedLocationProvider roadSnappedProvider;
    /**
     * Created last in the constructor with this instance passed for all three of its arguments. It
     * is told of interval changes, location events and each scheduled update.
     */
    private final com.google.android.libraries.navigation.internal.yd.d_2 scheduler;
    
    /**
     * Performs the blocking call in sendUpdate and is closed in shutdown.
     */
    private final com.google.android.libraries.navigation.internal.yd.b_2 backendClient;
    
    /**
     * Converts the snapped, raw and provider locations into the location snapshot used in each
     * request.
     */
    private final com.google.android.libraries.navigation.internal.yd.g_2 locationEncoder;
    private final FleetEngine.StatusListener statusListener;
    private final FleetEngine.AuthTokenFactory authTokenFactory;
    private final FleetEngine.ErrorListener errorListener;
    
    /**
     * Posts to handlerThread's looper; performUpdate, buildUpdateRequest and sendUpdate check that
     * they run on that thread.
     */
    private Handler handler;
    private final HandlerThread handlerThread;
    
    private final Context appContext;
    private final LocationManager locationManager;
    private final com.google.android.libraries.navigation.internal.xv.h_2 statsReporter;
    /**
     * Incremented before each send and reset to 0 only on success, so it counts consecutive failed
     * sends; its value appears in the connectivity error message.
     */
    private int failedUpdateCount;
    /**
     * Same counting scheme for token fetches: incremented before the factory call, reset after it
     * returns.
     */
    private int vehicleTokenFailureCount;
    
    /**
     * Sets the same default state as the full constructor but leaves every collaborator, the
     * handler and its thread null, and registers nothing.
     */
    public FleetEngineEventHandler() {
        this.started = new AtomicBoolean(false);
        this.statusCode = new AtomicInteger(0);
        this.lastLocation = new AtomicReference<Location>();
        this.lastRawLocation = new AtomicReference<Location>();
        this.lastProviderLocation = new AtomicReference<Location>();
        this.etaLock = new Object();
        this.routeSegmentLock = new Object();
        this.stateLock = new Object();
        this.updateIntervalMs = 10000L;
        this.baseIntervalMs = 10000L;
        this.vehicleState = com.google.android.libraries.navigation.internal.agn.q_2.UNKNOWN_VEHICLE_STATE;
        this.batteryStatusBuilder = (com.google.android.libraries.navigation.internal.agn.a_2.a_3) com.google.android.libraries.navigation.internal.agn.a_2.d.s();
        this.navigationStatus = com.google.android.libraries.navigation.internal.agn.g_2.UNKNOWN_NAVIGATION_STATUS;
        this.reportedNavigationStatus = this.navigationStatus;
        this.batteryReceiver = new com.google.android.libraries.navigation.internal.ye.b_2(this);
        this.locationEncoder = new com.google.android.libraries.navigation.internal.yd.g_2();
        this.providerId = null;
        this.vehicleId = null;
        this.navigator = null;
        this.roadSnappedProvider = null;
        this.statusListener = null;
        this.authTokenFactory = null;
        this.errorListener = null;
        this.handler = null;
        this.handlerThread = null;
        this.locationManager = null;
        this.backendClient = null;
        this.appContext = null;
        this.scheduler = null;
        this.statsReporter = null;
    }
    
    /**
     * Order matters only loosely: listeners are registered with the navigator before scheduler
     * exists. Any callback that arrives in between returns at the started check, because started
     * stays false until start().
     */
    public FleetEngineEventHandler(final String providerId, final String vehicleId, final Navigator navigator, final RoadSnappedLocationProvider roadSnappedProvider, final com.google.android.libraries.navigation.internal.yd.b_2 backendClient, final FleetEngine.StatusListener statusListener, final FleetEngine.AuthTokenFactory authTokenFactory, final FleetEngine.ErrorListener errorListener, final Context appContext, final com.google.android.libraries.navigation.internal.xv.h_2 statsReporter) {
        this.started = new AtomicBoolean(false);
        this.statusCode = new AtomicInteger(0);
        this.lastLocation = new AtomicReference<Location>();
        this.lastRawLocation = new AtomicReference<Location>();
        this.lastProviderLocation = new AtomicReference<Location>();
        this.etaLock = new Object();
        this.routeSegmentLock = new Object();
        this.stateLock = new Object();
        this.updateIntervalMs = 10000L;
        this.baseIntervalMs = 10000L;
        this.vehicleState = com.google.android.libraries.navigation.internal.agn.q_2.UNKNOWN_VEHICLE_STATE;
        this.batteryStatusBuilder = (com.google.android.libraries.navigation.internal.agn.a_2.a_3) com.google.android.libraries.navigation.internal.agn.a_2.d.s();
        this.navigationStatus = com.google.android.libraries.navigation.internal.agn.g_2.UNKNOWN_NAVIGATION_STATUS;
        this.reportedNavigationStatus = this.navigationStatus;
        this.batteryReceiver = new com.google.android.libraries.navigation.internal.ye.b_2(this);
        this.locationEncoder = new com.google.android.libraries.navigation.internal.yd.g_2();
        this.providerId = providerId;
        this.vehicleId = vehicleId;
        this.navigator = navigator;
        this.roadSnappedProvider = roadSnappedProvider;
        this.statusListener = statusListener;
        this.authTokenFactory = authTokenFactory;
        this.errorListener = errorListener;
        this.backendClient = backendClient;
        // The application context is held rather than the one passed in. The battery receiver
        // registration and the power service lookup in buildDeviceSettings therefore use a context
        // that lives as long as the process.
        this.appContext = appContext.getApplicationContext();
        this.statsReporter = statsReporter;
        this.locationManager = (LocationManager)appContext.getSystemService("location");
        (this.handlerThread = new HandlerThread("com.google.android.libraries.navigation.FleetEngineEventHandler")).start();
        // Priority 10 is Thread.MAX_PRIORITY, so the update thread is favoured by the scheduler of
        // the Java thread.
        this.handlerThread.setPriority(10);
        // Every later postDelayed and removeCallbacksAndMessages call goes through this handler,
        // so all update work is serialised on the one thread.
        this.handler = new Handler(this.handlerThread.getLooper());
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        intentFilter.addAction("android.intent.action.BATTERY_LOW");
        // Battery changed is a sticky broadcast, so the receiver gets the current battery state
        // soon after registering instead of waiting for the next change.
        this.appContext.registerReceiver(this.batteryReceiver, intentFilter);
        navigator.addArrivalListener(this);
        // Registers this instance through navigator.a; shutdown undoes it with navigator.b.
        navigator.a(this);
        this.scheduler = new com.google.android.libraries.navigation.internal.yd.d_2(this, this, this);
    }
    
    /**
     * Releases what the constructor acquired: the receiver, the backend client, both navigator
     * registrations and the thread. Quitting the looper drops any pending update runnables. The
     * started flag is left as it is.
     */
    public void shutdown() {
        this.appContext.unregisterReceiver(this.batteryReceiver);
        this.backendClient.close();
        this.navigator.removeArrivalListener(this);
        this.navigator.b(this);
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
    }
    
    /**
     * compareAndSet flips started from false to true; on a repeated call it returns false, and
     * that result goes to as.b together with the "already started" message. Both failure counters
     * are reset so attempt numbers restart at 1. The first update is posted with no delay instead
     * of waiting one interval.
     */
    public void start() {
        com.google.android.libraries.navigation.internal.aat.as.b(this.started.compareAndSet(false, true), "already started");
        this.reportStatus(FleetEngine.StatusListener.StatusLevel.DEBUG, "start FleetEngineEventHandler updates");
        this.failedUpdateCount = 0;
        this.vehicleTokenFailureCount = 0;
        this.scheduleUpdate(0L);
    }
    
    /**
     * Removing every callback with a null token cancels all queued performUpdate runnables. A
     * performUpdate already running still finishes its send, but with started false it does not
     * queue the next one.
     */
    public void stop() {
        com.google.android.libraries.navigation.internal.aat.as.b(this.started.compareAndSet(true, false), "already stopped");
        this.reportStatus(FleetEngine.StatusListener.StatusLevel.DEBUG, "stop FleetEngineEventHandler updates");
        this.handler.removeCallbacksAndMessages((Object)null);
    }
    
    @Override
    public void onArrival(final ArrivalEvent arrivalEvent) {
        if (!this.started.get()) {
            return;
        }
        synchronized (this.stateLock) {
            this.setNavigationStatus(com.google.android.libraries.navigation.internal.agn.g_2.ARRIVED_AT_DESTINATION);
            if (this.navigationStatus != this.reportedNavigationStatus) {
                this.scheduleUpdate(0L);
            }
        }
    }
    
    @Override
    public final void b() {
        if (!this.started.get()) {
            return;
        }
        this.scheduler.b();
        synchronized (this.stateLock) {
            this.setNavigationStatus(com.google.android.libraries.navigation.internal.agn.g_2.ENROUTE_TO_DESTINATION);
        }
        synchronized (this.etaLock) {
            // updateTimeAndDistance reports changed seconds and meters to the stats reporter
            // before storing the new value.
            this.updateTimeAndDistance(this.navigator.getCurrentTimeAndDistance());
            final TimeAndDistance firstWaypointEta = this.firstWaypointEta;
            if (firstWaypointEta != null) {
                // The first-waypoint ETA in seconds also goes to the stats reporter each time the
                // route changes.
                this.statsReporter.c(firstWaypointEta.getSeconds());
            }
        }
        synchronized (this.routeSegmentLock) {
            final RouteSegment currentRouteSegment = this.navigator.getCurrentRouteSegment();
            // Without a segment, all three route fields are cleared and the method returns before
            // scheduleUpdate. The cleared state reaches the backend only by omission from the next
            // periodic request.
            if (currentRouteSegment == null) {
                this.encodedRouteSegment = null;
                this.routeEndPoint = null;
                this.currentRouteTraffic = null;
                return;
            }
            this.currentRouteTraffic = currentRouteSegment.a();
            // Each LatLng is converted to a point through abf.l_2 and the whole list is encoded
            // into one string. The list is presized to the number of coordinates.
            final List<com.google.android.libraries.navigation.internal.abf.m_2> points = new ArrayList<>(currentRouteSegment.getLatLngs().size());
            for (final LatLng latLng : currentRouteSegment.getLatLngs()) {
                points.add(com.google.android.libraries.navigation.internal.abf.l_2.a(latLng.latitude, latLng.longitude).c());
            }
            this.encodedRouteSegment = com.google.android.libraries.navigation.internal.zr.a_2.a(new com.google.android.libraries.navigation.internal.abf.t_2(points));
            final Waypoint destinationWaypoint = currentRouteSegment.getDestinationWaypoint();
            // The end point needs a destination with a position; the place id is added only when
            // present. Otherwise routeEndPoint is cleared so a stale destination from an earlier
            // route is not sent.
            if (destinationWaypoint != null && destinationWaypoint.getPosition() != null) {
                final av.a_2 latLngBuilder = (com.google.android.libraries.navigation.internal.agc.a_2.a_3) com.google.android.libraries.navigation.internal.agc.a_2.c.s();
                final double latitude = destinationWaypoint.getPosition().latitude;
                if (latLngBuilder.c) {
                    latLngBuilder.p();
                    latLngBuilder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agc.a_2)latLngBuilder.b).a = latitude;
                final double longitude = destinationWaypoint.getPosition().longitude;
                if (latLngBuilder.c) {
                    latLngBuilder.p();
                    latLngBuilder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agc.a_2)latLngBuilder.b).b = longitude;
                final com.google.android.libraries.navigation.internal.agc.a_2 destinationLatLng = (com.google.android.libraries.navigation.internal.agc.a_2)(av)latLngBuilder.t();
                final av.a_2 waypointBuilder = (com.google.android.libraries.navigation.internal.agn.i_2.a_2) com.google.android.libraries.navigation.internal.agn.i_2.c.s();
                if (waypointBuilder.c) {
                    waypointBuilder.p();
                    waypointBuilder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.i_2)waypointBuilder.b).a = destinationLatLng;
                final String placeId = destinationWaypoint.getPlaceId();
                if (placeId != null) {
                    if (waypointBuilder.c) {
                        waypointBuilder.p();
                        waypointBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.i_2)waypointBuilder.b).b = placeId;
                }
                final av.a_2 endPointBuilder = (com.google.android.libraries.navigation.internal.agn.k.a_2) com.google.android.libraries.navigation.internal.agn.k.b.s();
                if (endPointBuilder.c) {
                    endPointBuilder.p();
                    endPointBuilder.c = false;
                }
                final com.google.android.libraries.navigation.internal.agn.i_2 destination = (com.google.android.libraries.navigation.internal.agn.i_2)(av)waypointBuilder.t();
                ((com.google.android.libraries.navigation.internal.agn.k)endPointBuilder.b).a = destination;
                // The end point wraps the waypoint, which wraps the destination latitude and
                // longitude built above.
                this.routeEndPoint = (com.google.android.libraries.navigation.internal.agn.k)(av)endPointBuilder.t();
            }
            else {
                this.routeEndPoint = null;
            }
        }
        // Reached only when a segment exists; the new segment and status go out without waiting
        // for the next tick.
        this.scheduleUpdate(0L);
    }
    
    @Override
    public void onLocationChanged(final LocationEvent locationEvent) {
        if (!this.started.get()) {
            return;
        }
        this.lastLocation.set(locationEvent.getLocation());
        this.statsReporter.m();
        this.scheduler.b();
    }
    
    @Override
    public void onRawLocationUpdate(final LocationEvent locationEvent) {
        if (!this.started.get()) {
            return;
        }
        this.lastRawLocation.set(locationEvent.getLocation());
        this.scheduler.a(this.lastRawLocation.get(), this.lastLocation.get(), this.statusCode.get());
        if (!this.navigator.isGuidanceRunning()) {
            synchronized (this.stateLock) {
                this.setNavigationStatus(com.google.android.libraries.navigation.internal.agn.g_2.NO_GUIDANCE);
            }
        }
    }
    
    /**
     * The millis value is compared with the stored base before clamping. Example: 500 ms gives
     * base 1000. Calling again with 500 still passes the check, because 500 differs from 1000, and
     * restarts again.
     */
    public void setUpdateInterval(final long n, final TimeUnit timeUnit) {
        final long millis = timeUnit.toMillis(n);
        if (millis == this.baseIntervalMs) {
            return;
        }
        this.baseIntervalMs = millis;
        // Values under one second are raised to 1000 ms, so the periodic request rate never
        // exceeds one per second from this setting.
        if (this.baseIntervalMs < 1000L) {
            this.baseIntervalMs = 1000L;
        }
        // Setting a new base also discards any backoff growth in updateIntervalMs.
        this.updateIntervalMs = this.baseIntervalMs;
        this.scheduler.a(this.updateIntervalMs);
        // Restarting cancels the queued tick, resets both failure counters and sends immediately.
        // The new interval therefore applies from the next tick instead of after the old delay.
        if (this.started.get()) {
            this.stop();
            this.start();
        }
    }
    
    @Override
    public final void a() {
        if (!this.started.get()) {
            return;
        }
        synchronized (this.etaLock) {
            this.updateTimeAndDistance(this.navigator.getCurrentTimeAndDistance());
        }
    }
    
    @Override
    public final synchronized void e() {
        this.updateIntervalMs = this.baseIntervalMs;
        this.handler.removeCallbacksAndMessages((Object)null);
        this.scheduleUpdate(this.updateIntervalMs);
    }
    
    @Override
    public final synchronized void g() {
        this.roadSnappedProvider.resetFreeNav();
    }
    
    @Override
    public final void c() {
        if (!this.started.get()) {
            return;
        }
        synchronized (this.stateLock) {
            this.setNavigationStatus(com.google.android.libraries.navigation.internal.agn.g_2.OFF_ROUTE);
            if (this.navigationStatus != this.reportedNavigationStatus) {
                this.scheduleUpdate(0L);
            }
        }
    }
    
    @Override
    public final void d() {
        if (!this.started.get()) {
            return;
        }
        synchronized (this.routeSegmentLock) {
            final RouteSegment currentRouteSegment = this.navigator.getCurrentRouteSegment();
            this.currentRouteTraffic = ((currentRouteSegment == null) ? null : currentRouteSegment.a());
        }
    }
    
    /**
     * Has no started check, so calling it before start() still posts an update; performUpdate then
     * sends once without queuing a next tick. Setting the same state again posts nothing.
     */
    public void setVehicleState(final com.google.android.libraries.navigation.internal.agn.q_2 vehicleState) {
        if (this.vehicleState != vehicleState) {
            this.vehicleState = vehicleState;
            this.scheduleUpdate(0L);
        }
    }
    
    /**
     * Stores the location for the next request's snapshot and notifies the scheduler; no send is
     * posted here.
     */
    public void setProviderLocation(final Location location) {
        this.lastProviderLocation.set(location);
        this.scheduler.b();
    }
    
    /**
     * Each call posts a new runnable without cancelling earlier ones. Duplicate posts from event
     * callbacks collapse because performUpdate removes all queued callbacks before queuing the
     * next tick.
     */
    private void scheduleUpdate(final long n) {
        this.handler.postDelayed((Runnable)new Runnable() {
            @Override
            public void run() {
                FleetEngineEventHandler.this.performUpdate();
            }
        }, n);
        // The scheduler is notified on every post, whatever the delay.
        this.scheduler.a();
    }
    
    private void performUpdate() {
        // The thread ids are compared so the check fails if this runs anywhere other than the
        // handler thread.
        com.google.android.libraries.navigation.internal.aat.as.b(this.handlerThread.getId() == Thread.currentThread().getId());
        // The next tick is queued before the blocking send, so a slow or failing send cannot stop
        // the cycle. The removal also drops queued immediate posts that this run now covers.
        if (this.started.get()) {
            this.handler.removeCallbacksAndMessages((Object)null);
            this.scheduleUpdate(this.updateIntervalMs);
        }
        // The token is fetched first and may be null if the factory threw; the request is still
        // built and sent with it.
        final String fetchVehicleServiceToken = this.fetchVehicleServiceToken();
        final Location location = this.lastLocation.get();
        // The road-snapped flag is read from the snapped location's extras key is_road_snapped. It
        // is false when there is no location, no extras or no such key. GPS provider state is read
        // fresh for every request.
        final com.google.android.libraries.navigation.internal.agn.n_2 locationSnapshot = this.locationEncoder.a(location, this.lastRawLocation.get(), this.lastProviderLocation.get(), this.locationManager.isProviderEnabled("gps"), location != null && location.getExtras() != null && location.getExtras().getBoolean("is_road_snapped", false));
        final aw snapshotStatus = locationSnapshot.p;
        // When the snapshot has no p field, the value from aw.b is stored instead, so statusCode
        // always gets a number.
        this.statusCode.set((snapshotStatus == null ? aw.b : snapshotStatus).a);
        this.sendUpdate(this.buildUpdateRequest(locationSnapshot), fetchVehicleServiceToken);
    }
    
    /**
     * Builds the update body field by field and records each filled field's path in a list that
     * becomes the field mask. The mask always ends with device_settings, so it is never empty.
     * Reading the route, state and ETA under their locks gives a consistent copy of each group.
     */
    private com.google.android.libraries.navigation.internal.agn.l_2 buildUpdateRequest(final com.google.android.libraries.navigation.internal.agn.n_2 locationSnapshot) {
        com.google.android.libraries.navigation.internal.aat.as.b(this.handlerThread.getId() == Thread.currentThread().getId());
        final List<String> list = new ArrayList<String>();
        final av.a_2 response2Builder = (com.google.android.libraries.navigation.internal.agn.m_2.a_2) com.google.android.libraries.navigation.internal.agn.m_2.k.s();
        // The location snapshot is attached only when at least one of its a, q or u fields is set;
        // otherwise last_location is left out of the mask.
        if (locationSnapshot.a != null || locationSnapshot.q != null || locationSnapshot.u != null) {
            if (response2Builder.c) {
                response2Builder.p();
                response2Builder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).b = locationSnapshot;
            list.add("last_location");
        }
        final com.google.android.libraries.navigation.internal.agn.q_2 vehicleState = this.vehicleState;
        // An unknown vehicle state is omitted rather than sent.
        if (vehicleState != com.google.android.libraries.navigation.internal.agn.q_2.UNKNOWN_VEHICLE_STATE) {
            if (response2Builder.c) {
                response2Builder.p();
                response2Builder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).a = vehicleState.a();
            list.add("vehicle_state");
        }
        synchronized (this.stateLock) {
            final com.google.android.libraries.navigation.internal.agn.g_2 navigationStatus = this.navigationStatus;
            // Only a changed status is sent. reportedNavigationStatus is not touched here;
            // sendUpdate updates it after the backend call succeeds.
            if (navigationStatus != this.reportedNavigationStatus) {
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).i = navigationStatus.a();
                list.add("navigation_status");
            }
        }
        synchronized (this.routeSegmentLock) {
            // The segment path is added before the end point path, and the end point is only
            // considered when a segment exists. Both stay set until a successful send clears them,
            // so each tick resends them after a failure.
            if (this.encodedRouteSegment != null) {
                list.add("current_route_segment");
                final String encodedRouteSegment = this.encodedRouteSegment;
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).c = encodedRouteSegment;
                if (this.routeEndPoint != null) {
                    list.add("current_route_segment_end_point");
                    final com.google.android.libraries.navigation.internal.agn.k routeEndPoint = this.routeEndPoint;
                    if (response2Builder.c) {
                        response2Builder.p();
                        response2Builder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).e = routeEndPoint;
                }
            }
            final com.google.android.libraries.navigation.t_2 currentRouteTraffic = this.currentRouteTraffic;
            // Traffic whose a field is anything other than v_2.a is kept but not sent.
            if (currentRouteTraffic != null && currentRouteTraffic.a == com.google.android.libraries.navigation.v_2.a) {
                final com.google.android.libraries.navigation.internal.agn.j_2 buildTrafficProto = buildTrafficProto(currentRouteTraffic);
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).d = buildTrafficProto;
                list.add("current_route_segment_traffic");
            }
        }
        synchronized (this.etaLock) {
            // One stored ETA fills three paths. Example: 300 s and 2500 m give
            // eta_to_first_waypoint as now in seconds plus 300, remaining_time_seconds 300 and
            // remaining_distance_meters 2500.
            if (this.firstWaypointEta != null) {
                list.add("eta_to_first_waypoint");
                final dv buildEtaProto = buildEtaProto(this.firstWaypointEta);
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).g = buildEtaProto;
                list.add("remaining_time_seconds");
                final av intValueDefault = aw.b;
                final av.a_2 intValueBuilder = (aw.a_2) intValueDefault.s();
                final int seconds = this.firstWaypointEta.getSeconds();
                if (intValueBuilder.c) {
                    intValueBuilder.p();
                    intValueBuilder.c = false;
                }
                ((aw)intValueBuilder.b).a = seconds;
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                final aw intValueBuilder2 = (aw)(av)intValueBuilder.t();
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).h = intValueBuilder2;
                list.add("remaining_distance_meters");
                final av.a_2 intValueBuilder3 = (aw.a_2) intValueDefault.s();
                final int meters = this.firstWaypointEta.getMeters();
                if (intValueBuilder3.c) {
                    intValueBuilder3.p();
                    intValueBuilder3.c = false;
                }
                ((aw)intValueBuilder3.b).a = meters;
                if (response2Builder.c) {
                    response2Builder.p();
                    response2Builder.c = false;
                }
                final aw intValueBuilder4 = (aw)(av)intValueBuilder3.t();
                ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).f = intValueBuilder4;
                // The ETA is cleared here at build time, before the send. A later request carries
                // an ETA only if a new one is stored in between.
                this.updateTimeAndDistance(null);
            }
        }
        // Device settings are built fresh for every request from the power manager and the shared
        // battery builder.
        final com.google.android.libraries.navigation.internal.agn.c_2 buildDeviceSettings = this.buildDeviceSettings();
        if (response2Builder.c) {
            response2Builder.p();
            response2Builder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.m_2)response2Builder.b).j = buildDeviceSettings;
        list.add("device_settings");
        final av.a_2 requestContextBuilder = (com.google.android.libraries.navigation.internal.agn.l_2.a_2) com.google.android.libraries.navigation.internal.agn.l_2.e.s();
        // The path list is copied into the mask in the order the fields were added.
        final av.a_2 addAllPaths = ((am_2.a_2) am_2.b.s()).a(list);
        if (requestContextBuilder.c) {
            requestContextBuilder.p();
            requestContextBuilder.c = false;
        }
        final am_2 fieldMask = (am_2)(av)addAllPaths.t();
        ((com.google.android.libraries.navigation.internal.agn.l_2)requestContextBuilder.b).d = fieldMask;
        final av.a_2 clientInfoBuilder = (com.google.android.libraries.navigation.internal.agn.h_2.a_2) com.google.android.libraries.navigation.internal.agn.h_2.f.s();
        final String a = com.google.android.libraries.navigation.internal.ye.e_2.a();
        if (clientInfoBuilder.c) {
            clientInfoBuilder.p();
            clientInfoBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.h_2)clientInfoBuilder.b).b = a;
        final String b = com.google.android.libraries.navigation.internal.ye.e_2.b();
        if (clientInfoBuilder.c) {
            clientInfoBuilder.p();
            clientInfoBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.h_2)clientInfoBuilder.b).a = b;
        // Describes the platform by release name and SDK level, read from Build at request time.
        final String format = String.format("Android %s, API %d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
        if (clientInfoBuilder.c) {
            clientInfoBuilder.p();
            clientInfoBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.h_2)clientInfoBuilder.b).d = format;
        final String navSDKVersion = NavigationApi.getNavSDKVersion();
        if (clientInfoBuilder.c) {
            clientInfoBuilder.p();
            clientInfoBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.h_2)clientInfoBuilder.b).c = navSDKVersion;
        final String model = Build.MODEL;
        if (clientInfoBuilder.c) {
            clientInfoBuilder.p();
            clientInfoBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.h_2)clientInfoBuilder.b).e = model;
        final com.google.android.libraries.navigation.internal.agn.h_2 messageLite = (com.google.android.libraries.navigation.internal.agn.h_2)(av)clientInfoBuilder.t();
        if (requestContextBuilder.c) {
            requestContextBuilder.p();
            requestContextBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.l_2)requestContextBuilder.b).a = messageLite;
        // Resource name of the vehicle; for example provider "p1" and vehicle "v7" give
        // "providers/p1/vehicles/v7".
        final String format2 = String.format("providers/%s/vehicles/%s", this.providerId, this.vehicleId);
        if (requestContextBuilder.c) {
            requestContextBuilder.p();
            requestContextBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.l_2)requestContextBuilder.b).b = format2;
        final com.google.android.libraries.navigation.internal.agn.m_2 messageLite2 = (com.google.android.libraries.navigation.internal.agn.m_2)(av)response2Builder.t();
        if (requestContextBuilder.c) {
            requestContextBuilder.p();
            requestContextBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.l_2)requestContextBuilder.b).c = messageLite2;
        // The built request holds the client info in a, the resource name in b, the body in c and
        // the field mask in d; sendUpdate reads c and d back.
        return (com.google.android.libraries.navigation.internal.agn.l_2)(av)requestContextBuilder.t();
    }
    
    /**
     * Converts remaining seconds into an absolute time in whole epoch seconds. Example:
     * 1,000,000,500 ms now and 300 s remaining give 1,000,000 + 300 = 1,000,300. The millisecond
     * remainder is dropped. A null input returns null.
     */
    private static dv buildEtaProto(final TimeAndDistance timeAndDistance) {
        dv buildPartial = null;
        if (timeAndDistance != null) {
            final long currentTimeMillis = System.currentTimeMillis();
            final av.a_2 sessionTokenBuilder = (dv.a_2) dv.c.s();
            final long n = currentTimeMillis / 1000L + timeAndDistance.getSeconds();
            if (sessionTokenBuilder.c) {
                sessionTokenBuilder.p();
                sessionTokenBuilder.c = false;
            }
            ((dv)sessionTokenBuilder.b).a = n;
            buildPartial = (dv)(av)sessionTokenBuilder.t();
        }
        return buildPartial;
    }
    
    /**
     * Copies each stretch's length (c), offset (b) and style into a traffic style entry. The style
     * number is the ordinal of the stretch's a field, so reordering that enum changes the value
     * sent.
     */
    private static com.google.android.libraries.navigation.internal.agn.j_2 buildTrafficProto(final com.google.android.libraries.navigation.t_2 roadStretchRenderingData) {
        final List<com.google.android.libraries.navigation.internal.agn.r_2.b_2> list = new ArrayList<com.google.android.libraries.navigation.internal.agn.r_2.b_2>();
        for (final com.google.android.libraries.navigation.s_2 trafficStretch : roadStretchRenderingData.b) {
            final av.a_2 trafficStyleBuilder = (com.google.android.libraries.navigation.internal.agn.r_2.b_2.a_2) com.google.android.libraries.navigation.internal.agn.r_2.b_2.d.s();
            final int lengthMeters = trafficStretch.c;
            if (trafficStyleBuilder.c) {
                trafficStyleBuilder.p();
                trafficStyleBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.r_2.b_2)trafficStyleBuilder.b).c = lengthMeters;
            final int offsetMeters = trafficStretch.b;
            if (trafficStyleBuilder.c) {
                trafficStyleBuilder.p();
                trafficStyleBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.r_2.b_2)trafficStyleBuilder.b).b = offsetMeters;
            final com.google.android.libraries.navigation.internal.agn.r_2.b_2.b_3 forNumber = com.google.android.libraries.navigation.internal.agn.r_2.b_2.b_3.a(trafficStretch.a.ordinal());
            if (trafficStyleBuilder.c) {
                trafficStyleBuilder.p();
                trafficStyleBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.r_2.b_2)trafficStyleBuilder.b).a = forNumber.a();
            list.add((com.google.android.libraries.navigation.internal.agn.r_2.b_2)(av)trafficStyleBuilder.t());
        }
        final av.a_2 trafficDataBuilder = (com.google.android.libraries.navigation.internal.agn.j_2.a_2) com.google.android.libraries.navigation.internal.agn.j_2.b.s();
        final av.a_2 trafficStylesBuilder = ((com.google.android.libraries.navigation.internal.agn.r_2.a_2) com.google.android.libraries.navigation.internal.agn.r_2.b.s()).a(list);
        if (trafficDataBuilder.c) {
            trafficDataBuilder.p();
            trafficDataBuilder.c = false;
        }
        final com.google.android.libraries.navigation.internal.agn.r_2 trafficStyles = (com.google.android.libraries.navigation.internal.agn.r_2)(av)trafficStylesBuilder.t();
        ((com.google.android.libraries.navigation.internal.agn.j_2)trafficDataBuilder.b).a = trafficStyles;
        return (com.google.android.libraries.navigation.internal.agn.j_2)(av)trafficDataBuilder.t();
    }
    
    /**
     * The failure counter is raised before the call and reset only at the end of the success path,
     * so any exception leaves it counting. The backend timeout equals the current interval: with
     * 10000 ms, a call may block for up to ten seconds.
     */
    private void sendUpdate(final com.google.android.libraries.navigation.internal.agn.l_2 requestContext, final String vehicleServiceToken) {
        com.google.android.libraries.navigation.internal.aat.as.b(this.handlerThread.getId() == Thread.currentThread().getId());
        final String requestId = UUID.randomUUID().toString();
        try {
            ++this.failedUpdateCount;
            final long timeoutMillis = this.updateIntervalMs * 1L;
            // The request and its random id are logged to stats before the call, and the id is
            // repeated on the response or error so both can be matched.
            this.statsReporter.a(requestContext, requestId, System.currentTimeMillis());
            final com.google.android.libraries.navigation.internal.agn.n_2 response = this.backendClient.a(requestContext, timeoutMillis, vehicleServiceToken).b;
            dv responseTimestamp = null;
            // The response timestamp goes to stats when the response exists. If the response has
            // no k field, dv.c is used; with no response, null is passed.
            if (response != null) {
                responseTimestamp = response.k;
                if (responseTimestamp == null) {
                    responseTimestamp = dv.c;
                }
            }
            this.statsReporter.a(requestId, System.currentTimeMillis(), responseTimestamp);
            synchronized (this.routeSegmentLock) {
                // What is cleared depends on what this request carried, not on the current fields.
                // A non-empty segment string in the body clears both segment and end point;
                // traffic in the body clears the traffic.
                if (!(requestContext.c == null ? com.google.android.libraries.navigation.internal.agn.m_2.k : requestContext.c).c.isEmpty()) {
                    this.encodedRouteSegment = null;
                    this.routeEndPoint = null;
                }
                if ((requestContext.c == null ? com.google.android.libraries.navigation.internal.agn.m_2.k : requestContext.c).d != null) {
                    this.currentRouteTraffic = null;
                }
            }
            synchronized (this.stateLock) {
                // The reported status moves only when navigation_status was in the mask. A number
                // that g_2.a cannot map is recorded as UNRECOGNIZED.
                if ((requestContext.d == null ? am_2.b : requestContext.d).a.contains("navigation_status")) {
                    final com.google.android.libraries.navigation.internal.agn.g_2 sentStatus = com.google.android.libraries.navigation.internal.agn.g_2.a((requestContext.c == null ? com.google.android.libraries.navigation.internal.agn.m_2.k : requestContext.c).i);
                    com.google.android.libraries.navigation.internal.agn.g_2 reportedNavigationStatus;
                    if (sentStatus == null) {
                        reportedNavigationStatus = com.google.android.libraries.navigation.internal.agn.g_2.UNRECOGNIZED;
                    }
                    else {
                        reportedNavigationStatus = sentStatus;
                    }
                    this.reportedNavigationStatus = reportedNavigationStatus;
                }
            }
            this.failedUpdateCount = 0;
            this.reportStatus(FleetEngine.StatusListener.StatusLevel.DEBUG, "successful update");
            // After a success, a raised interval returns to the base. Example: an interval of
            // 13310 ms after three failures goes back to 10000 ms, with the next tick queued at
            // that delay.
            if (this.updateIntervalMs > this.baseIntervalMs) {
                this.e();
            }
        }
        catch (dc_2 ex) {
            this.statsReporter.a(ex, requestId, System.currentTimeMillis(), null);
            this.reportStatus(FleetEngine.StatusListener.StatusLevel.WARNING, "failed update");
            // Two backend status kinds are reported as not found (code 1) or permission denied
            // (code 4), with false as the last argument. Neither changes the interval.
            if (com.google.android.libraries.navigation.internal.agp.cy.f.p.equals(ex.a.p)) {
                this.errorListener.onLocationUpdateError(new LocationUpdateException("vehicle not found", ex, 1, false));
            }
            else if (com.google.android.libraries.navigation.internal.agp.cy.g.p.equals(ex.a.p)) {
                this.errorListener.onLocationUpdateError(new LocationUpdateException("Permission denied.", ex, 4, false));
            }
            else {
                // Any other backend failure grows the interval by 10%, truncated to an int.
                // Starting from 10000: 11000, 12100, 13310 and so on. The 19th consecutive failure
                // would reach 61143 and is capped at 60000. The new interval affects the tick
                // queued after the current one.
                this.updateIntervalMs = (int)(this.updateIntervalMs * 1.1);
                if (this.updateIntervalMs > FleetEngineEventHandler.maxBackoffMillis) {
                    this.updateIntervalMs = FleetEngineEventHandler.maxBackoffMillis;
                }
                // The scheduler is told of every interval change, including the capped value.
                this.scheduler.a(this.updateIntervalMs);
                this.errorListener.onLocationUpdateError(new LocationUpdateException(new StringBuilder(48).append("backend connectivity issue (attempt ").append(this.failedUpdateCount).append(")").toString(), ex, 2, true));
            }
        }
        catch (Exception ex2) {
            // Errors that are not backend errors are reported with code 3 and leave the interval
            // unchanged.
            this.errorListener.onLocationUpdateError(new LocationUpdateException("unknown error", ex2, 3, false));
        }
    }
    
    /**
     * On API 28 and later, the platform's location power save mode values 0 to 4 map to the
     * matching named modes; any other value maps to UNKNOWN_LOCATION_POWER_SAVE_MODE. Below API 28
     * the mode field is left unset. Below API 21 power save and interactive are left unset too.
     */
    private com.google.android.libraries.navigation.internal.agn.c_2 buildDeviceSettings() {
        final av.a_2 deviceSettingsBuilder = (com.google.android.libraries.navigation.internal.agn.c_2.a_2) com.google.android.libraries.navigation.internal.agn.c_2.e.s();
        final PowerManager powerManager = (PowerManager)this.appContext.getSystemService("power");
        if (Build.VERSION.SDK_INT >= 28) {
            switch (powerManager.getLocationPowerSaveMode()) {
                default: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.UNKNOWN_LOCATION_POWER_SAVE_MODE.a();
                    break;
                }
                case 0: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.LOCATION_MODE_NO_CHANGE.a();
                    break;
                }
                case 1: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF.a();
                    break;
                }
                case 2: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF.a();
                    break;
                }
                case 3: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.LOCATION_MODE_FOREGROUND_ONLY.a();
                    break;
                }
                case 4: {
                    if (deviceSettingsBuilder.c) {
                        deviceSettingsBuilder.p();
                        deviceSettingsBuilder.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).a = com.google.android.libraries.navigation.internal.agn.e_2.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF.a();
                    break;
                }
            }
        }
        // Reads battery saver state and whether the screen is interactive, both fresh for each
        // request.
        if (Build.VERSION.SDK_INT >= 21) {
            final boolean powerSaveMode = powerManager.isPowerSaveMode();
            if (deviceSettingsBuilder.c) {
                deviceSettingsBuilder.p();
                deviceSettingsBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).b = powerSaveMode;
            final boolean interactive = powerManager.isInteractive();
            if (deviceSettingsBuilder.c) {
                deviceSettingsBuilder.p();
                deviceSettingsBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).c = interactive;
        }
        // Builds a message from the shared battery builder, which stays open for further updates
        // by handleBatteryIntent.
        final com.google.android.libraries.navigation.internal.agn.a_2 batteryInfo = (com.google.android.libraries.navigation.internal.agn.a_2)(av)this.batteryStatusBuilder.t();
        if (deviceSettingsBuilder.c) {
            deviceSettingsBuilder.p();
            deviceSettingsBuilder.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.c_2)deviceSettingsBuilder.b).d = batteryInfo;
        return (com.google.android.libraries.navigation.internal.agn.c_2)(av)deviceSettingsBuilder.t();
    }
    
    /**
     * Returns the factory's token or null if it threw. The factory call is timed with the
     * elapsed-realtime clock and the duration in nanoseconds goes to stats. The counter is reset
     * only after a successful call, so the third failure in a row reports "(attempt 3)".
     */
    private String fetchVehicleServiceToken() {
        String vehicleServiceToken = null;
        try {
            ++this.vehicleTokenFailureCount;
            final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            vehicleServiceToken = this.authTokenFactory.getVehicleServiceToken();
            this.statsReporter.b(SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos);
            this.vehicleTokenFailureCount = 0;
        }
        catch (Exception ex) {
            // Multiplying by 1.0 leaves the interval as it is; only the cap at maxBackoffMillis
            // can change it here. The scheduler is still told of the value.
            this.updateIntervalMs = (int)(this.updateIntervalMs * 1.0);
            if (this.updateIntervalMs > FleetEngineEventHandler.maxBackoffMillis) {
                this.updateIntervalMs = FleetEngineEventHandler.maxBackoffMillis;
            }
            this.scheduler.a(this.updateIntervalMs);
            // Token failures are reported with code 0 and true as the last argument, and the
            // update continues with a null token.
            this.errorListener.onLocationUpdateError(new LocationUpdateException(new StringBuilder(111).append("the provided AuthTokenFactory threw an exception while generating a vehicle service token (attempt ").append(this.vehicleTokenFailureCount).append(")").toString(), ex, 0, true));
        }
        return vehicleServiceToken;
    }
    
    /**
     * Changes are compared with -1 standing for null, and each new value goes to stats only when
     * it differs from the old one. Example: null to 300 s reports 300; clearing after a send takes
     * 300 to -1 and reports -1. Callers must hold etaLock.
     */
    private void updateTimeAndDistance(final TimeAndDistance firstWaypointEta) {
        final int n = (this.firstWaypointEta == null) ? -1 : this.firstWaypointEta.getSeconds();
        final int n2 = (firstWaypointEta == null) ? -1 : firstWaypointEta.getSeconds();
        if (n != n2) {
            this.statsReporter.d(n2);
        }
        final int n3 = (this.firstWaypointEta == null) ? -1 : this.firstWaypointEta.getMeters();
        final int n4 = (firstWaypointEta == null) ? -1 : firstWaypointEta.getMeters();
        if (n3 != n4) {
            this.statsReporter.a(n4);
        }
        this.firstWaypointEta = firstWaypointEta;
    }
    
    @Override
    public final void a(final String s) {
        this.reportStatus(FleetEngine.StatusListener.StatusLevel.WARNING, s);
    }
    
    /**
     * A null listener means status messages are dropped.
     */
    private void reportStatus(final FleetEngine.StatusListener.StatusLevel statusLevel, final String s) {
        if (this.statusListener != null) {
            this.statusListener.updateStatus(statusLevel, s);
        }
    }
    
    /**
     * A battery low broadcast sets POWER_LOW and returns, leaving level and power source as they
     * were. Otherwise the platform's status values map as 2 charging, 3 discharging, 4 not
     * charging and 5 full. Anything else, including a missing extra, becomes
     * UNKNOWN_BATTERY_STATUS.
     */
    private void handleBatteryIntent(final Intent intent) {
        if ("android.intent.action.BATTERY_LOW".equals(intent.getAction())) {
            final av.a_2 batteryStatusBuilder = this.batteryStatusBuilder;
            final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_POWER_LOW = com.google.android.libraries.navigation.internal.agn.b_2.BATTERY_STATUS_POWER_LOW;
            if (batteryStatusBuilder.c) {
                batteryStatusBuilder.p();
                batteryStatusBuilder.c = false;
            }
            ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder.b).a = batteryStatus_POWER_LOW.a();
            return;
        }
        else {
            switch (intent.getIntExtra("status", -1)) {
                default: {
                    final av.a_2 batteryStatusBuilder2 = this.batteryStatusBuilder;
                    final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_UNKNOWN_BATTERY_STATUS = com.google.android.libraries.navigation.internal.agn.b_2.UNKNOWN_BATTERY_STATUS;
                    if (batteryStatusBuilder2.c) {
                        batteryStatusBuilder2.p();
                        batteryStatusBuilder2.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder2.b).a = batteryStatus_UNKNOWN_BATTERY_STATUS.a();
                    break;
                }
                case 5: {
                    final av.a_2 batteryStatusBuilder3 = this.batteryStatusBuilder;
                    final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_FULL = com.google.android.libraries.navigation.internal.agn.b_2.BATTERY_STATUS_FULL;
                    if (batteryStatusBuilder3.c) {
                        batteryStatusBuilder3.p();
                        batteryStatusBuilder3.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder3.b).a = batteryStatus_FULL.a();
                    break;
                }
                case 4: {
                    final av.a_2 batteryStatusBuilder4 = this.batteryStatusBuilder;
                    final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_NOT_CHARGING = com.google.android.libraries.navigation.internal.agn.b_2.BATTERY_STATUS_NOT_CHARGING;
                    if (batteryStatusBuilder4.c) {
                        batteryStatusBuilder4.p();
                        batteryStatusBuilder4.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder4.b).a = batteryStatus_NOT_CHARGING.a();
                    break;
                }
                case 3: {
                    final av.a_2 batteryStatusBuilder5 = this.batteryStatusBuilder;
                    final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_DISCHARGING = com.google.android.libraries.navigation.internal.agn.b_2.BATTERY_STATUS_DISCHARGING;
                    if (batteryStatusBuilder5.c) {
                        batteryStatusBuilder5.p();
                        batteryStatusBuilder5.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder5.b).a = batteryStatus_DISCHARGING.a();
                    break;
                }
                case 2: {
                    final av.a_2 batteryStatusBuilder6 = this.batteryStatusBuilder;
                    final com.google.android.libraries.navigation.internal.agn.b_2 batteryStatus_CHARGING = com.google.android.libraries.navigation.internal.agn.b_2.BATTERY_STATUS_CHARGING;
                    if (batteryStatusBuilder6.c) {
                        batteryStatusBuilder6.p();
                        batteryStatusBuilder6.c = false;
                    }
                    ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder6.b).a = batteryStatus_CHARGING.a();
                    break;
                }
            }
        }
        // Missing extras default to level 0 and scale 1, giving 0%, and a zero divisor cannot
        // occur unless the broadcast sends scale 0.
        final int intExtra = intent.getIntExtra("level", 0);
        final int intExtra2 = intent.getIntExtra("scale", 1);
        final av.a_2 batteryStatusBuilder7 = this.batteryStatusBuilder;
        // Integer division happens before the float conversion. Example: level 45 of scale 100
        // gives 45.0, but level 1 of scale 3 gives 100 / 3 = 33, stored as 33.0.
        final float n = intExtra * 100 / intExtra2;
        if (batteryStatusBuilder7.c) {
            batteryStatusBuilder7.p();
            batteryStatusBuilder7.c = false;
        }
        ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder7.b).c = n;
        // The platform's plug values map as 1 AC, 2 USB and 4 wireless. Every other value,
        // including 0 for unplugged and -1 for a missing extra, is recorded as unplugged.
        switch (intent.getIntExtra("plugged", -1)) {
            default: {
                final av.a_2 batteryStatusBuilder8 = this.batteryStatusBuilder;
                final com.google.android.libraries.navigation.internal.agn.f_2 power_SOURCE_UNPLUGGED = com.google.android.libraries.navigation.internal.agn.f_2.POWER_SOURCE_UNPLUGGED;
                if (batteryStatusBuilder8.c) {
                    batteryStatusBuilder8.p();
                    batteryStatusBuilder8.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder8.b).b = power_SOURCE_UNPLUGGED.a();
                break;
            }
            case 4: {
                final av.a_2 batteryStatusBuilder9 = this.batteryStatusBuilder;
                final com.google.android.libraries.navigation.internal.agn.f_2 power_SOURCE_WIRELESS = com.google.android.libraries.navigation.internal.agn.f_2.POWER_SOURCE_WIRELESS;
                if (batteryStatusBuilder9.c) {
                    batteryStatusBuilder9.p();
                    batteryStatusBuilder9.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder9.b).b = power_SOURCE_WIRELESS.a();
                break;
            }
            case 2: {
                final av.a_2 batteryStatusBuilder10 = this.batteryStatusBuilder;
                final com.google.android.libraries.navigation.internal.agn.f_2 power_SOURCE_USB = com.google.android.libraries.navigation.internal.agn.f_2.POWER_SOURCE_USB;
                if (batteryStatusBuilder10.c) {
                    batteryStatusBuilder10.p();
                    batteryStatusBuilder10.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder10.b).b = power_SOURCE_USB.a();
                break;
            }
            case 1: {
                final av.a_2 batteryStatusBuilder11 = this.batteryStatusBuilder;
                final com.google.android.libraries.navigation.internal.agn.f_2 power_SOURCE_AC = com.google.android.libraries.navigation.internal.agn.f_2.POWER_SOURCE_AC;
                if (batteryStatusBuilder11.c) {
                    batteryStatusBuilder11.p();
                    batteryStatusBuilder11.c = false;
                }
                ((com.google.android.libraries.navigation.internal.agn.a_2)batteryStatusBuilder11.b).b = power_SOURCE_AC.a();
                break;
            }
        }
    }
    
    /**
     * Stores and reports to stats only a real change, so repeated events with the same status add
     * no stats entries. Every caller holds stateLock.
     */
    private void setNavigationStatus(final com.google.android.libraries.navigation.internal.agn.g_2 navigationStatus) {
        if (this.navigationStatus != navigationStatus) {
            this.navigationStatus = navigationStatus;
            this.statsReporter.a(navigationStatus);
        }
    }
    
    @Override
    public final boolean f() {
        return this.started.get();
    }
    
    static {
        // The one-minute cap equals 60000 ms, reached after 19 consecutive backend failures from
        // the 10000 ms default.
        maxBackoffMillis = TimeUnit.MINUTES.toMillis(1L);
        logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/ye/a");
    }
}
