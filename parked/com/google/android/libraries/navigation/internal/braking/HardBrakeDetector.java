/*
 * Turns raw Android sensor callbacks into hard-brake events. HardBrakeDetector averages each
 * three-axis stream in a SensorAccumulator and emits at most one sample per stream per detector
 * period to the current BrakeDetector. Accelerometer samples go to onPrimarySample and linear
 * samples to onSecondarySample; gyro, gravity, magnetometer, pressure and altitude samples only go
 * into queues, and pressure changes over at least 900 ms are also passed to recordPeak. The
 * detector is a PeakBrakeDetector or a WindowBrakeDetector, chosen by setConfig, and keeps
 * time-windowed queues plus its own peak state. Once isBraking holds, detectBrake randomly keeps
 * or drops the brake, copies every queue into a HardBrakeEvent with offsets relative to the peak,
 * resets, and rejects events larger than maxEventBytes; onAccel and processLinear return that
 * result or null.
 */
package com.google.android.libraries.navigation.internal.braking;

import android.hardware.SensorEvent;

import com.google.android.libraries.navigation.internal.aav.ci_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abr.e_2;
import com.google.android.libraries.navigation.internal.abt.l_2;
import com.google.android.libraries.navigation.internal.proto2.cw;
import com.google.android.libraries.navigation.internal.config.DetectorConfig;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent.AccelSample;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent.GravitySample;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent.GyroSample;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent.SingleAxisSample;
import com.google.android.libraries.navigation.internal.hardbrake.HardBrakeEvent.Vector3Sample;
import com.google.android.libraries.navigation.internal.positioning.ErrorScreenBinding;

import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.Random;

/**
 * Processes sensor samples and emits hard-brake events. The detection logic is chosen via the
 * config's {@code peakMode} flag.
 */
public class HardBrakeDetector {

  public static final b_2 LOGGER =
      b_2.a("com/google/android/libraries/navigation/internal/el/b");

  /**
   * Replaced wholesale by setConfig. Until then this default instance has never had configure
   * called, so its queues are the base class's plain ArrayDeques.
   */
  public BrakeDetector detector = new WindowBrakeDetector(DetectorConfig.DEFAULT);

  /**
   * Each *Timestamp field holds the timestamp of the last sample emitted for that stream. Starting
   * at zero lets the first event of a stream pass the period check at once. WindowBrakeDetector
   * reads several of these fields directly in isBraking.
   */
  public long accelTimestamp = 0;
  public long pressureTimestamp = 0;
  private long altitudeTimestamp = 0;
  public long gyroTimestamp = 0;
  public long linearTimestamp = 0;
  /**
   * One accumulator per three-axis stream collects readings between emissions; pressure and
   * altitude are single values and bypass accumulation.
   */
  private final SensorAccumulator accelAccumulator = SensorAccumulator.create(3);
  private final SensorAccumulator gyroAccumulator = SensorAccumulator.create(3);
  public long magnetTimestamp;
  private final SensorAccumulator magnetAccumulator = SensorAccumulator.create(3);
  public long gravityTimestamp;
  private final SensorAccumulator gravityAccumulator = SensorAccumulator.create(3);
  private final SensorAccumulator linearAccumulator = SensorAccumulator.create(3);

  /**
   * Adds the reading to the running sums. Once a full detector period has passed since the last
   * emitted accelerometer sample, it emits the per-axis average as a primary sample. At 50 Hz the
   * period is 20,000,000 ns, so events arriving every 5 ms are folded together about four at a
   * time. Returns whatever the detector reports for that sample, otherwise null.
   */
  private final ErrorScreenBinding processAccel(long timestamp, float[] values) {
    // Readings whose length is not three are rejected without touching the sums.
    if (!accelAccumulator.accumulate(values)) {
      return null;
    }
    // The emitted sample takes the current event's timestamp, so the next emission is measured
    // from here rather than from a fixed grid.
    if (timestamp >= accelTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, accelAccumulator.average());
      accelTimestamp = sample.timestamp();
      ErrorScreenBinding event = detector.onPrimarySample(sample);
      // Clearing after the detector call starts the next average from zero; without it readings
      // from earlier periods would be blended in.
      accelAccumulator.reset();
      return event;
    }
    return null;
  }

  /**
   * Same accumulate-then-emit cycle as processAccel, but the averaged magnetometer sample is only
   * queued, through queueLinear, and never yields an event.
   */
  private final void processMagnet(long timestamp, float[] values) {
    if (!magnetAccumulator.accumulate(values)) {
      return;
    }
    if (timestamp >= magnetTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, magnetAccumulator.average());
      magnetTimestamp = sample.timestamp();
      detector.queueLinear(sample);
      magnetAccumulator.reset();
    }
  }

  /**
   * Same cycle for the gyroscope; averaged samples are only queued through queueGyro.
   */
  private final void processGyro(long timestamp, float[] values) {
    if (!gyroAccumulator.accumulate(values)) {
      return;
    }
    if (timestamp >= gyroTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, gyroAccumulator.average());
      gyroTimestamp = sample.timestamp();
      detector.queueGyro(sample);
      gyroAccumulator.reset();
    }
  }

  /**
   * Entry point for accelerometer events; a non-null result is a finished event ready to hand on.
   */
  public final ErrorScreenBinding onAccel(SensorEvent event) {
    return processAccel(event.timestamp, event.values);
  }

  public final void onMagnet(SensorEvent event) {
    processMagnet(event.timestamp, event.values);
  }

  /**
   * Same cycle as processAccel, but the average goes to onSecondarySample, so linear samples can
   * also complete and return an event.
   */
  public final ErrorScreenBinding processLinear(long timestamp, float[] values) {
    if (!linearAccumulator.accumulate(values)) {
      return null;
    }
    if (timestamp >= linearTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, linearAccumulator.average());
      linearTimestamp = sample.timestamp();
      ErrorScreenBinding event = detector.onSecondarySample(sample);
      linearAccumulator.reset();
      return event;
    }
    return null;
  }

  /**
   * Gravity readings are trimmed to three axes before accumulating: arrays shorter than three are
   * ignored, and longer ones lose their extra entries.
   */
  public void processGravity(long timestamp, float[] values) {
    if (values.length < 3) {
      return;
    }
    // Only the first three axes are used.
    var vec3 = Arrays.copyOf(values, 3);
    if (!gravityAccumulator.accumulate(vec3)) {
      return;
    }
    if (timestamp >= gravityTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, gravityAccumulator.average());
      gravityTimestamp = sample.timestamp();
      detector.queueGravity(sample);
      gravityAccumulator.reset();
    }
  }

  public final void onGravity(SensorEvent event) {
    processGravity(event.timestamp, event.values);
  }

  public final void onGyro(SensorEvent event) {
    processGyro(event.timestamp, event.values);
  }

  /**
   * Pressure is a single value, so there is no averaging. A reading is used only if a period has
   * passed since the last used one, and readings in between are dropped.
   */
  public final void onPressure(long timestamp, float value) {
    if (timestamp >= pressureTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, new float[] {value});
      pressureTimestamp = sample.timestamp();
      detector.queuePressure(sample);
      // After queueing, findEarlierSample compares this reading with the newest queued one at
      // least 900 ms older. The resulting difference sample goes to recordPeak; when the queue
      // does not reach back that far it is null, which recordPeak ignores.
      detector.recordPeak(
          detector.findEarlierSample(sample, detector.pressureQueue, 900_000_000L), timestamp);
    }
  }

  /**
   * Altitude is throttled like pressure and only queued; a non-empty altitude queue is what
   * hasPending reports.
   */
  public final void onAltitude(long timestamp, float value) {
    if (timestamp >= altitudeTimestamp + detector.periodNanos()) {
      SensorSample sample =
          SensorSample.create(timestamp, new float[] {value});
      altitudeTimestamp = sample.timestamp();
      detector.queueAltitude(sample);
    }
  }

  /**
   * Builds a fresh detector and discards the queued samples and state of the previous one. Both
   * the constructor and configure run, and for WindowBrakeDetector the queues sized from the
   * config are created only in configure.
   */
  public final void setConfig(DetectorConfig newConfig) {
    if (newConfig.peakMode) {
      detector = new PeakBrakeDetector(newConfig);
    } else {
      detector = new WindowBrakeDetector(newConfig);
    }
    detector.configure(newConfig);
  }

  /**
   * Fills a three-element array with per-axis flags from the detector; arrays of any other length
   * are left untouched.
   */
  public final void getAxisFlags(boolean[] flags) {
    detector.getAxisFlags(flags);
  }

  /**
   * Zeroing the stream timestamps makes the next reading of every stream emit immediately.
   */
  public final void reset() {
    accelTimestamp = 0;
    pressureTimestamp = 0;
    altitudeTimestamp = 0;
    gyroTimestamp = 0L;
    magnetTimestamp = 0L;
    gravityTimestamp = 0L;
    linearTimestamp = 0L;
    detector.reset();
  }

  /**
   * State-machine detector. It first waits for a sample whose magnitude reaches a threshold (the
   * peak). It then waits for all three tracked magnitudes to fall below their thresholds (the
   * brake start), and reports once brakeWindowNanos of sample time has passed after that. Every
   * incoming sample also trims all queues to a window around its own timestamp.
   */
  public static final class PeakBrakeDetector extends BrakeDetector {

    // Window kept around samples until a peak is found.
    private long shortWindowNanos;

    // Time after the brake start before an event is reported.
    private long brakeWindowNanos;

    // Window kept around samples once a peak is found.
    private long settleWindowNanos;

    /**
     * -1 while no settled phase has begun; set in updateState and cleared again when a later
     * sample reaches its threshold.
     */
    private long brakeStartTimestamp;
    /**
     * lastValue is the latest secondary magnitude and previousValue the latest recordPeak
     * magnitude. Together with peakValue they form the settle test in updateState.
     */
    private float lastValue;
    private float previousValue;
    /**
     * -1 until the first sample at or above its threshold; only reset or configure sets it back.
     */
    private long peakTimestamp;
    // Number of queued secondary samples with a reading, per axis (0=X, 1=Y, 2=Z).
    private int[] axisCounts;
    /**
     * Magnitude of the most recent primary sample, overwritten on every onPrimarySample call; it
     * is not a running maximum.
     */
    private float peakValue;
    /**
     * Time of the latest primary or secondary sample, or the timestamp argument of recordPeak;
     * isBraking measures elapsed time from brakeStartTimestamp to this value.
     */
    private long lastTimestamp;

    /**
     * Every queue is made an ArrayDeque because expireWindows casts them to that type; peakQueue
     * keeps the base class's ArrayDeque.
     */
    public PeakBrakeDetector(DetectorConfig cfg) {
      this.config = cfg;
      this.primaryQueue = new ArrayDeque<>();
      this.secondaryQueue = new ArrayDeque<>();
      this.gravityQueue = new ArrayDeque<>();
      this.linearQueue = new ArrayDeque<>();
      this.gyroQueue = new ArrayDeque<>();
      this.pressureQueue = new ArrayDeque<>();
      this.altitudeQueue = new ArrayDeque<>();
      this.peakTimestamp = -1L;
      this.brakeStartTimestamp = -1L;
      this.lastTimestamp = 0;
      this.peakValue = 0F;
      this.lastValue = 0F;
      this.previousValue = 0F;
      // Millisecond settings become nanoseconds through a long multiply, so 500 ms becomes
      // 500,000,000.
      this.shortWindowNanos = cfg.shortWindowMs * 1_000_000L;
      this.brakeWindowNanos = cfg.brakeWindowMs * 1_000_000L;
      this.settleWindowNanos = cfg.settleWindowMs * 1_000_000L;
      this.axisCounts = new int[3];
    }

    /**
     * Repeats the constructor's setup and also replaces peakQueue, so queued samples and axis
     * counts are dropped and the detector starts again with no peak.
     */
    @Override
    public final void configure(DetectorConfig cfg) {
      this.config = cfg;
      this.primaryQueue = new ArrayDeque<>();
      this.secondaryQueue = new ArrayDeque<>();
      this.gravityQueue = new ArrayDeque<>();
      this.linearQueue = new ArrayDeque<>();
      this.gyroQueue = new ArrayDeque<>();
      this.pressureQueue = new ArrayDeque<>();
      this.altitudeQueue = new ArrayDeque<>();
      this.peakQueue = new ArrayDeque<>();
      this.peakTimestamp = -1L;
      this.brakeStartTimestamp = -1L;
      this.lastTimestamp = 0;
      this.peakValue = 0F;
      this.lastValue = 0F;
      this.previousValue = 0F;
      this.shortWindowNanos = cfg.shortWindowMs * 1_000_000L;
      this.brakeWindowNanos = cfg.brakeWindowMs * 1_000_000L;
      this.settleWindowNanos = cfg.settleWindowMs * 1_000_000L;
      this.axisCounts = new int[3];
    }

    /**
     * Counts the sample's non-NaN axes before queueing so getAxisFlags matches the queue contents;
     * expireWindows subtracts them again when the sample leaves.
     */
    @Override
    public final ErrorScreenBinding onSecondarySample(SensorSample sample) {
      updateAxisCounts(sample, 1);
      this.secondaryQueue.add(sample);
      this.lastValue = sample.magnitude();
      this.lastTimestamp = sample.timestamp();
      // Secondary samples are tested against settleThreshold, not peakThreshold, both when they
      // could set the first peak and when they could clear a brake start.
      updateState(sample, config.settleThreshold);
      return detectBrake();
    }

    @Override
    public final void queueGravity(SensorSample sample) {
      this.gravityQueue.add(sample);
    }

    @Override
    public final void queueLinear(SensorSample sample) {
      this.linearQueue.add(sample);
    }

    @Override
    public final void queueGyro(SensorSample sample) {
      this.gyroQueue.add(sample);
    }

    @Override
    public final void queuePressure(SensorSample sample) {
      this.pressureQueue.add(sample);
    }

    @Override
    public final void queueAltitude(SensorSample sample) {
      this.altitudeQueue.add(sample);
    }

    /**
     * True only after a settled phase has begun and the latest sample time is at least
     * brakeWindowNanos past it. With a 1,000 ms window, a brake start at 5.0 s is reported by the
     * first sample at or after 6.0 s.
     */
    @Override
    public final boolean isBraking() {
      if (this.brakeStartTimestamp != -1L) {
        if ((this.lastTimestamp - this.brakeStartTimestamp) >= brakeWindowNanos) {
          return true;
        }
      }
      return false;
    }

    /**
     * Clears only the scalar state; the queues and axisCounts are kept and are trimmed again by
     * the next updateState call.
     */
    @Override
    public final void reset() {
      this.peakTimestamp = -1L;
      this.brakeStartTimestamp = -1L;
      this.lastTimestamp = 0;
      this.peakValue = 0F;
      this.lastValue = 0F;
      this.previousValue = 0F;
    }

    /**
     * Reports whether any altitude sample is queued.
     */
    @Override
    public final boolean hasPending() {
      return !altitudeQueue.isEmpty();
    }

    /**
     * Removes samples from the tail while their timestamp is greater than the cutoff and returns
     * them newest first; a sample exactly at the cutoff stays. Relies on the queue being in
     * timestamp order from head to tail.
     */
    private static List<SensorSample> drainNewer(
        ArrayDeque<SensorSample> queue, long cutoffTimestamp) {
      List<SensorSample> removed = new ArrayList<>();
      SensorSample last = queue.peekLast();

      while (last != null) {
        if (!(last.timestamp() > cutoffTimestamp)) break;
        last = queue.pollLast();
        if (last != null) {
          removed.add(last);
        }
        last = queue.peekLast();
      }

      return removed;
    }

    /**
     * Queues the sample, stores its magnitude as peakValue, runs the state machine against
     * peakThreshold, and returns an event if one is ready.
     */
    @Override
    public final ErrorScreenBinding onPrimarySample(SensorSample sample) {
      this.primaryQueue.add(sample);
      this.peakValue = sample.magnitude();
      this.lastTimestamp = sample.timestamp();
      updateState(sample, config.peakThreshold);
      return this.detectBrake();
    }

    /**
     * Null, which onPressure passes when no reading is old enough, is ignored. The sample's
     * timestamp is a midpoint in the past while lastTimestamp takes the later argument, so the
     * window trimmed in updateState is centred on the older time.
     */
    @Override
    public final void recordPeak(SensorSample sample, long timestamp) {
      if (sample != null) {
        this.peakQueue.add(sample);
        this.previousValue = sample.magnitude();
        this.lastTimestamp = timestamp;
        updateState(sample, config.settleThreshold);
      }
    }

    // Drops samples outside [timestamp - windowNanos, timestamp + windowNanos] from every queue.
    private void expireWindows(long timestamp, long windowNanos) {
      // The upper bound matters when the centre is older than the queued data. For a recordPeak
      // sample at 1.525 s, queues reaching 2.0 s and a 300 ms window, everything after 1.825 s is
      // dropped.
      long min = timestamp - windowNanos;
      long max = timestamp + windowNanos;
      // The casts require every queue to be an ArrayDeque, which the constructor and configure set
      // up; any other Queue would throw ClassCastException.
      drainOlder((ArrayDeque<SensorSample>) primaryQueue, min);
      drainNewer((ArrayDeque<SensorSample>) primaryQueue, max);
      drainOlder((ArrayDeque<SensorSample>) gravityQueue, min);
      drainNewer((ArrayDeque<SensorSample>) gravityQueue, max);
      drainOlder((ArrayDeque<SensorSample>) linearQueue, min);
      drainNewer((ArrayDeque<SensorSample>) linearQueue, max);
      drainOlder((ArrayDeque<SensorSample>) gyroQueue, min);
      drainNewer((ArrayDeque<SensorSample>) gyroQueue, max);
      drainOlder((ArrayDeque<SensorSample>) pressureQueue, min);
      drainNewer((ArrayDeque<SensorSample>) pressureQueue, max);
      drainOlder((ArrayDeque<SensorSample>) altitudeQueue, min);
      drainNewer((ArrayDeque<SensorSample>) altitudeQueue, max);
      drainOlder((ArrayDeque<SensorSample>) peakQueue, min);
      drainNewer((ArrayDeque<SensorSample>) peakQueue, max);
      // Drain secondary queue and decrement axis counts accordingly.
      for (SensorSample sample : drainOlder((ArrayDeque<SensorSample>) secondaryQueue, min)) {
        // Secondary samples removed from either end give back their axis contributions, so
        // axisCounts stays equal to the non-NaN readings still queued.
        updateAxisCounts(sample, -1);
      }
      for (SensorSample sample : drainNewer((ArrayDeque<SensorSample>) secondaryQueue, max)) {
        updateAxisCounts(sample, -1);
      }
    }

    /**
     * Returns the boxed field, so the value is -1 rather than null when no peak is set. Whenever
     * isBraking is true a peak exists, since brakeStartTimestamp is only set after peakTimestamp
     * has left -1.
     */
    @Override
    public final Long peakTimestamp() {
      return this.peakTimestamp;
    }

    /**
     * An axis is flagged when at least one queued secondary sample has a non-NaN reading on it; an
     * empty queue clears all three.
     */
    @Override
    public final void getAxisFlags(boolean[] flags) {
      if ((flags.length != 3)) {
        return;
      }
      if (secondaryQueue.isEmpty()) {
        Arrays.fill(flags, false);
      } else {
        flags[0] = axisCounts[0] > 0;
        flags[1] = axisCounts[1] > 0;
        flags[2] = axisCounts[2] > 0;
      }
    }

    /**
     * Adds delta to the count of each axis whose reading is not NaN, so a sample with NaN on Z
     * changes only the X and Y counts. The sample must carry at least three values.
     */
    private void updateAxisCounts(SensorSample sample, int delta) {
      if ((sample == null)) {
        return;
      }

      for (int i = 0; i < axisCounts.length; i++) {
        if (!Float.isNaN(sample.values()[i])) {
          axisCounts[i] += delta;
        }
      }
    }

    /**
     * Advances the state machine for one sample and trims every queue. threshold is peakThreshold
     * for primary samples and settleThreshold for secondary and recordPeak samples.
     */
    private void updateState(SensorSample sample, float threshold) {
      // No peak yet: this sample may become the peak, and the queues are cut to shortWindowNanos.
      // This branch does not return, so the settle-window trim at the end also runs and the
      // narrower of the two windows wins.
      if (this.peakTimestamp == -1L) {
        // The first sample reaching the threshold is the peak.
        if (sample.magnitude() >= threshold) {
          this.peakTimestamp = sample.timestamp();
        }
        expireWindows(sample.timestamp(), shortWindowNanos);
        this.brakeStartTimestamp = -1L;
      } else {
        // Peak found and not yet settled. The brake starts when the latest primary magnitude is
        // below peakThreshold and the latest secondary and recordPeak magnitudes are both below
        // settleThreshold.
        if (brakeStartTimestamp == -1L) {
          if ((peakValue < config.peakThreshold)) {
            // Check if the movement has settled.
            if ((lastValue < config.settleThreshold)
                && (previousValue < config.settleThreshold)) {
              // The brake start takes the time of the sample that completed the settle test, and
              // the method returns after a single settle-window trim.
              brakeStartTimestamp = sample.timestamp();
              expireWindows(sample.timestamp(), settleWindowNanos);
              return;
            }
          }
        }

        // Any later sample reaching its threshold, settled or not, restarts the wait for a settled
        // phase; peakTimestamp itself is left unchanged.
        if (sample.magnitude() >= threshold) {
          // A new movement above the threshold clears the brake start.
          brakeStartTimestamp = -1L;
        }
      }

      expireWindows(sample.timestamp(), settleWindowNanos);
    }

    /**
     * Removes samples from the head while their timestamp is below the cutoff and returns them
     * oldest first; a sample exactly at the cutoff stays.
     */
    private static List<SensorSample> drainOlder(
        ArrayDeque<SensorSample> queue, long cutoffTimestamp) {
      List<SensorSample> removed = new ArrayList<>();
      SensorSample first = queue.peek();

      while (first != null) {
        if (!(first.timestamp() < cutoffTimestamp)) break;
        first = queue.poll();
        if (first != null) {
          removed.add(first);
        }
        first = queue.peek();
      }

      return removed;
    }
  }

  /**
   * Detector without a settle phase. It tracks the largest primary, secondary and recordPeak
   * magnitudes and reports once half of windowMs has passed since the earliest of their qualifying
   * timestamps. It is an inner class so that isBraking can read the enclosing detector's stream
   * timestamps.
   */
  final class WindowBrakeDetector extends BrakeDetector {

    // Largest secondary sample value and its timestamp.
    private float maxValue;
    private long maxTimestamp;
    // Largest recorded peak sample value and its timestamp.
    private float lastPeakValue;
    private long lastPeakTimestamp;
    // Latest secondary sample.
    private SensorSample latestSample;
    // Largest primary sample value and its timestamp.
    private float bestValue;
    private long bestTimestamp;

    /**
     * Leaves the queues as the base class's ArrayDeques; setConfig follows with configure to
     * install the config-sized queues.
     */
    public WindowBrakeDetector(DetectorConfig cfg) {
      this.config = cfg;
      this.bestValue = 0F;
      this.bestTimestamp = 0;
    }

    /**
     * Creates every queue anew from ci_2.a with sizes derived from the config and clears bestValue
     * and bestTimestamp.
     */
    @Override
    public final void configure(DetectorConfig cfg) {
      this.config = cfg;
      this.primaryQueue = newLongQueue(cfg);
      // secondaryQueue is sized by newSizedQueue as windowMs / 500 + 1, which gives 9 for a 4,000
      // ms window, instead of by the sample-rate formula.
      this.secondaryQueue = newSizedQueue(cfg, 500);
      this.gravityQueue = newLongQueue(cfg);
      this.linearQueue = newLongQueue(cfg);
      this.gyroQueue = newLongQueue(cfg);
      this.pressureQueue = newLongQueue(cfg);
      this.altitudeQueue = newLongQueue(cfg);
      this.peakQueue = newLongQueue(cfg);
      this.bestValue = 0F;
      this.bestTimestamp = 0;
    }

    /**
     * Queues the sample, keeps it for getAxisFlags, and tracks the largest secondary magnitude.
     * Only a strictly greater value replaces the maximum, so a tie keeps the earlier timestamp.
     */
    @Override
    public final ErrorScreenBinding onSecondarySample(SensorSample sample) {
      this.secondaryQueue.add(sample);
      this.latestSample = sample;
      if (sample.magnitude() > maxValue) {
        this.maxValue = sample.magnitude();
        this.maxTimestamp = sample.timestamp();
      }
      return this.detectBrake();
    }

    @Override
    public final void queueGravity(SensorSample sample) {
      this.gravityQueue.add(sample);
    }

    @Override
    public final void queueLinear(SensorSample sample) {
      this.linearQueue.add(sample);
    }

    /**
     * Once any peak qualifies, compares elapsed time against windowMs. Elapsed nanoseconds are
     * truncated to whole milliseconds before doubling: 2,000,500,000 ns gives 2,000 ms, doubled to
     * 4,000, which meets a 4,000 ms window.
     */
    @Override
    public final boolean isBraking() {
      final Long latest = peakTimestamp();
      if (latest != null) {
        // The reference time comes from l_2.a over the last emitted timestamps of six streams on
        // the enclosing detector; altitude is not among them.
        final long now = l_2.a(new long[] {
            accelTimestamp,
            pressureTimestamp,
            linearTimestamp,
            gyroTimestamp,
            magnetTimestamp,
            gravityTimestamp
        });
        // Ready once half the window has passed since the peak.
        if (((now - latest) / 1_000_000L * 2L) >= config.windowMs) {
          return true;
        }
      }
      return false;
    }

    /**
     * Clears the tracked maxima, every queue and the latest sample, so nothing from the finished
     * brake feeds the next peakTimestamp call.
     */
    @Override
    public final void reset() {
      this.bestValue = 0F;
      this.bestTimestamp = 0;
      this.maxValue = 0F;
      this.maxTimestamp = 0;
      this.lastPeakValue = 0F;
      this.lastPeakTimestamp = 0;
      this.primaryQueue.clear();
      this.gravityQueue.clear();
      this.linearQueue.clear();
      this.gyroQueue.clear();
      this.pressureQueue.clear();
      this.altitudeQueue.clear();
      this.secondaryQueue.clear();
      this.peakQueue.clear();
      this.latestSample = null;
    }

    @Override
    public final boolean hasPending() {
      return !altitudeQueue.isEmpty();
    }

    /**
     * Queues the sample and keeps the largest primary magnitude with its timestamp; equal
     * magnitudes keep the earlier one.
     */
    @Override
    public final ErrorScreenBinding onPrimarySample(SensorSample sample) {
      this.primaryQueue.add(sample);
      if ((sample.magnitude() > bestValue)) {
        this.bestValue = sample.magnitude();
        this.bestTimestamp = sample.timestamp();
      }
      return this.detectBrake();
    }

    // Capacity for one window of samples at the configured sample rate.
    private static ci_2<SensorSample> newLongQueue(DetectorConfig cfg) {
      // For a 4,000 ms window at 50 Hz, samplePeriodMs is 20, so the size is 4,000 / 20 + 1 = 201.
      return ci_2.a(cfg.windowMs / BrakeDetector.samplePeriodMs(cfg) + 1);
    }

    /**
     * Null is ignored. The stored time is the timestamp argument, not the sample's own midpoint
     * time.
     */
    @Override
    public final void recordPeak(SensorSample sample, long timestamp) {
      if (sample != null) {
        this.peakQueue.add(sample);
        if (sample.magnitude() > lastPeakValue) {
          this.lastPeakValue = sample.magnitude();
          this.lastPeakTimestamp = timestamp;
        }
      }
    }

    /**
     * A maximum counts only if it is strictly above its threshold: the primary maximum against
     * peakThreshold, and the secondary and recordPeak maxima against settleThreshold.
     */
    @Override
    public final Long peakTimestamp() {
      var target = Long.MAX_VALUE;
      // Example: with bestTimestamp at 10 s and maxTimestamp at 9.8 s both qualifying, and
      // lastPeakValue below its threshold, the result is 9.8 s.
      if (bestValue > config.peakThreshold) {
        if (bestTimestamp < target) {
          target = bestTimestamp;
        }
      }
      // Use the earliest timestamp among the values above their thresholds.
      if (maxValue > config.settleThreshold) {
        if (maxTimestamp < target) {
          target = maxTimestamp;
        }
      }
      if (lastPeakValue > config.settleThreshold) {
        if (lastPeakTimestamp < target) {
          target = lastPeakTimestamp;
        }
      }
      // Long.MAX_VALUE remains only when none qualified; isBraking returns false on null, so it
      // agrees with the check in detectBrake.
      if (target == Long.MAX_VALUE) {
        // No peak detected.
        return null;
      } else {
        return target;
      }
    }

    /**
     * Flags come from the latest secondary sample alone, and an axis is set when its reading is
     * not NaN.
     */
    @Override
    public final void getAxisFlags(boolean[] flags) {
      if ((flags.length != 3)) {
        return;
      }
      // An empty queue, no latest sample, or a sample not of exactly three values clears all
      // flags.
      if (secondaryQueue.isEmpty() || (latestSample == null) || (latestSample.values().length != 3)) {
        Arrays.fill(flags, false);
      } else {
        flags[0] = !Float.isNaN(latestSample.values()[0]);
        flags[1] = !Float.isNaN(latestSample.values()[1]);
        flags[2] = !Float.isNaN(latestSample.values()[2]);
      }
    }

    private static ci_2<SensorSample> newSizedQueue(DetectorConfig cfg, int sampleSize) {
      return ci_2.a(cfg.windowMs / 500 + 1);
    }

    @Override
    public final void queueGyro(SensorSample sample) {
      this.gyroQueue.add(sample);
    }

    @Override
    public final void queuePressure(SensorSample sample) {
      this.pressureQueue.add(sample);
    }

    @Override
    public final void queueAltitude(SensorSample sample) {
      this.altitudeQueue.add(sample);
    }
  }

  /**
   * Shared base for both detectors. It holds the config, the eight sample queues and the random
   * source, derives timing from sampleRateHz, and builds the event in detectBrake through the
   * abstract hooks each subclass supplies.
   */
  public abstract static class BrakeDetector {
    public DetectorConfig config = DetectorConfig.DEFAULT;
    /**
     * Source for the keep-or-drop draw in shouldKeepSample.
     */
    private Random random = new java.util.Random();
    /**
     * Every queue is public: HardBrakeDetector.onPressure reads pressureQueue directly, and
     * detectBrake copies each queue into the event in iteration order.
     */
    public Queue<SensorSample> primaryQueue = new ArrayDeque<>();
    public Queue<SensorSample> secondaryQueue = new ArrayDeque<>();
    public Queue<SensorSample> pressureQueue = new ArrayDeque<>();
    public Queue<SensorSample> altitudeQueue = new ArrayDeque<>();
    public Queue<SensorSample> peakQueue = new ArrayDeque<>();
    public Queue<SensorSample> gravityQueue = new ArrayDeque<>();
    public Queue<SensorSample> linearQueue = new ArrayDeque<>();
    public Queue<SensorSample> gyroQueue = new ArrayDeque<>();

    BrakeDetector() {}

    /**
     * Rounds the period to whole milliseconds: 50 Hz gives 20, and 60 Hz gives 17 (16.67 rounded).
     */
    public static int samplePeriodMs(DetectorConfig cfg) {
      return Math.round(1000.0F / cfg.sampleRateHz);
    }

    public void configure(DetectorConfig cfg) {
      this.config = cfg;
      this.random = new java.util.Random();
    }

    /**
     * Float division followed by rounding to int: 50 Hz gives 20,000,000 ns. A rate of zero
     * divides to infinity, which Math.round turns into Integer.MAX_VALUE, about 2.1 s.
     */
    public long periodNanos() {
      return Math.round((1_000_000_000f / config.sampleRateHz));
    }

    /**
     * Same formula in microseconds, so 50 Hz gives 20,000.
     */
    public int periodMicros() {
      return Math.round((1_000_000f / config.sampleRateHz));
    }

    // Randomly decides whether an event is kept, with a separate rate when no secondary or
    // altitude samples are queued.
    public boolean shouldKeepSample() {
      // nextFloat lies in [0, 1), so a chance of 1 always keeps and 0 always drops; with 0.25
      // about one brake in four survives.
      return (secondaryQueue.isEmpty() && altitudeQueue.isEmpty())
          ? (random.nextFloat() < config.quietKeepChance)
          : (random.nextFloat() < config.activeKeepChance);
    }

    /**
     * Called at the end of every onPrimarySample and onSecondarySample. Returns null until
     * isBraking holds, then either drops the brake or emits one event, resetting in both cases.
     */
    ErrorScreenBinding detectBrake() {
      if (!isBraking()) {
        return null;
      }
      // A dropped brake still resets, so the same peak is not offered again on the next sample.
      if (!shouldKeepSample()) {
        reset();
        return null;
      }
      // Each nested sample below follows one pattern: set bit 1 and the time offset, build a
      // Vector3Sample with x, y and z under bits 1, 2 and 4, then attach it under bit 2.
      HardBrakeEvent.Builder builder =
          (HardBrakeEvent.Builder) HardBrakeEvent.DEFAULT_INSTANCE.s();
      Long peak = peakTimestamp();
      // The peak, not the brake start, is the zero point for every sample offset and for the
      // returned time.
      if (peak == null) {
        throw new IllegalStateException(
            "Attempted to create a HardBrakeEvent when no peak has been detected.");
      }
      long startTimestamp = peak;
      AccelSample.Builder subBuilder;
      Vector3Sample.Builder vecBuilder;
      for (SensorSample s2 : primaryQueue) {
        subBuilder = (AccelSample.Builder) AccelSample.DEFAULT_INSTANCE.s();
        // Offsets are signed, so samples queued before the peak give negative values. The
        // nanosecond difference goes through e_2.a with 1,000 and HALF_UP and is then narrowed to
        // int.
        int t = (int) e_2.a(s2.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder.c) {
        } else {
          subBuilder.p();
          subBuilder.c = false;
        }
        ((AccelSample) subBuilder.b).bitField = (((AccelSample) subBuilder.b).bitField | 1);
        ((AccelSample) subBuilder.b).timeOffsetMicros = t;
        vecBuilder = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        float x = s2.values()[0];
        if (!vecBuilder.c) {
        } else {
          vecBuilder.p();
          vecBuilder.c = false;
        }
        ((Vector3Sample) vecBuilder.b).bitField = (((Vector3Sample) vecBuilder.b).bitField | 1);
        ((Vector3Sample) vecBuilder.b).x = x;
        float y = s2.values()[1];
        if (!vecBuilder.c) {
        } else {
          vecBuilder.p();
          vecBuilder.c = false;
        }
        ((Vector3Sample) vecBuilder.b).bitField = (((Vector3Sample) vecBuilder.b).bitField | 2);
        ((Vector3Sample) vecBuilder.b).y = y;
        float z = s2.values()[2];
        if (!vecBuilder.c) {
        } else {
          vecBuilder.p();
          vecBuilder.c = false;
        }
        ((Vector3Sample) vecBuilder.b).bitField = (((Vector3Sample) vecBuilder.b).bitField | 4);
        ((Vector3Sample) vecBuilder.b).z = z;
        if (!subBuilder.c) {
        } else {
          subBuilder.p();
          subBuilder.c = false;
        }
        AccelSample.Builder accelSampleBuilder = (subBuilder);
        Vector3Sample vec = ((Vector3Sample) vecBuilder.t());
        ((AccelSample) accelSampleBuilder.b).vector = (vec);
        ((AccelSample) accelSampleBuilder.b).bitField = (((AccelSample) accelSampleBuilder.b).bitField | 2);
        builder.addAccel(subBuilder);
      }
      // Gravity samples use the same layout as accelerometer ones but are added through
      // addGravity.
      for (SensorSample s3 : gravityQueue) {
        GravitySample.Builder subBuilder2 =
            (GravitySample.Builder) GravitySample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s3.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder2.c) {
        } else {
          subBuilder2.p();
          subBuilder2.c = false;
        }
        ((GravitySample) subBuilder2.b).bitField = (((GravitySample) subBuilder2.b).bitField | 1);
        ((GravitySample) subBuilder2.b).timeOffsetMicros = t;
        Vector3Sample.Builder vecBuilder2 = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        float x = s3.values()[0];
        if (!vecBuilder2.c) {
        } else {
          vecBuilder2.p();
          vecBuilder2.c = false;
        }
        ((Vector3Sample) vecBuilder2.b).bitField = (((Vector3Sample) vecBuilder2.b).bitField | 1);
        ((Vector3Sample) vecBuilder2.b).x = x;
        float y = s3.values()[1];
        if (!vecBuilder2.c) {
        } else {
          vecBuilder2.p();
          vecBuilder2.c = false;
        }
        ((Vector3Sample) vecBuilder2.b).bitField = (((Vector3Sample) vecBuilder2.b).bitField | 2);
        ((Vector3Sample) vecBuilder2.b).y = y;
        float z = s3.values()[2];
        if (!vecBuilder2.c) {
        } else {
          vecBuilder2.p();
          vecBuilder2.c = false;
        }
        ((Vector3Sample) vecBuilder2.b).bitField = (((Vector3Sample) vecBuilder2.b).bitField | 4);
        ((Vector3Sample) vecBuilder2.b).z = z;
        if (!subBuilder2.c) {
        } else {
          subBuilder2.p();
          subBuilder2.c = false;
        }
        GravitySample.Builder gravitySampleBuilder = subBuilder2;
        Vector3Sample vec2 = ((Vector3Sample) vecBuilder2.t());
        ((GravitySample) gravitySampleBuilder.b).vector = (vec2);
        ((GravitySample) gravitySampleBuilder.b).bitField = (((GravitySample) gravitySampleBuilder.b).bitField | 2);
        builder.addGravity(subBuilder2);
      }
      // Linear-queue samples reuse AccelSample and are added through addLinear.
      for (SensorSample s4 : linearQueue) {
        AccelSample.Builder subBuilder3 =
            (AccelSample.Builder) AccelSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s4.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder3.c) {
        } else {
          subBuilder3.p();
          subBuilder3.c = false;
        }
        ((AccelSample) subBuilder3.b).bitField = (((AccelSample) subBuilder3.b).bitField | 1);
        ((AccelSample) subBuilder3.b).timeOffsetMicros = t;
        Vector3Sample.Builder vecBuilder3 = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        float x = s4.values()[0];
        if (!vecBuilder3.c) {
        } else {
          vecBuilder3.p();
          vecBuilder3.c = false;
        }
        ((Vector3Sample) vecBuilder3.b).bitField = (((Vector3Sample) vecBuilder3.b).bitField | 1);
        ((Vector3Sample) vecBuilder3.b).x = x;
        float y = s4.values()[1];
        if (!vecBuilder3.c) {
        } else {
          vecBuilder3.p();
          vecBuilder3.c = false;
        }
        ((Vector3Sample) vecBuilder3.b).bitField = (((Vector3Sample) vecBuilder3.b).bitField | 2);
        ((Vector3Sample) vecBuilder3.b).y = y;
        float z = s4.values()[2];
        if (!vecBuilder3.c) {
        } else {
          vecBuilder3.p();
          vecBuilder3.c = false;
        }
        ((Vector3Sample) vecBuilder3.b).bitField = (((Vector3Sample) vecBuilder3.b).bitField | 4);
        ((Vector3Sample) vecBuilder3.b).z = z;
        if (!subBuilder3.c) {
        } else {
          subBuilder3.p();
          subBuilder3.c = false;
        }
        AccelSample.Builder accelSampleBuilder2 = subBuilder3;
        Vector3Sample vec3 = ((Vector3Sample) vecBuilder3.t());
        ((AccelSample) accelSampleBuilder2.b).vector = (vec3);
        ((AccelSample) accelSampleBuilder2.b).bitField = (((AccelSample) accelSampleBuilder2.b).bitField | 2);
        builder.addLinear(subBuilder3);
      }
      // Gyro samples use GyroSample with the same offset and vector fields.
      for (SensorSample s5 : gyroQueue) {
        GyroSample.Builder subBuilder4 =
            (GyroSample.Builder) GyroSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s5.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder4.c) {
        } else {
          subBuilder4.p();
          subBuilder4.c = false;
        }
        ((GyroSample) subBuilder4.b).bitField = (((GyroSample) subBuilder4.b).bitField | 1);
        ((GyroSample) subBuilder4.b).timeOffsetMicros = t;
        Vector3Sample.Builder vecBuilder4 = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        float x = s5.values()[0];
        if (!vecBuilder4.c) {
        } else {
          vecBuilder4.p();
          vecBuilder4.c = false;
        }
        ((Vector3Sample) vecBuilder4.b).bitField = (((Vector3Sample) vecBuilder4.b).bitField | 1);
        ((Vector3Sample) vecBuilder4.b).x = x;
        float y = s5.values()[1];
        if (!vecBuilder4.c) {
        } else {
          vecBuilder4.p();
          vecBuilder4.c = false;
        }
        ((Vector3Sample) vecBuilder4.b).bitField = (((Vector3Sample) vecBuilder4.b).bitField | 2);
        ((Vector3Sample) vecBuilder4.b).y = y;
        float z = s5.values()[2];
        if (!vecBuilder4.c) {
        } else {
          vecBuilder4.p();
          vecBuilder4.c = false;
        }
        ((Vector3Sample) vecBuilder4.b).bitField = (((Vector3Sample) vecBuilder4.b).bitField | 4);
        ((Vector3Sample) vecBuilder4.b).z = z;
        if (!subBuilder4.c) {
        } else {
          subBuilder4.p();
          subBuilder4.c = false;
        }
        GyroSample.Builder gyroSampleBuilder = subBuilder4;
        Vector3Sample vec4 = ((Vector3Sample) vecBuilder4.t());
        ((GyroSample) gyroSampleBuilder.b).vector = (vec4);
        ((GyroSample) gyroSampleBuilder.b).bitField = (((GyroSample) gyroSampleBuilder.b).bitField | 2);
        builder.addGyro(subBuilder4);
      }
      // Pressure samples carry one value: bit 1 marks the offset and bit 2 the value, with no
      // vector.
      for (SensorSample s6 : pressureQueue) {
        SingleAxisSample.Builder subBuilder5 =
            (SingleAxisSample.Builder) SingleAxisSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s6.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder5.c) {
        } else {
          subBuilder5.p();
          subBuilder5.c = false;
        }
        ((SingleAxisSample) subBuilder5.b).bitField = (((SingleAxisSample) subBuilder5.b).bitField | 1);
        ((SingleAxisSample) subBuilder5.b).timeOffsetMicros = t;
        float v = s6.values()[0];
        if (!subBuilder5.c) {
        } else {
          subBuilder5.p();
          subBuilder5.c = false;
        }
        ((SingleAxisSample) subBuilder5.b).bitField = (((SingleAxisSample) subBuilder5.b).bitField | 2);
        ((SingleAxisSample) subBuilder5.b).value = v;
        builder.addPressure(subBuilder5);
      }
      // Altitude samples use the same single-value layout as pressure.
      for (SensorSample s7 : altitudeQueue) {
        SingleAxisSample.Builder subBuilder6 =
            (SingleAxisSample.Builder) SingleAxisSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s7.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder6.c) {
        } else {
          subBuilder6.p();
          subBuilder6.c = false;
        }
        ((SingleAxisSample) subBuilder6.b).bitField = (((SingleAxisSample) subBuilder6.b).bitField | 1);
        ((SingleAxisSample) subBuilder6.b).timeOffsetMicros = t;
        float v = s7.values()[0];
        if (!subBuilder6.c) {
        } else {
          subBuilder6.p();
          subBuilder6.c = false;
        }
        ((SingleAxisSample) subBuilder6.b).bitField = (((SingleAxisSample) subBuilder6.b).bitField | 2);
        ((SingleAxisSample) subBuilder6.b).value = v;
        builder.addAltitude(subBuilder6);
      }
      // Secondary samples are written like primary ones and need at least three values each.
      for (SensorSample s8 : secondaryQueue) {
        AccelSample.Builder subBuilder7 =
            (AccelSample.Builder) AccelSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s8.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder7.c) {
        } else {
          subBuilder7.p();
          subBuilder7.c = false;
        }
        ((AccelSample) subBuilder7.b).bitField = (((AccelSample) subBuilder7.b).bitField | 1);
        ((AccelSample) subBuilder7.b).timeOffsetMicros = t;
        Vector3Sample.Builder vecBuilder5 = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        float x = s8.values()[0];
        if (!vecBuilder5.c) {
        } else {
          vecBuilder5.p();
          vecBuilder5.c = false;
        }
        ((Vector3Sample) vecBuilder5.b).bitField = (((Vector3Sample) vecBuilder5.b).bitField | 1);
        ((Vector3Sample) vecBuilder5.b).x = x;
        float y = s8.values()[1];
        if (!vecBuilder5.c) {
        } else {
          vecBuilder5.p();
          vecBuilder5.c = false;
        }
        ((Vector3Sample) vecBuilder5.b).bitField = (((Vector3Sample) vecBuilder5.b).bitField | 2);
        ((Vector3Sample) vecBuilder5.b).y = y;
        float z = s8.values()[2];
        if (!vecBuilder5.c) {
        } else {
          vecBuilder5.p();
          vecBuilder5.c = false;
        }
        ((Vector3Sample) vecBuilder5.b).bitField = (((Vector3Sample) vecBuilder5.b).bitField | 4);
        ((Vector3Sample) vecBuilder5.b).z = z;
        if (!subBuilder7.c) {
        } else {
          subBuilder7.p();
          subBuilder7.c = false;
        }
        AccelSample.Builder accelSampleBuilder3 = subBuilder7;
        Vector3Sample vec5 = ((Vector3Sample) vecBuilder5.t());
        ((AccelSample) accelSampleBuilder3.b).vector = (vec5);
        ((AccelSample) accelSampleBuilder3.b).bitField = (((AccelSample) accelSampleBuilder3.b).bitField | 2);
        builder.addSecondary(subBuilder7);
      }
      // recordPeak samples hold a single value, so only values[0] is read.
      for (SensorSample s9 : peakQueue) {
        AccelSample.Builder subBuilder8 =
            (AccelSample.Builder) AccelSample.DEFAULT_INSTANCE.s();
        int t = (int) e_2.a(s9.timestamp() - startTimestamp, 1_000L, java.math.RoundingMode.HALF_UP);
        if (!subBuilder8.c) {
        } else {
          subBuilder8.p();
          subBuilder8.c = false;
        }
        ((AccelSample) subBuilder8.b).bitField = (((AccelSample) subBuilder8.b).bitField | 1);
        ((AccelSample) subBuilder8.b).timeOffsetMicros = t;
        Vector3Sample.Builder vecBuilder6 = (Vector3Sample.Builder) Vector3Sample.DEFAULT_INSTANCE.s();
        // That one value is stored in the vector's y slot with bit 2 only; x and z stay unset.
        float y = s9.values()[0];
        if (!vecBuilder6.c) {
        } else {
          vecBuilder6.p();
          vecBuilder6.c = false;
        }
        ((Vector3Sample) vecBuilder6.b).bitField = (((Vector3Sample) vecBuilder6.b).bitField | 2);
        ((Vector3Sample) vecBuilder6.b).y = y;
        if (!subBuilder8.c) {
        } else {
          subBuilder8.p();
          subBuilder8.c = false;
        }
        AccelSample.Builder accelSampleBuilder4 = subBuilder8;
        Vector3Sample vec6 = ((Vector3Sample) vecBuilder6.t());
        ((AccelSample) accelSampleBuilder4.b).vector = (vec6);
        ((AccelSample) accelSampleBuilder4.b).bitField = (((AccelSample) accelSampleBuilder4.b).bitField | 2);
        builder.addPeak(subBuilder8);
      }
      // Reset runs before the event is built. The sample values were already written into the
      // builders as primitives, so clearing the queues here does not empty the event.
      reset();
      HardBrakeEvent event = ((HardBrakeEvent) builder.t());
      // Compute and cache the serialized size.
      if (event.ap_2 == -1) {
        // An ap_2 of -1 marks a size not yet stored, so the computation runs at most once per
        // event.
        event.ap_2 = cw.a.a(event).b(event);
      }
      // An oversized event is discarded after a second reset, and the brake it described is lost
      // rather than trimmed.
      if ((long) event.ap_2 > config.maxEventBytes) {
        reset();
        return null;
      }
      // The peak time is converted from nanoseconds to milliseconds by truncating division, so
      // 5,123,999,999 ns becomes 5,123 ms.
      return new ErrorScreenBinding(startTimestamp / 1_000_000L, event);
    }

    /**
     * Returns a sample midway between {@code sample} and the latest queued sample at least
     * {@code windowNanos} older, carrying the change in reading between them, or null if there is
     * none.
     */
    public SensorSample findEarlierSample(
        SensorSample sample, Queue<SensorSample> queue, long windowNanos) {
      // The queue is walked from the head, oldest first. In onPressure the caller's sample is
      // already at the tail, and with a delta of zero it ends the walk.
      var iterator = queue.iterator();
      SensorSample earliest = sample;

      while (iterator.hasNext()) {
        SensorSample s = iterator.next();
        long delta = sample.timestamp() - s.timestamp();
        // Stops at the first sample less than windowNanos older, so earliest ends as the newest
        // one that is old enough. With a 900 ms window and a reading at 2.0 s, entries at 1.0 s
        // and 1.05 s qualify and 1.2 s stops the walk, leaving 1.05 s.
        if (delta < windowNanos) break;
        earliest = s;
      }
      // If earliest is still the input sample, nothing in the queue was old enough.
      if (earliest == sample) {
        return null;
      }
      // Continuing that case, the midpoint is 1.525 s, and readings of 1001.0 then 1000.5 give a
      // value of -0.5; only the first value of each sample is used.
      var midpoint = (earliest.timestamp() + sample.timestamp()) / 2;
      var midSample =
          SensorSample.create(midpoint, new float[] {sample.values()[0] - earliest.values()[0]});
      return midSample;
    }

    /**
     * Subclass hooks: the on* methods feed samples and may return an event, the queue* methods
     * only store, recordPeak takes findEarlierSample's result, and peakTimestamp, isBraking and
     * reset drive detectBrake.
     */
    public abstract ErrorScreenBinding onPrimarySample(SensorSample sample);

    public abstract Long peakTimestamp();

    public abstract void recordPeak(SensorSample sample, long timestamp);

    public abstract void getAxisFlags(boolean[] flags);

    public abstract ErrorScreenBinding onSecondarySample(SensorSample sample);

    public abstract boolean hasPending();

    public abstract void queueGravity(SensorSample sample);

    public abstract boolean isBraking();

    public abstract void reset();

    public abstract void queueLinear(SensorSample sample);

    public abstract void queueGyro(SensorSample sample);

    public abstract void queuePressure(SensorSample sample);

    public abstract void queueAltitude(SensorSample sample);
  }

  /**
   * Per-axis running sum and count of non-NaN readings for one three-axis stream, cleared by its
   * owner after each emitted average.
   */
  static class SensorAccumulator {
    private final float[] sums;
    private final int[] counts;

    private SensorAccumulator(float[] sums, int[] counts) {
      this.sums = sums;
      this.counts = counts;
    }

    /**
     * Always allocates three slots, so accumulate accepts only three-value arrays.
     */
    public static SensorAccumulator create(int size) {
      return new SensorAccumulator(new float[3], new int[3]);
    }

    public final void reset() {
      java.util.Arrays.fill(sums, 0f);
      java.util.Arrays.fill(counts, 0);
    }

    /**
     * Returns false and changes nothing when the length differs. Otherwise it adds each non-NaN
     * reading and returns true, even if every reading was NaN.
     */
    public boolean accumulate(float[] values) {
      if ((values.length != sums.length)) {
        return false;
      }
      for (int i = 0; i < sums.length; i++) {
        if (!Float.isNaN(values[i])) {
          sums[i] += values[i];
          counts[i]++;
        }
      }
      return true;
    }

    /**
     * Divides a copy of the sums by each axis's own count, and NaN readings are left out of both:
     * sums of 3.0 over a count of 2 give 1.5.
     */
    public final float[] average() {
      float[] avg = sums.clone();
      for (int i = 0; i < avg.length; i++) {
        // An axis with a zero count gives 0/0, which is NaN in float arithmetic, so an axis
        // missing from the stream stays NaN for updateAxisCounts and getAxisFlags.
        avg[i] /= counts[i];
      }
      return avg;
    }
  }
}
