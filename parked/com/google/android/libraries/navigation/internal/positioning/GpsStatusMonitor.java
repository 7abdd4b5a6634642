package com.google.android.libraries.navigation.internal.positioning;

import android.annotation.TargetApi;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Handler;

import com.google.android.apps.gmm.location.navigation.LocationFilterReason;
import com.google.android.libraries.navigation.internal.analytics.ClearcutController;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.metrics.VoiceKeys;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.Arrays;

/**
 * Listens to an Android GPS status stream and forwards it in a platform-independent format.
 */
public class GpsStatusMonitor implements GpsStatus.Listener  {

  public static final Logger2 log = Logger2.forClassName("com/google/android/libraries/navigation/internal/et/af");

  /**
   * Reports information from a GpsStatus Android API call.
   */
  public interface Reporter {
    /*
     * @param numSatellites satellites used in the fix; on API 24+ the satellites with a strong
     *     signal if none is used
     * @param maxSatellites number of satellites reported
     * @param snr highest signal-to-noise ratio
     * @param useSnr SNR picked by selectSnr from the counted satellites
     * @param recentDeadReckoning true if a dead-reckoning GGA sentence was seen in the last 2 s
     */
    void report(int numSatellites, int maxSatellites,
        float snr, float useSnr, boolean recentDeadReckoning);
  }

  public final Reporter reporter;
  private final LocationManager locationManager;
  private GpsStatus gpsStatus = null;
  public ClearcutController listener;
  private boolean started = false;
  private final boolean useNmea;
  private GnssCallback gnssCallback;
  public final ErrorMessages duplicateFilter = new ErrorMessages();
  private OnNmeaMessageListener nmeaListener;
  /**
   * elapsedRealtime is never negative, so fresh stays false until the first dead-reckoning
   * sentence arrives.
   */
  public long lastFixTime = -2000;
  public final Clock clock;

  private static boolean isDeadReckoningGga(String sentence) {
    if (!sentence.startsWith("$GPGGA")) {
      return false;
    }
    // Limit -1 keeps trailing empty fields so indexes stay aligned. An empty field 6 fails
    // parseInt and counts as not dead reckoning.
    String[] fields = sentence.split(",", -1);
    try {
      // Field 6 is the GGA fix quality; 6 means dead reckoning.
      return Integer.parseInt(fields[6]) == 6;
    } catch (IndexOutOfBoundsException | NumberFormatException e) {
      // invalid GGA sentence
      return false;
    }
  }

  /**
   * Creates a monitor.
   *
   * @param useNmea If true, also listen for NMEA messages on API 24+ to detect dead-reckoning
   *     fixes.
   */
  public GpsStatusMonitor(Reporter reporter, LocationManager locationManager,
      Clock clock, boolean useNmea) {
    this.reporter = reporter;
    this.locationManager = locationManager;
    this.clock = clock;
    this.useNmea = useNmea;
  }

  /**
   * Reports GNSS status updates on API 24 and above.
   */
  @TargetApi(24)
  private class GnssCallback extends GnssStatus.Callback {
    /**
     * Consecutive updates with at least five satellites above 22 dB-Hz but none used in the fix.
     */
    private int zeroFixCount = 0;

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
      int numSats = status.getSatelliteCount();
      float[] fixSnrs = new float[numSats];
      float[] knownSnrs = new float[numSats];
      int fixes = 0;
      int knowns = 0;
      float snr = -1;
      for (int i = 0; i < numSats; i++) {
        float thisSnr = status.getCn0DbHz(i);
        if (status.usedInFix(i)) {
          fixSnrs[fixes++] = thisSnr;
        }
        // A satellite can land in both arrays. The fix list takes satellites of any strength.
        if (thisSnr > 22.0f) {
          knownSnrs[knowns++] = thisSnr;
        }
        snr = Math.max(snr, thisSnr);
      }
      // The unused zero tail is trimmed before sorting. Otherwise the zeros would sort to the
      // front and could be picked by selectSnr.
      if (fixes < numSats) {
        fixSnrs = Arrays.copyOf(fixSnrs, fixes);
      }
      Arrays.sort(fixSnrs);
      if (knowns < numSats) {
        knownSnrs = Arrays.copyOf(knownSnrs, knowns);
      }
      Arrays.sort(knownSnrs);

      // Count consecutive updates with at least five strong satellites
      // but none used in the fix, and report every time the count passes 100.
      if (knowns < 5 || fixes > 0) {
        zeroFixCount = 0;
      } else {
        zeroFixCount += 1;
        if (zeroFixCount > 100) {
          if (listener != null) {
            MetricSink metricSink = (MetricSink) listener.getMetric(VoiceKeys.LOCATION_FILTER_REASON);
            metricSink.record(
                LocationFilterReason.MANY_GNSS_STATUS_ZERO_IN_FIX_BUT_GOOD_SNR.code);
          }
          zeroFixCount = 0;
        }
      }
      // Satellites used in the fix take priority. The strong-signal set is reported only when none
      // are used.
      if (fixes != 0) {
        knownSnrs = fixSnrs;
        knowns = fixes;
      }
      float useSnr = selectSnr(knownSnrs);

      // This check runs after zeroFixCount is updated, so repeated statuses still count toward
      // that metric.
      if (duplicateFilter.isDuplicate(knownSnrs)) {
        // Drop duplicate status updates.
        if (listener != null) {
          MetricSink metricSink = (MetricSink) listener.getMetric(VoiceKeys.LOCATION_FILTER_REASON);
          metricSink.record(LocationFilterReason.DUPLICATE_GNSS_STATUS_DROPPED.code);
        }

        return;
      }
      long now = clock.elapsedRealtime();
      // fresh means a dead-reckoning GGA sentence was seen within the last 2000 ms of elapsed
      // realtime.
      boolean fresh = now - lastFixTime < 2000L;
      // Report to the listener.
      reporter.report(knowns, numSats, snr, useSnr, fresh);
    }
  }

  /**
   * Starts the monitor reporting results from the specified location manager.
   */
  @TargetApi(24)
  public void start(ClearcutController listener) {
    // The listener is replaced even when already started, so a second start only swaps the metrics
    // target.
    this.listener = listener;
    if (started) {
      return;
    }

    try {
      if (Build.VERSION.SDK_INT >= 24) {
        gnssCallback = new GnssCallback();
        locationManager.registerGnssStatusCallback(gnssCallback, new Handler());
        if (useNmea) {
          nmeaListener = new NmeaListenerAdapter(this);
          locationManager.addNmeaListener(nmeaListener, new Handler());
        }
      } else {
        locationManager.addGpsStatusListener(this);
      }
      // Set only after every registration returns. A SecurityException leaves started false, so a
      // later start tries again.
      started = true;
    } catch (SecurityException e) {
      // Location permission missing; stay stopped.
    }
  }

  @Override
  public void onGpsStatusChanged(int event) {
    try {
      // Passing the previous object lets the platform refill it instead of allocating a new one.
      gpsStatus = locationManager.getGpsStatus(gpsStatus);
    } catch (NullPointerException e) {
      // LocationManager.getGpsStatus may throw a NullPointerException.
      return;
    }
    if (gpsStatus == null) {
      return;
    }
    // Extract essential data for the listener.
    final int maxSats = gpsStatus.getMaxSatellites();
    float[] snrs = new float[maxSats];
    int fixes = 0;
    int satCount = 0;
    float snr = -1;
    for (GpsSatellite s : gpsStatus.getSatellites()) {
      float thisSnr = s.getSnr();
      snr = snr < thisSnr ? thisSnr : snr;
      ++satCount;
      if (!s.usedInFix()) {
        continue;
      }
      // Writes are bounded by the array size, but fixes keeps counting, so the reported count can
      // exceed the array length.
      if (fixes < maxSats) {
        snrs[fixes] = thisSnr;
      }
      ++fixes;
    }
    if (fixes < snrs.length) {
      snrs = Arrays.copyOf(snrs, fixes);
    }
    Arrays.sort(snrs);

    if (duplicateFilter.isDuplicate(snrs)) {
      // Drop duplicate status updates.
      if (listener != null) {
        MetricSink metricSink = (MetricSink) listener.getMetric(VoiceKeys.LOCATION_FILTER_REASON);
        metricSink.record(LocationFilterReason.DUPLICATE_GNSS_STATUS_DROPPED.code);
      }
      return;
    }

    // Report to the listener, with the SNR picked from the satellites used in the fix.
    float useSnr = selectSnr(snrs);
    // The legacy path never reports dead reckoning.
    reporter.report(fixes, satCount, snr, useSnr, false);
  }

  /**
   * Stops the monitor.
   */
  @TargetApi(24)
  public void stop() {
    if (!started) {
      return;
    }

    try {
      if (Build.VERSION.SDK_INT >= 24) {
        if (gnssCallback != null) {
          locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
        if (nmeaListener != null) {
          locationManager.removeNmeaListener(nmeaListener);
        }
      } else {
        locationManager.removeGpsStatusListener(this);
      }
    } catch (SecurityException | IllegalStateException e) {
      // Ignored; the monitor is marked stopped regardless.
    }
    // Cleared even if unregistering threw, so the next start creates fresh callbacks.
    gnssCallback = null;
    nmeaListener = null;
    started = false;
  }

  /**
   * Picks the fifth-highest SNR of the sorted array, the lowest one if there are fewer than five,
   * or -1 if it is empty.
   */
  static float selectSnr(float[] snrs) {
    // Expects ascending input. For example, [10, 20, 25, 30, 35, 40] gives 20 (index 1), and [30,
    // 40] gives 30.
    if (snrs.length == 0) {
      return -1;
    }
    if (snrs.length < 5) {
      return snrs[0];
    }
    return snrs[snrs.length - 5];
  }

  /**
   * Records the time of the latest dead-reckoning GGA sentence.
   */
  final void onNmeaSentence(String message) {
    if (isDeadReckoningGga(message)) {
      // Other sentences leave the last time unchanged.
      lastFixTime = clock.elapsedRealtime();
    }
  }
}
