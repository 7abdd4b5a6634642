package com.google.android.libraries.navigation.internal.positioning;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.google.android.libraries.navigation.internal.geometry.Quaternion;
import com.google.android.libraries.navigation.internal.logging.Logger2;

/**
 * Integrates uncalibrated gyroscope samples into a rotation and reports it about every 333 ms,
 * together with the latest gravity and uncalibrated magnetometer readings and the peak rotation
 * rate and linear acceleration seen since the last report.
 */
public class MotionSensorListener implements SensorEventListener {
  /**
   * Sink for flushed samples.
   */
  public interface MotionSink {
    /**
     * Receives one flushed sample.
     *
     * @param timestampMs timestamp of the last gyroscope event, in milliseconds
     * @param rotationNanos time span covered by the rotation, 0 for the first report
     * @param rotation rotation accumulated from the gyroscope samples
     * @param holdGravity latest gravity reading
     * @param uncalibratedMagnetic latest uncalibrated magnetometer reading, or null if none
     * @param peakRotationRate peak rotation rate in rad/s if above 90 deg/s, else NaN
     * @param peakLinearAcceleration peak linear acceleration in m/s^2 if above 3 m/s^2, else NaN
     */
    void onMotionSample(long timestampMs, long rotationNanos,
        Quaternion rotation, float[] holdGravity, float[] uncalibratedMagnetic,
        float peakRotationRate, float peakLinearAcceleration);
  }

  private static final Logger2 log =
      Logger2.forClassName("com/google/android/libraries/navigation/internal/et/ab");
  // 90 degrees per second, in rad/s.
  private static final float HALF_PI = (float)Math.toRadians(90.0);
  // Rotation cutoff stored squared to compare against squared magnitudes.
  private static final float ROTATION_THRESHOLD_SQ = HALF_PI * HALF_PI;

  private final MotionSink callback;
  private final SensorManager sensorManager;
  private final Sensor gyroscope;
  private final Sensor gravitySensor;
  private final Sensor linearAccelSensor;
  private final Sensor uncalibratedGyroSensor;

  /**
   * Rotation accumulated since the last report. It is reset to identity after every report.
   */
  private final Quaternion orientation = new Quaternion();
  private final float[] gravity = new float[3];
  private final float[] uncalibratedGyro = new float[3];
  /**
   * Nanoseconds of gyroscope time folded into orientation since the last report.
   */
  private long rotationNanos;
  /**
   * Timestamp in ns of the previous gyroscope event. 0 means there is none yet, so the next event
   * only sets the baseline.
   */
  private long lastGyroTime;
  private long lastEmitTime;
  private boolean hasGravity;
  private boolean hasUncalibratedGyro;
  private boolean firstSample = true;
  private float maxLinearAccelSq;
  /**
   * Peaks are kept squared so each event needs no square root. emitSample takes the root and
   * clears them.
   */
  private float maxGyroSq;
  private final float[] gyroValues = new float[4];
  /**
   * Stays null until a gyroscope event carries a drift estimate. After that it is kept for the
   * object's lifetime, across stop and start.
   */
  private float[] gyroBias;
  private final Quaternion deltaRotation = new Quaternion();

  public MotionSensorListener(MotionSink callback, SensorManager sensorManager) {
    this.callback = callback;
    this.sensorManager = sensorManager;
    gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
    gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    linearAccelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    uncalibratedGyroSensor =
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
  }

  private final void resetOrientation() {
    orientation.set(0.0f, 0.0f, 0.0f, 1.0f);
    rotationNanos = 0L;
  }

  /**
   * Returns false without registering if the API level is below 19, if the gyroscope or gravity
   * sensor is missing, or if linear acceleration is wanted but missing. A missing magnetometer
   * does not fail start, and its registration result is ignored.
   */
  public boolean start(boolean wantLinearAccel) {
    if (Build.VERSION.SDK_INT < 19 ||
        gyroscope == null || gravitySensor == null || (linearAccelSensor == null && wantLinearAccel)) {
      return false;
    }
    firstSample = true;
    resetOrientation();
    // The Handler binds to the calling thread's Looper, so start must run on a Looper thread, and
    // events arrive on that thread.
    Handler handler = new Handler();
    boolean ok = true;
    // The gyroscope samples every 5000 us (200 Hz) and the other sensors every 20000 us (50 Hz).
    // The 166500 us max report latency allows batching, which needs API 19.
    ok &= sensorManager.registerListener(this, gyroscope,
        5000, 166500, handler);
    if (linearAccelSensor != null) {
      ok &= sensorManager.registerListener(this, linearAccelSensor, 20000, 166500, handler);
    }
    ok &= sensorManager.registerListener(this, gravitySensor,
        20000, 166500, handler);
    if (uncalibratedGyroSensor != null) {
      sensorManager.registerListener(this,
          uncalibratedGyroSensor, 20000, 166500, handler);
    }
    return ok;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}

  @Override
  public void onSensorChanged(SensorEvent event) {
    float[] v = event.values;
    switch (event.sensor.getType()) {
      case Sensor.TYPE_GRAVITY:
        gravity[0] = v[0];
        gravity[1] = v[1];
        gravity[2] = v[2];
        hasGravity = true;
        break;
      case Sensor.TYPE_LINEAR_ACCELERATION:
        float accelMagSq = v[0] * v[0] + v[1] * v[1] + v[2] * v[2];
        maxLinearAccelSq = Math.max(maxLinearAccelSq, accelMagSq);
        break;
      case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
        uncalibratedGyro[0] = v[0];
        uncalibratedGyro[1] = v[1];
        uncalibratedGyro[2] = v[2];
        hasUncalibratedGyro = true;
        break;
      case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
        // The first event carrying a drift estimate in v[3..5] fixes the
        // bias that is subtracted from all following samples.
        gyroValues[0] = v[0];
        gyroValues[1] = v[1];
        gyroValues[2] = v[2];
        if (v.length >= 6 && gyroBias == null) {
          gyroBias = new float[] { v[3], v[4], v[5] };
        }
        if (gyroBias != null) {
          gyroValues[0] -= gyroBias[0];
          gyroValues[1] -= gyroBias[1];
          gyroValues[2] -= gyroBias[2];
        }
        float rotSq = gyroValues[0] * gyroValues[0] + gyroValues[1] * gyroValues[1]
            + gyroValues[2] * gyroValues[2];
        maxGyroSq = Math.max(maxGyroSq, rotSq);
        // Skips integration on the first event and on timestamps that do not advance, so dt is
        // always positive.
        if (lastGyroTime != 0L && event.timestamp > lastGyroTime) {
          long dt = event.timestamp - lastGyroTime;
          // dt is converted from ns to seconds, e.g. 5,000,000 ns gives 0.005 s.
          deltaRotation.setFromRotationRate(gyroValues, dt * 1e-9f);
          orientation.multiply(orientation, deltaRotation);
          rotationNanos += dt;
        }
        lastGyroTime = event.timestamp;
        break;
      default:
        break;
    }
    // Report at most every 333 ms, once gravity is known and the rotation
    // covers some time (or this is the first report).
    if (event.timestamp >= lastEmitTime + 333000000L
        && hasGravity && (firstSample || rotationNanos > 0L)) {
      // Stamped with the last gyroscope time, not this event's time. For example, 2,500,000,000 ns
      // gives 2500 ms.
      emitSample(lastGyroTime / 1000000L);
      lastEmitTime = event.timestamp;
    }
  }

  public void stop() {
    if (Build.VERSION.SDK_INT < 19) {
      return;
    }
    // Unregisters from every sensor at once. The flush below runs with firstSample set, so it
    // reports identity rotation and 0 nanos.
    sensorManager.unregisterListener(this);
    firstSample = true;
    emitSample(lastGyroTime / 1000000L);
    lastGyroTime = 0L;
    hasGravity = false;
    hasUncalibratedGyro = false;
    maxLinearAccelSq = 0.0f;
    maxGyroSq = 0.0f;
  }

  private final void emitSample(long stampMillis) {
    // Rotation is reported only above (90 deg/s)^2 and linear acceleration only above 9, which is
    // 3 m/s^2 squared. Both are reported as roots, e.g. maxGyroSq 4.0 gives 2.0 rad/s.
    boolean mayHaveGravity = maxGyroSq > ROTATION_THRESHOLD_SQ;
    float rotMagnitudeSq = mayHaveGravity ? (float) Math.sqrt(maxGyroSq) : Float.NaN;
    float translatedAmountSq = maxLinearAccelSq > 9.0f
        ? (float) Math.sqrt(maxLinearAccelSq) : Float.NaN;
    // Peaks are cleared on every report, so each report covers only its own interval.
    maxLinearAccelSq = 0.0f;
    maxGyroSq = 0.0f;
    // The first report drops any rotation integrated before it.
    if (firstSample) {
      orientation.set(0f, 0f, 0f, 1f);
    }
    orientation.normalize(orientation);
    // The quaternion and arrays are this listener's reused buffers. Later events and
    // resetOrientation overwrite them, so a sink that keeps them must copy them.
    callback.onMotionSample(stampMillis,
        firstSample ? 0L : rotationNanos,
        orientation, gravity, hasUncalibratedGyro ? uncalibratedGyro : null,
        rotMagnitudeSq, translatedAmountSq);
    firstSample = false;
    resetOrientation();
  }
}
