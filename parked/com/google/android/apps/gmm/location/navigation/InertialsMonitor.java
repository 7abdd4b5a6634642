/*
 * Feeds sensor, magnetic, altitude and GPS location data into an InertialsMonitorJni object, turns
 * the byte arrays it returns into InertialEvent messages, and posts them on the event bus. The
 * estimator state can be restored from and saved to an InertialStateProto, and a snapshot is
 * posted as a StateEvent from onSensorEvent once more than two minutes have passed since the last
 * restore or snapshot. The sensor and location paths return no event until the jni object reports
 * itself initialized. The class also keeps a cached horizontal magnetic field strength, refreshed
 * from GPS locations and passed along with each location. Most methods check that they run on the
 * location dispatcher thread.
 */
package com.google.android.apps.gmm.location.navigation;

import android.annotation.TargetApi;
import android.hardware.GeomagneticField;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;
import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.guidance3.Bounds;
import com.google.android.libraries.navigation.internal.guidance3.LocationFix;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.events.AccuracyConfidenceEvent;
import com.google.android.libraries.navigation.internal.events.BearingSpeedEvent;
import com.google.android.libraries.navigation.internal.geo.GeoPoint;
import com.google.android.libraries.navigation.internal.inertial.InertialEvent;
import com.google.android.libraries.navigation.internal.listener.LocationListener;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.positioning.MagneticEvent;
import com.google.android.libraries.navigation.internal.positioning.RejectedEvent;
import com.google.android.libraries.navigation.internal.positioning.SensorEvent;
import com.google.android.libraries.navigation.internal.session.SessionState;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.state.StateEvent;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class InertialsMonitor {
  /**
   * elapsedRealtime() times events and the snapshot interval; currentTimeMillis() supplies the
   * date for the geomagnetic field model.
   */
  private final Clock clock;

  /**
   * Receives InertialEvents and StateEvents; when null, nothing is posted, including the periodic
   * snapshot.
   */
  private final EventBus eventListener;

  /**
   * May be null; when set, it gets the steps list of each parsed fix through
   * LocationConverter.logSteps.
   */
  private final ClearcutController headingSink;

  /**
   * May be null; when set, it records bearing/speed and accuracy/confidence data from parsed
   * fixes.
   */
  private final NavigationTraceRecorder headingListener;

  /**
   * Only read on restore, to pass the inertials config along with the saved state.
   */
  private final ConfigProvider configSource;

  private final InertialsMonitorJni jni;

  /**
   * The location.relativeTime of the last field refresh. It starts at 0, so no refresh happens
   * until a location's relativeTime exceeds 300000. For example, at a relativeTime of 200000,
   * 200000 - 0 is not over 300000, so the strength stays at its initial 0.
   */
  private long magneticFieldTime;

  /**
   * Horizontal field strength after dividing the nanotesla value from GeomagneticField by 1000;
   * sent with every location.
   */
  private float horizontalMagneticStrength;

  /**
   * Marks the last restore or snapshot. For example, after a restore at 10000 ms, the first
   * snapshot goes out with a sensor event whose time is past 130000 ms.
   */
  private long lastInertialTime = 0;

  public InertialsMonitor(Clock clock, EventBus eventListener, ClearcutController headingSink, NavigationTraceRecorder headingListener, ConfigProvider configSource) {
    this.clock = clock;
    this.eventListener = eventListener;
    this.headingSink = headingSink;
    this.headingListener = headingListener;
    this.configSource = configSource;
    this.jni = new InertialsMonitorJni();
  }

  /**
   * A null state is replaced by the default instance before restoring. The restore also resets
   * lastInertialTime, so the restored state is not posted again as a snapshot right away.
   */
  public final void feedInertialState(InertialStateProto state) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni != null) {
      this.jni.restoreState((state == null ? InertialStateProto.DEFAULT_INSTANCE : state).o(), this.configSource.getSettings().values.inertialsConfig);
    }
    this.lastInertialTime = this.clock.elapsedRealtime();
  }

  /**
   * Returns the default instance when the jni object is missing or not initialized, when saveState
   * yields no bytes, or when the bytes fail to parse. A parse failure is also logged.
   */
  public final InertialStateProto getInertialState() {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni == null) {
      return InertialStateProto.DEFAULT_INSTANCE;
    }
    if (!this.jni.isInitialized()) {
      return InertialStateProto.DEFAULT_INSTANCE;
    }
    byte[] bytes = this.jni.saveState();
    if (bytes == null) {
      return InertialStateProto.DEFAULT_INSTANCE;
    }
    try {
      aj_2 extensionRegistry = aj_2.b();
      return av.b(
          av.a(
              InertialStateProto.DEFAULT_INSTANCE, bytes, 0, bytes.length, extensionRegistry));
    } catch (bl_2 e) {
      SdkLogger.logMessage("Failed to parse InertialState %s", new Object[] {e});
      return InertialStateProto.DEFAULT_INSTANCE;
    }
  }

  public final void reset() {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni != null) {
      this.jni.reset();
    }
  }

  public final void setListener(LocationListener listener) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni != null) {
      this.jni.listener = listener;
    }
  }

  private final void forwardSensorEvent(MagneticEvent magneticEvent) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni != null && this.jni.isInitialized()) {
      this.jni.onMagneticData(magneticEvent.timestamp, magneticEvent.value);
    }
  }

  /**
   * Posts an event only when the jni object produced one. The snapshot check runs on every sensor
   * event, whether or not an event was produced.
   */
  public final void onSensorEvent(SensorEvent targetSensorEvent) {
    long now = this.clock.elapsedRealtime();
    InertialEvent event = null;
    if (this.jni != null) {
      event = computeSensorEvent(now, targetSensorEvent);
    }
    if (event != null) {
      if (this.eventListener != null) {
        this.eventListener.post(event);
      }
    }
    // Publishes the inertial state at most every two minutes.
    if (this.eventListener != null && (now - this.lastInertialTime) > 120000) {
      this.lastInertialTime = now;
      // getInertialState() may return the default instance here if the jni object is not yet
      // initialized; the timer is advanced either way.
      this.eventListener.post(new StateEvent(
          "com.google.android.apps.gmm.location.navigation.InertialState",
          this.getInertialState(),
          true
          ));
    }
  }

  /**
   * forwardSensorEvent drops the data silently until the jni object is initialized.
   */
  public final void onMagneticEvent(MagneticEvent magneticEvent) {
    if (this.jni != null) {
      forwardSensorEvent(magneticEvent);
    }
  }

  public final void rejectEvent(RejectedEvent rejectedEvent) {
    throw new NoSuchMethodError();
  }

  /**
   * A null location is ignored. A missing altitude is sent as NaN, and a missing vertical accuracy
   * as positive infinity.
   */
  public final void onBasemapUpdate(BasemapProvider input) {
    GmmLocation location = (GmmLocation) input.get();
    if (location == null) {
      return;
    }
    if (this.jni != null) {
      this.jni.onAltitudeData(
          location.relativeTime,
          location.getLatitude(),
          location.getLongitude(),
          location.hasAltitude() ? location.getAltitude() : Double.NaN,
          location.hasVerticalAccuracy()
              ? location.getVerticalAccuracyMeters()
              : Double.POSITIVE_INFINITY,
          location.hasSingleModeAltitude());
    }
  }

  /**
   * The location must be non-null, since its relativeTime is read before any check.
   */
  public final void onGpsLocation(GmmLocation location) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    // Refreshes the horizontal magnetic field strength at most every five minutes.
    if ((location.relativeTime - this.magneticFieldTime) > 300000) {
      // The field is evaluated at altitude 0 for the location's latitude and longitude, converted
      // to float.
      GeomagneticField magneticField =
          new GeomagneticField(
              (float) location.getLatitude(),
              (float) location.getLongitude(),
              0,
              this.clock.currentTimeMillis());
      this.magneticFieldTime = location.relativeTime;
      // For example, a horizontal strength of 20000 nT is stored as 20.0.
      this.horizontalMagneticStrength = magneticField.getHorizontalStrength() / 1000.0F;
    }
    InertialEvent event = null;
    if (this.jni != null) {
      // The event is stamped with the device's elapsedRealtime, while the fix's own relativeTime
      // is passed separately.
      event = computeLocationEvent(this.clock.elapsedRealtime(), location, horizontalMagneticStrength);
    }
    if (event != null) {
      if (this.eventListener != null) {
        this.eventListener.post(event);
      }
    }
  }

  /**
   * Returns null before initialization. Otherwise it passes every sensor field through and parses
   * the returned bytes.
   */
  private final InertialEvent computeSensorEvent(long deviceTimeMillis, SensorEvent sensorEvent) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni == null || !this.jni.isInitialized()) {
      return null;
    }
    return parseHeadingEvent(
        this.jni.onSensorData(
            deviceTimeMillis,
            sensorEvent.sensorType,
            sensorEvent.timestampNanos,
            sensorEvent.x,
            sensorEvent.y,
            sensorEvent.z,
            sensorEvent.w,
            sensorEvent.uncalibratedX,
            sensorEvent.uncalibratedY,
            sensorEvent.uncalibratedZ,
            sensorEvent.biasX,
            sensorEvent.biasY,
            sensorEvent.biasZ,
            sensorEvent.accuracy,
            sensorEvent.sampleCount),
        this.headingSink,
        this.headingListener);
  }

  /**
   * Missing accuracy, speed, speed accuracy, bearing or bearing accuracy values are sent as NaN.
   * Position comes from the x and y of location.point.
   */
  @TargetApi(26)
  private final InertialEvent computeLocationEvent(
      long timestampMilli, GmmLocation location, float horizontalMagneticStrength) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    if (this.jni == null || !this.jni.isInitialized()) {
      return null;
    }
    CameraPosition2 cameraPosition = location.point;

    return parseHeadingEvent(
        this.jni.onLocationData(
            timestampMilli,
            location.relativeTime,
            cameraPosition.x,
            cameraPosition.y,
            location.hasAccuracy()
            ? location.getAccuracy()
            : Float.NaN,
            location.hasSpeed()
            ? location.getSpeed()
            : Float.NaN,
            location.hasSpeedAccuracy()
            ? location.getSpeedAccuracyMetersPerSecond()
            : Float.NaN,
            location.hasBearing()
            ? location.getBearing()
            : Float.NaN,
            location.hasBearingAccuracy()
            ? location.getBearingAccuracyDegrees()
            : Float.NaN,
            horizontalMagneticStrength),
        this.headingSink,
        this.headingListener);
  }

  // Converts a serialized heading event into an InertialEvent; returns null when it cannot be
  // parsed or lacks any of the required fields.
  private static InertialEvent parseHeadingEvent(
      byte[] eventByteArray,
      ClearcutController headingSink,
      NavigationTraceRecorder headingListener) {
    if (eventByteArray == null) {
      return null;
    }
    LocationFix locationFix;
    try {
      aj_2 extensionRegistry = aj_2.b();
      locationFix = av.a(
          LocationFix.DEFAULT_INSTANCE, eventByteArray, extensionRegistry);
    } catch (bl_2 e) {
      SdkLogger.logMessage("Failed to parse CarHeadingEventProto %s", new Object[] {e});
      return null;
    }
    // Step logging and the recorder calls below run before the completeness check, so fixes that
    // end up returning null are still logged and recorded.
    if (headingSink != null) {
      LocationConverter.logSteps(headingSink, locationFix.stepsList);
    }
    if (headingListener != null) {
      // Bit 64 gates the bearing/speed record and bit 256 the accuracy/confidence record,
      // independently of each other.
      if ((locationFix.bitField0 & 64) != 0) {
        headingListener.recordBearingSpeed(
            new BearingSpeedEvent(
                locationFix.timestamp,
                locationFix.bearingDelta,
                locationFix.speedDelta));
      }
      if ((locationFix.bitField0 & 256) != 0) {
        headingListener.recordAccuracyConfidence(
            new AccuracyConfidenceEvent(
                locationFix.timestamp,
                locationFix.accuracyDelta,
                locationFix.confidence));
      }
    }
    // All five presence bits must be set, the same bits 1, 2, 4, 8 and 16 that are set on the
    // SessionState below. For example, bitField0 = 31 passes, while 15, which lacks bit 16,
    // returns null.
    if ((locationFix.bitField0 & 1) == 0
        || (locationFix.bitField0 & 2) == 0
        || (locationFix.bitField0 & 4) == 0
        || (locationFix.bitField0 & 8) == 0
        || (locationFix.bitField0 & 16) == 0) {
      return null;
    }

    // Each field is copied into the builder together with its matching presence bit, under the
    // same guard on data.c before every write.
    SessionState.Builder data = (SessionState.Builder) SessionState.DEFAULT_INSTANCE.s();

    long timestamp = locationFix.timestamp;
    if (data.c) {
      data.p();
      data.c = false;
    }
    SessionState sessionState = (SessionState) data.b;
    sessionState.bitField0 |= 1;
    sessionState.timestamp = timestamp;

    float carLatitudeDelta = locationFix.latitudeDelta;
    if (data.c) {
      data.p();
      data.c = false;
    }
    SessionState sessionState2 = (SessionState) data.b;
    sessionState2.bitField0 |= 2;
    sessionState2.latitudeDelta = carLatitudeDelta;

    float carLongitudeDelta = locationFix.longitudeDelta;
    if (data.c) {
      data.p();
      data.c = false;
    }
    SessionState sessionState3 = (SessionState) data.b;
    sessionState3.bitField0 |= 4;
    sessionState3.longitudeDelta = carLongitudeDelta;

    float carAltitudeDelta = locationFix.altitudeDelta;
    if (data.c) {
      data.p();
      data.c = false;
    }
    SessionState sessionState4 = (SessionState) data.b;
    sessionState4.bitField0 |= 8;
    sessionState4.altitudeDelta = carAltitudeDelta;

    boolean carIsValid = locationFix.valid;
    if (data.c) {
      data.p();
      data.c = false;
    }
    SessionState sessionState5 = (SessionState) data.b;
    sessionState5.bitField0 |= 16;
    sessionState5.valid = carIsValid;

    // The optional bounds are copied only when bit 32 is set. A null location field falls back to
    // Bounds.DEFAULT_INSTANCE.
    if ((locationFix.bitField0 & 32) != 0) {
      Bounds bounds = locationFix.location;
      if (bounds == null) {
        bounds = Bounds.DEFAULT_INSTANCE;
      }

      // Copies x, y, minX and minY from the bounds into a new GeoPoint.
      GeoPoint.Builder point = (GeoPoint.Builder) GeoPoint.DEFAULT_INSTANCE.s();

      double x = bounds.x;
      if (point.c) {
        point.p();
        point.c = false;
      }
      ((GeoPoint) point.b).x = x;

      double y = bounds.y;
      if (point.c) {
        point.p();
        point.c = false;
      }
      ((GeoPoint) point.b).y = y;

      double minX = bounds.minX;
      if (point.c) {
        point.p();
        point.c = false;
      }
      ((GeoPoint) point.b).minX = minX;

      double minY = bounds.minY;
      if (point.c) {
        point.p();
        point.c = false;
      }
      ((GeoPoint) point.b).minY = minY;

      GeoPoint convertedPoint = (GeoPoint) point.t();

      if (data.c) {
        data.p();
        data.c = false;
      }

      SessionState sessionState6 = (SessionState) data.b;
      // Throws NullPointerException if the built point is null, before it is stored and bit 32 is
      // set.
      convertedPoint.getClass();
      sessionState6.location = convertedPoint;
      sessionState6.bitField0 |= 32;
    }

    SessionState sessionState7 = (SessionState) data.t();

    return new InertialEvent(sessionState7, false);
  }
}
