package com.google.android.libraries.navigation;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.libraries.navigation.internal.agn.q_2;
import com.google.android.libraries.navigation.internal.navcallbacks.i_2;
import com.google.android.libraries.navigation.internal.telemetry.f_2;
import com.google.android.libraries.navigation.internal.telemetry.g_2;
import com.google.android.libraries.navigation.internal.telemetry.h_2;
import com.google.android.libraries.navigation.internal.yc.c_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The 'Driver' Fleet Engine.
 *
 * <h3>Overview</h3>
 * <p>Main class that contains APIs for the 'Driver' Fleet Engine.
 *
 * <p>Create the instance with {@link #createInstance} and get it with the static method
 * {@link #getInstance()}. Location updates are reported only while location tracking is enabled.
 *
 * <p>You can call the following methods to help fine-tune how the app works with Fleet Engine:
 *
 * <ul>
 *
 *   <li>enableLocationTracking() &ndash; start reporting the driver location
 *   <li>disableLocationTracking() &ndash; stop reporting the driver location
 *   <li>getLocationReportingIntervalMs() &ndash; get how often the driver location is reported
 *   <li>setLocationReportingInterval() &ndash; specify how often to inform Fleet Engine of
 *   the driver location
 *   <li>setSupplementalLocation() &ndash; supply an additional location to the reporter
 *   <li>setVehicleState() &ndash; let Fleet Engine know whether the driver
 *   is ONLINE or OFFLINE
 *
 * </ul>
 */
public class FleetEngine {
  /**
   * Actions queued by dispatchOrDefer while no instance exists. The private constructor replays
   * them in insertion order against the new instance's handle and then clears the list. Because it
   * is copy-on-write, the replay loop iterates a snapshot that is not disturbed by concurrent
   * adds.
   */
  private static final List<LifecycleHandleConsumer> pendingActions =
      new CopyOnWriteArrayList<>();

  /**
   * Action run against the instance's {@link h_2}; deferred until an instance exists.
   */
  private interface LifecycleHandleConsumer {
    void accept(h_2 lifecycleHandle);
  };

  private final RoadSnappedLocationProvider locationProvider;
  private final com.google.android.libraries.navigation.internal.ye.a_2 tracker;

  private final h_2 lifecycle;

  // Observer added to the process lifecycle; accessed only on the main thread.
  private LifecycleObserver lifecycleObserver;

  /**
   * Changes only on a real false/true transition, so listener add/remove and tracker start/stop
   * each run once per change. setVehicleState also reads it to refuse ONLINE.
   */
  private final AtomicBoolean locationTrackingEnabled = new AtomicBoolean(false);

  // Flag indicating if the FleetEngine resources have been freed.
  private final AtomicBoolean released = new AtomicBoolean(false);

  // Navigator to get additional data from the navigation SDK.
  private static Navigator navigator;

  /**
   * Both this and navigator must be set, via setRegistry and setNavigator, before createInstance;
   * otherwise createEngine throws IllegalStateException.
   */
  private static com.google.android.libraries.navigation.internal.vk.k registry;

  // Static instance to be used by callers.
  private static volatile FleetEngine instance;

  // Configuration for FleetEngine.
  private static FleetEngineConfig config;

  /**
   * Sets the registry that new instances register their tracker with.
   *
   * @param reg The registry to use.
   */
  public static void setRegistry(com.google.android.libraries.navigation.internal.vk.k reg) {
    // Read only when an instance is built and when it is released; an existing tracker is not
    // re-registered.
    registry = reg;
  }

  /**
   * Registers an observer on the {@link androidx.lifecycle.ProcessLifecycleOwner}, posted to the
   * main thread.
   */
  private final void registerLifecycleObserver() {
    // Posted to the main looper because androidx Lifecycle only accepts observers on the main
    // thread. The observer is therefore attached after the constructor has returned, not during
    // it.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(
        () -> {
          LifecycleOwner owner = ProcessLifecycleOwner.get();
          androidx.lifecycle.Lifecycle lifecycle = owner.getLifecycle();
          LifecycleObserver observer =
              new com.google.android.libraries.navigation.internal.xv.b_2(this.lifecycle);
          this.lifecycleObserver = observer;
          lifecycle.addObserver(observer);
        });
  }

  /**
   * Helper function for releasing resources for this instance of FleetEngine.
   */
  private final void releaseResources() {
    // compareAndSet makes the release run at most once, even for repeated clearInstance calls.
    // Afterwards enable, disable and setVehicleState return early.
    if (released.compareAndSet(false, true)) {
      // The tracker is registered under both types in the constructor, so it must be removed under
      // both. The cast selects the overload.
      registry.b((com.google.android.libraries.navigation.internal.uu.o_2) tracker);
      registry.b((i_2) tracker);
      tracker.h();
      new Handler(Looper.getMainLooper()).post(
          () -> {
            LifecycleObserver observer = lifecycleObserver;
            if (observer != null) {
              ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
              lifecycleObserver = null;
            }
          });
    }
  }

  /**
   * Clears the FleetEngine instance.
   */
  public static void clearInstance() {
    // Dispatched before the null check, so with no instance the action is still queued for the
    // next one.
    try {
      dispatchOrDefer(h_2::c);
      synchronized (FleetEngine.class) {
        if (instance == null) {
          return;
        }

        // Must come before releaseResources: disableLocationTracking returns early once released,
        // so the other order would skip the OFFLINE report and the listener removal.
        instance.disableLocationTracking();
        instance.releaseResources();
        instance = null;
      }
    } catch (Error | RuntimeException e) {
      // Every public entry point hands the throwable to c_2.c and then rethrows the same object,
      // so callers see the original exception.
      c_2.c(e);
      throw e;
    }
  }

  /**
   * Creates an instance of the Fleet Engine to be used throughout the
   * application's lifecycle.
   *
   * @param application the application object
   * @param providerId the main provider ID.
   * @param vehicleId the vehicle id to be registered under the provider.
   * @param authTokenFactory the authorization token factory
   * @param errorListener a delegating error broadcasting class
   */
  public static void createInstance(
      Application application,
      String providerId,
      String vehicleId,
      AuthTokenFactory authTokenFactory,
      ErrorListener errorListener) {
    try {
      // Same as the six-argument form with a null status listener.
      createInstance(application, providerId, vehicleId, authTokenFactory,
          /*statusListener= */ null, errorListener);
    } catch (Error | RuntimeException e) {
      c_2.c(e);
      throw e;
    }
  }

  /**
   * Returns the instance of the Fleet Engine initialized via the
   * {@link #createInstance} method.
   *
   * @return the Fleet Engine instance, or {@code null} if none has been created
   */
  public static FleetEngine getInstance() {
    try {
      // With no instance the action is queued for replay, and null is returned.
      dispatchOrDefer(h_2::b);
      return instance;
    } catch (Error | RuntimeException e) {
      c_2.c(e);
      throw e;
    }
  }

  /**
   * Configures the {@link FleetEngine} instance.
   *
   * Note: The configuration is read when {@link #createInstance} builds the instance.
   *
   * @param config The configuration for Fleet Engine.
   */
  public static void setFleetEngineConfig(FleetEngineConfig config) {
    // The config is read only by resolveEndpoint while an instance is built, so setting it
    // afterwards does not affect an existing instance.
    dispatchOrDefer(h_2::i);
    FleetEngine.config = config;
  }

  /**
   * Supplies authorization tokens for the Fleet Engine services.
   */
  public interface AuthTokenFactory {
    /**
     * Called to obtain an authorization token for the terminal point service.
     */
    String getTerminalPointServiceToken();

    /**
     * Called to obtain an authorization token for Trip service authorization.
     */
    String getTripServiceToken();

    /**
     * Called to obtain an authorization token for Vehicle service authorization.
     */
    String getVehicleServiceToken();
  }

  /**
   * Initializes {@link FleetEngine} with all required parameters, enabling
   * the reporting of status events.
   *
   * @param application an instance of the {@link Application} class
   * @param providerId the main provider ID.
   * @param vehicleId the id of the vehicle for the provider id
   * @param authTokenFactory a callback that allows the consumer to request an authorization token
   * @param statusListener a callback that allows the consumer to receive status and error messages
   * @param errorListener the listener to report client side errors to.
   * @throws IllegalStateException if an instance already exists
   */
  public static void createInstance(
      Application application,
      String providerId,
      String vehicleId,
      AuthTokenFactory authTokenFactory,
      StatusListener statusListener,
      ErrorListener errorListener) {
    try {
      synchronized (FleetEngine.class) {
        // Only one instance at a time; clearInstance must run before another can be created.
        if (instance != null) {
          throw new IllegalStateException("createFleetEngine called more than once.");
        }

        // Assigned under the class lock; dispatchOrDefer reads the volatile field without it.
        instance =
            createEngine(
                application,
                providerId,
                vehicleId,
                authTokenFactory,
                statusListener,
                errorListener,
                // Builds the client for the resolved service endpoint.
                app ->
                    new com.google.android.libraries.navigation.internal.yd.a_2(
                        resolveEndpoint(app)));
      }
    } catch (Error | RuntimeException e) {
      c_2.c(e);
      throw e;
    }
  }

  /**
   * The error listener is wrapped in DelegatingErrorListener before it reaches the tracker. The
   * same lifecycle handle goes to both the tracker and this instance.
   */
  private FleetEngine(
      com.google.android.libraries.navigation.internal.yd.b_2 client,
      String providerId,
      String vehicleId,
      AuthTokenFactory authTokenFactory,
      RoadSnappedLocationProvider locationProvider,
      com.google.android.libraries.navigation.internal.vk.k registry,
      Navigator navigator,
      StatusListener statusListener,
      ErrorListener errorListener,
      Context context,
      h_2 lifecycle) {
    this(
        locationProvider,
        new com.google.android.libraries.navigation.internal.ye.a_2(
            providerId,
            vehicleId,
            navigator,
            locationProvider,
            client,
            statusListener,
            authTokenFactory,
            new DelegatingErrorListener(errorListener),
            context,
            lifecycle),
        registry,
        lifecycle);
  }

  /**
   * This runs before createInstance assigns the static instance, so the deferred actions are
   * drained here rather than dispatched directly.
   */
  private FleetEngine(
      RoadSnappedLocationProvider locationProvider,
      com.google.android.libraries.navigation.internal.ye.a_2 tracker,
      com.google.android.libraries.navigation.internal.vk.k registry,
      h_2 lifecycle) {
    this.locationProvider = locationProvider;
    this.tracker = tracker;
    this.lifecycle = lifecycle;
    registry.a((com.google.android.libraries.navigation.internal.uu.o_2) tracker);
    registry.a((i_2) tracker);
    registerLifecycleObserver();
    // Run the actions that were requested before this instance existed.
    for (LifecycleHandleConsumer action : pendingActions) {
      action.accept(lifecycle);
    }
    pendingActions.clear();
  }

  private static FleetEngine createEngine(
      Application application,
      String providerId,
      String vehicleId,
      AuthTokenFactory authTokenFactory,
      StatusListener statusListener,
      ErrorListener errorListener,
      com.google.android.libraries.navigation.internal.aat.aa_2<
              Application, com.google.android.libraries.navigation.internal.yd.b_2> func) {
    RoadSnappedLocationProvider locationProvider =
        NavigationApi.getRoadSnappedLocationProvider(application);

    // instance is always null at this point (checked under the lock in createInstance), so this is
    // always queued and is replayed by the constructor.
    dispatchOrDefer(h_2::a);

    // Fails before any client, logger or tracker is built.
    if ((locationProvider == null) || (registry == null) || (navigator == null)) {
      throw new IllegalStateException(
          "Navigator must be fully initialized prior to calling createFleetEngine.");
    }

    // This object becomes the instance's lifecycle handle, the argument every deferred action
    // receives.
    g_2 logger = new g_2(
        new com.google.android.libraries.navigation.internal.xv.d_2(
            new f_2(application)
        ),
        NavigationApi.getNavSDKVersion(),
        providerId,
        vehicleId);

    return new FleetEngine(
        func.a(application),
        providerId,
        vehicleId,
        authTokenFactory,
        locationProvider,
        registry,
        navigator,
        statusListener,
        errorListener,
        application,
        logger);
  }

  /**
   * The disableLocationTracking() method disables location tracking so that the user location does
   * not get reported, and marks the vehicle as OFFLINE.
   */
  public synchronized void disableLocationTracking() {
    // The lifecycle call comes before the released check, so it is made even after release.
    lifecycle.e();
    if (released.get()) {
      return;
    }

    // Only a true-to-false change stops the tracker, reports OFFLINE and removes the listener;
    // repeated calls do nothing.
    if (locationTrackingEnabled.compareAndSet(true, false)) {
      tracker.j();
      tracker.a(q_2.OFFLINE);
      locationProvider.removeLocationListener(tracker);
    }
  }

  /**
   * The enableLocationTracking() method enables location tracking. If the user location is already
   * enabled, it doesn't do anything.
   *
   * <p>Location tracking must be enabled before the vehicle state can be set to ONLINE.
   */
  public synchronized void enableLocationTracking() {
    lifecycle.d();
    if (released.get()) {
      return;
    }

    // Only a false-to-true change adds the listener and starts the tracker, so the listener is
    // never added twice.
    if (locationTrackingEnabled.compareAndSet(false, true)) {
      locationProvider.addLocationListener(tracker);
      tracker.i();
    }
  }

  /**
   * Returns the location reporting interval, in milliseconds.
   */
  public long getLocationReportingIntervalMs() {
    lifecycle.g();
    // No released check, so this still answers after clearInstance.
    return tracker.a;
  }

  /**
   * Determines whether location tracking is enabled.
   *
   * @return Whether the location tracking is enabled.
   */
  public boolean isLocationTrackingEnabled() {
    lifecycle.f();
    return locationTrackingEnabled.get();
  }

  /**
   * Sets the location reporting interval, in time units.
   */
  public void setLocationReportingInterval(long interval, TimeUnit timeUnit) {
    // toSeconds truncates, e.g. 1500 ms becomes 1. The tracker still receives the original value
    // and unit.
    lifecycle.a(timeUnit.toSeconds(interval));
    tracker.a(interval, timeUnit);
  }

  /**
   * Sets a supplemental location for the location reporting.
   */
  public void setSupplementalLocation(Location location) {
    lifecycle.h();
    tracker.a(location);
  }

  /**
   * State of a vehicle that can be reported to Fleet Engine.
   */
  public enum VehicleState {
    /** The vehicle is offline. */
    OFFLINE,

    /** The vehicle is online. */
    ONLINE
  }

  /**
   * Sets the driver availability.
   *
   * <p>If location tracking is not enabled and you call this method with {@code ONLINE} state, an
   * {@link IllegalStateException} is thrown.
   */
  public synchronized void setVehicleState(VehicleState vehicleState) {
    lifecycle.j();
    if (released.get()) {
      return;
    }

    // OFFLINE is always accepted; ONLINE requires tracking. After release, neither throws.
    if (vehicleState == VehicleState.ONLINE && !locationTrackingEnabled.get()) {
      throw new IllegalStateException(
          "Location tracking must be enabled " + "prior to setting the VehicleState as ONLINE");
    }
    tracker.a(
        vehicleState == VehicleState.OFFLINE ? q_2.OFFLINE : q_2.ONLINE);
  }

  /**
   * Sets the current {@link Navigator} instance.
   */
  public static void setNavigator(Navigator newNavigator) {
    navigator = newNavigator;
  }

  /** Interface used to publish the status of the Fleet Engine. */
  public interface StatusListener {
    enum StatusLevel {
      DEBUG,
      INFO,
      WARNING,
      ERROR
    }

    /**
     * A simple status update from the Fleet Engine.
     *
     * @param level the log level for the status update.
     * @param message the text of the status log.
     */
    void updateStatus(StatusLevel level, String message);
  }

  /**
   * The class to publish client side errors reported by the Fleet Engine.
   */
  public static class ErrorListener {
    /** To be notified when an error occurs while updating vehicle location and state on the server.
     * @param e Exception from the Fleet Engine
     */
    public void onLocationUpdateError(LocationUpdateException e) {}

    /**
     * To be notified when an error occurs while updating the Trip state on the server.
     *
     * @param e the Trip update exception from the Fleet Engine.
     */
    public void onTripUpdateError(TripUpdateException e) {}

    /**
     * To be notified when an error occurs while updating the vehicle on the server.
     *
     * @param e the Vehicle update exception from the Fleet Engine.
     */
    public void onVehicleUpdateError(VehicleUpdateException e) {}
  }

  /** This class is used as a delegator for an externally initialized error listener. */
  private static final class DelegatingErrorListener extends ErrorListener {
    private final ErrorListener delegate;

    DelegatingErrorListener(ErrorListener delegate) {
      this.delegate = delegate;
    }

    @Override
    public final void onLocationUpdateError(
        com.google.android.libraries.navigation.LocationUpdateException e) {
      this.delegate.onLocationUpdateError(e);
    }

    @Override
    public final void onTripUpdateError(TripUpdateException e) {
      this.delegate.onTripUpdateError(e);
    }

    @Override
    public final void onVehicleUpdateError(VehicleUpdateException e) {
      this.delegate.onVehicleUpdateError(e);
    }
  }

  /**
   * Configuration for FleetEngine.
   *
   * @deprecated Use `Manifest` to configure SDK.
   */
  @Deprecated
  public interface FleetEngineConfig {

    /** The address of the Fleet Engine server. */
    String fleetEngineServiceEndpoint();
  }

  private static String resolveEndpoint(Application application) {
    // Precedence is the config from setFleetEngineConfig, then the manifest meta-data key, then
    // the default host and port.
    FleetEngineConfig currentConfig = config;
    if (currentConfig != null) {
      return currentConfig.fleetEngineServiceEndpoint();
    }

    try {
      PackageManager pm = application.getPackageManager();
      ApplicationInfo appInfo =
          pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the application declares no meta-data.
      if (appInfo.metaData != null) {
        String endpoint =
            appInfo.metaData.getString(
                "com.google.android.libraries.navigation.fleet_engine_server_address");
        if (endpoint != null) {
          return endpoint;
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Ignore.
    }
    // Used when the config is unset, the package lookup fails, or the key is absent or not a
    // string.
    return "fleetengine.googleapis.com:443";
  }

  private static void dispatchOrDefer(LifecycleHandleConsumer t) {
    // Reads the volatile field without the class lock.
    FleetEngine current = instance;
    if (current == null) {
      pendingActions.add(t);
    } else {
      t.accept(current.lifecycle);
    }
  }
}
