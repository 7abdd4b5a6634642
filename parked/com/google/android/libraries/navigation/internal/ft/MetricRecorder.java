/*
 * Records metrics through a d_2 registry. The public methods map a t_2 type to a counter with
 * r_2.b and, for histograms, to a timer with r_2.a, then pass each looked-up value to as.a before
 * use. The histogram methods hand off to recordLatency. recordLatency takes a latency from the
 * request's stats and adds it to the histogram found for the timer. It then adds event.y to the
 * counter.
 */
package com.google.android.libraries.navigation.internal.ft;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.util.q_2;
import com.google.android.libraries.navigation.internal.clearcut.ao_2;
import com.google.android.libraries.navigation.internal.pz.d_2;
import com.google.android.libraries.navigation.internal.metrics.an_2;
import com.google.android.libraries.navigation.internal.metrics.r_2;
import com.google.android.libraries.navigation.internal.metrics.w_2;

/**
 * A utility class to write metrics.
 */
public final class MetricRecorder {

  public static void recordGauge(d_2 indoor, t_2 type, an_2 event) {
    // A gauge needs only the counter, and it receives event.y.
    w_2.f_2 counter = r_2.b(type);
    as.a(counter);
    ((ao_2) indoor.a(counter))
          .a(event.y);
  }

  /**
   * Record a histogram datapoint for the provided request and record a count.
   */
  public static <Q extends ci_2> void recordHistogramForType(
      d_2 indoor, t_2 type, q_2<Q> request, an_2 event) {
    w_2.i_2 timer = r_2.a(type);
    w_2.f_2 counter = r_2.b(type);
    as.a(timer);
    as.a(counter);
    recordLatency(indoor, request, event, timer, counter);
  }

  /**
   * Record a histogram datapoint for the provided request and record a count.
   */
  public static <Q extends ci_2> void recordHistogram(
      d_2 indoor, q_2<Q> request, an_2 event) {
    // Behaves like recordHistogramForType, with the type fixed to
    // GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS_PER_TILE.
    t_2 type = t_2.GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS_PER_TILE;
    w_2.i_2 timer = r_2.a(type);
    w_2.f_2 counter = r_2.b(type);
    as.a(timer);
    as.a(counter);
    recordLatency(indoor, request, event, timer, counter);
  }

  private static <Q extends ci_2> void recordLatency(
      d_2 indoor,
      q_2<Q> request, an_2 event,
      w_2.i_2 timer, w_2.f_2 counter) {
    com.google.android.libraries.navigation.internal.na.r_2 stats = request.b;
    // The latency is field b minus field a; for example, a=1000 and b=1250 give 250. Nothing
    // clamps a negative difference.
    long latency = stats.b - stats.a;
    as.a(
            (com.google.android.libraries.navigation.internal.py.an_2) indoor.a(timer),
            "No histogram for %s", timer.a);
    ((com.google.android.libraries.navigation.internal.py.an_2) indoor.a(timer))
        .a(latency);
    ((ao_2) indoor.a(counter))
          .a(event.y);
  }
}
