/*
 * Turns two sequences of location fixes into stability metrics for the displayed position: the
 * summed distance between consecutive fixes, and a histogram of those step distances by size
 * bucket. logJumpTotals and logJumpDistribution each process both lists and look up the target
 * metric through the shared controller for every record. Any exception is caught and reported
 * through SdkLogger instead of reaching the caller. Every step goes through distanceBetween, so
 * only latitude and longitude affect the results.
 */
package com.google.android.apps.gmm.location.navigation;

import android.location.Location;

import com.google.android.apps.gmm.map.api.model.GeoDistances;
import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.clearcut.LongMetric;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.counting.CountMap;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.metrics.MetricKeys;
import com.google.android.libraries.navigation.internal.recording.ClearcutController;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

import java.util.List;

public final class JumpDistanceLogger {
    private final ClearcutController metricsLogger;

    public JumpDistanceLogger(ClearcutController metricsLogger) {
        this.metricsLogger = metricsLogger;
    }

    /**
     * Sums the distance over each adjacent pair, so n fixes give n-1 steps. An empty or
     * one-element list yields 0, and the cast to long drops the fractional part of the total.
     */
    private static long totalJumpDistance(List<GmmLocation> list) {
        double totalDistance = 0.0;
        for (int i = 0; i < list.size() - 1; i++) {
            totalDistance += distanceBetween(list.get(i), list.get(i + 1));
        }
        return (long) totalDistance;
    }

    private static CountMap<JumpDistanceBucket> buildJumpHistogram(List<GmmLocation> list) {
        // Every bucket is set to zero first, so the increments below and the later reads in
        // logJumpDistribution always find an entry, even for buckets no step falls in.
        CountMap<JumpDistanceBucket> jumpDistanceCounts = new CountMap<>();
        for (JumpDistanceBucket jumpDistanceBucket : JumpDistanceBucket.values()) {
            jumpDistanceCounts.set(jumpDistanceBucket, 0);
        }
        for (int i = 0; i < list.size() - 1; i++) {
            double distance = distanceBetween(list.get(i), list.get(i + 1));
            // Steps up to 0.05 count as no movement and steps up to 1 as ZERO_TO_ONE. Steps of 128
            // or more go to the top bucket, and steps between 1 and 128 are bucketed by the floor
            // of their base-2 logarithm.
            if (distance <= 0.05d) {
                jumpDistanceCounts.set(JumpDistanceBucket.ZERO, jumpDistanceCounts.get(JumpDistanceBucket.ZERO) + 1);
            } else if (distance <= 1.0d) {
                jumpDistanceCounts.set(JumpDistanceBucket.ZERO_TO_ONE, jumpDistanceCounts.get(JumpDistanceBucket.ZERO_TO_ONE) + 1);
            } else if (distance >= 128.0d) {
                jumpDistanceCounts.set(JumpDistanceBucket.GREATER_THAN_HUNDRED_AND_TWENTY_EIGHT, jumpDistanceCounts.get(JumpDistanceBucket.GREATER_THAN_HUNDRED_AND_TWENTY_EIGHT) + 1);
            } else {
                // Buckets between 1 and 128 are powers of two.
                switch ((int) (Math.log(distance) / Math.log(2.0d))) {
                    case 0:
                        jumpDistanceCounts.set(JumpDistanceBucket.ONE_TO_TWO, jumpDistanceCounts.get(JumpDistanceBucket.ONE_TO_TWO) + 1);
                        break;
                    case 1:
                        jumpDistanceCounts.set(JumpDistanceBucket.TWO_TO_FOUR, jumpDistanceCounts.get(JumpDistanceBucket.TWO_TO_FOUR) + 1);
                        break;
                    case 2:
                        jumpDistanceCounts.set(JumpDistanceBucket.FOUR_TO_EIGHT, jumpDistanceCounts.get(JumpDistanceBucket.FOUR_TO_EIGHT) + 1);
                        break;
                    case 3:
                        jumpDistanceCounts.set(JumpDistanceBucket.EIGHT_TO_SIXTEEN, jumpDistanceCounts.get(JumpDistanceBucket.EIGHT_TO_SIXTEEN) + 1);
                        break;
                    case 4:
                        jumpDistanceCounts.set(JumpDistanceBucket.SIXTEEN_TO_THIRTY_TWO, jumpDistanceCounts.get(JumpDistanceBucket.SIXTEEN_TO_THIRTY_TWO) + 1);
                        break;
                    case 5:
                        jumpDistanceCounts.set(JumpDistanceBucket.THIRTY_TWO_TO_SIXTY_FOUR, jumpDistanceCounts.get(JumpDistanceBucket.THIRTY_TWO_TO_SIXTY_FOUR) + 1);
                        break;
                    case 6:
                        jumpDistanceCounts.set(JumpDistanceBucket.SIXTY_FOUR_TO_HUNDRED_AND_TWENTY_EIGHT, jumpDistanceCounts.get(JumpDistanceBucket.SIXTY_FOUR_TO_HUNDRED_AND_TWENTY_EIGHT) + 1);
                        break;
                }
            }
        }
        return jumpDistanceCounts;
    }

    final void logJumpTotals(List<GmmLocation> list, MetricKeys.CountMetric countMetric, List<GmmLocation> list2, MetricKeys.CountMetric countMetric2) {
        try {
            // Both totals are computed before either is recorded, so an exception while measuring
            // the second list records nothing. An exception from the second record leaves the
            // first one in place.
            long totalJumpDistance = totalJumpDistance(list);
            long totalJumpDistance2 = totalJumpDistance(list2);
            ((LongMetric) this.metricsLogger.getMetric(countMetric)).record(totalJumpDistance);
            ((LongMetric) this.metricsLogger.getMetric(countMetric2)).record(totalJumpDistance2);
        } catch (Exception e) {
            SdkLogger.logException("Exception in clearcut logging of jump distance totals for blue dot stability: ", e);
        }
    }

    final void logJumpDistribution(List<GmmLocation> list, MetricKeys.CounterMetric counterMetric, List<GmmLocation> list2, MetricKeys.CounterMetric counterMetric2) {
        try {
            CountMap<JumpDistanceBucket> buildJumpHistogram = buildJumpHistogram(list);
            CountMap<JumpDistanceBucket> buildJumpHistogram2 = buildJumpHistogram(list2);
            // Each counted step becomes one increment of its bucket's code, so the sink receives
            // the histogram as repeated counts. An exception partway through leaves the increments
            // already made.
            for (JumpDistanceBucket jumpDistanceBucket : JumpDistanceBucket.values()) {
                for (int i = 0; i < buildJumpHistogram.get(jumpDistanceBucket); i++) {
                    ((MetricSink) this.metricsLogger.getMetric(counterMetric)).increment(jumpDistanceBucket.code);
                }
                for (int i2 = 0; i2 < buildJumpHistogram2.get(jumpDistanceBucket); i2++) {
                    ((MetricSink) this.metricsLogger.getMetric(counterMetric2)).increment(jumpDistanceBucket.code);
                }
            }
        } catch (Exception e) {
            SdkLogger.logException("Exception in computing jump distance distribution: ", e);
        }
    }

    private static double distanceBetween(Location location, Location location2) {
        // Altitude and the other Location fields are ignored; only the two coordinate pairs reach
        // GeoDistances.
        return GeoDistances.distance(new GeoLocation(location.getLatitude(), location.getLongitude()), new GeoLocation(location2.getLatitude(), location2.getLongitude()));
    }
}
