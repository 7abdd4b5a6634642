/*
 * Holds an immutable set of candidate matches: on-segment SegmentMatch entries, off-segment
 * LocationEstimate entries and the route ids they cover. Queries such as probabilityForRoute,
 * averageBetween and totalProbabilityBetween walk the on-segment list and sum each match's
 * probability or probabilityBetween. Off-segments take part only in equals, hashCode and toString.
 * Builder gathers entries and route ids, and scaledBy derives a new distribution from the
 * on-segments.
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.ahj.dh_2;
import com.google.android.libraries.navigation.internal.ahj.dw;
import com.google.android.libraries.navigation.internal.ahj.dz;
import com.google.android.libraries.navigation.internal.base.MoreObjects;
import com.google.android.libraries.navigation.internal.base.Objects;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable distribution of on-segment and off-segment matches with their probabilities, together
 * with the set of matched route ids.
 */
public class MatchDistribution {
  private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/gp/h");

  /**
   * Shared instance with no route ids and no matches; every sum over it is 0, and averageBetween
   * also returns 0.
   */
  public static final MatchDistribution EMPTY = new MatchDistribution(new dh_2(), ImmutableList.of(),
      ImmutableList.of());

  public final dw matchedRouteIds;

  public final ImmutableList<SegmentMatch> onSegments;

  private final ImmutableList<LocationEstimate> offSegments;

  public MatchDistribution(
      dw matchedRouteIds,
      List<SegmentMatch> onSegments,
      List<LocationEstimate> offSegments) {
    // Wraps a new dh_2 built from the given ids with dz.a, so the field is a different object from
    // the argument.
    this.matchedRouteIds = dz.a(new dh_2(matchedRouteIds));
    this.onSegments = ImmutableList.copyOf(onSegments);
    this.offSegments = ImmutableList.copyOf(offSegments);
  }

  /**
   * Sorts a copy of the on-segments by probability, highest first, and takes them until the
   * running sum exceeds 0.98, keeping the one that crosses it; for 0.6, 0.3, 0.09 and 0.01 the
   * sums 0.6, 0.9 and 0.99 stop after three. If the sum never passes 0.98, every segment is
   * returned.
   */
  private final List<SegmentMatch> topSegments() {
    ArrayList<SegmentMatch> orderedOnSegments = new ArrayList<>(this.onSegments);
    // Highest probability first
    Collections.sort(orderedOnSegments,
        (first, second) -> Float.compare(second.probability(), first.probability()));

    List<SegmentMatch> topSegments = new ArrayList<>();
    float totalProbability = 0;
    for (SegmentMatch segment : orderedOnSegments) {
      topSegments.add(segment);
      totalProbability += segment.probability();
      if (totalProbability > 0.98) {
        break;
      }
    }
    return topSegments;
  }

  private final String describeSegments() {
    List<SegmentMatch> segmentsToDescribe = topSegments();
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (SegmentMatch segment : segmentsToDescribe) {
      sb.append(segment.describe());
      // An entry counts as last, and gets no separator, when it equals the list's final element.
      if (!segment.equals(Iterables.getLast(segmentsToDescribe))) {
        sb.append(", ");
      }
    }
    return sb.append("]").toString();
  }

  public final boolean containsRoute(long routeId) {
    return this.matchedRouteIds.a(routeId);
  }

  /**
   * Sums the probability of each on-segment whose route ids report routeId through a(); a segment
   * on several routes counts toward each of them.
   */
  public double probabilityForRoute(long routeId) {
    double probability = 0;
    for (SegmentMatch segment : this.onSegments) {
      if (segment.routeIds().a(routeId)) {
        probability += segment.probability();
      }
    }
    return probability;
  }

  /**
   * @param threshold lower bound.
   * @return {@link #averageBetween} for routeId with the lower bound set to threshold.
   */
  public final double averageAbove(long routeId, double threshold) {
    return averageBetween(routeId, threshold, Double.POSITIVE_INFINITY);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MatchDistribution)) {
      return false;
    }
    MatchDistribution other = (MatchDistribution) obj;
    return Objects.equal(this.matchedRouteIds, other.matchedRouteIds)
        && Objects.equal(this.onSegments, other.onSegments)
        && Objects.equal(this.offSegments, other.offSegments);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("totalProbability", totalProbability())
        .add("matchedRouteIds", matchedRouteIds)
        .add("OnSegment", this.onSegments.toString())
        .add("OffSegment", this.offSegments.toString())
        .toString();
  }

  /**
   * Unlike averageBetween, no route filter is applied here: routeId is only passed on to each
   * segment's probabilityBetween, and the results are summed.
   */
  public double totalProbabilityBetween(long routeId, double lower, double upper) {
    double totalProbability = 0f;
    for (SegmentMatch segment : onSegments) {
      totalProbability += segment.probabilityBetween(routeId, lower, upper);
    }
    return totalProbability;
  }

  public final String describe() {
    return MoreObjects.toStringHelper(this)
        .add("totalProb", totalProbability())
        .add("matchedRouteIds", matchedRouteIds)
        .add("contents", describeSegments())
        .toString();
  }

  /**
   * @param threshold upper bound.
   * @return {@link #averageBetween} for routeId with the upper bound set to threshold.
   */
  public final double averageBelow(long routeId, double threshold) {
    return averageBetween(routeId, Double.NEGATIVE_INFINITY, threshold);
  }

  /**
   * @param lower bound.
   * @param upper bound.
   * @return the values of the segments on routeId within the bounds, summed and divided by the
   *         total probability of those segments; 0 if that total is 0.
   */
  public double averageBetween(long routeId, double lower, double upper) {
    // Only segments on routeId count toward both sums; for probabilities 0.4 and 0.2 with in-bound
    // parts 0.1 and 0.2, the result is 0.3 / 0.6 = 0.5.
    double totalProb = 0;
    double totalDensity = 0;
    for (SegmentMatch segment : onSegments) {
      if (segment.routeIds().a(routeId)) {
        totalDensity += segment.probabilityBetween(routeId, lower, upper);
        totalProb += segment.probability();
      }
    }
    if (totalProb == 0) {
      return 0;
    }
    return totalDensity / totalProb;
  }

  /**
   * Scale onSegment probabilities by a factor. Returns a new MatchDistribution with scaled weights.
   * Only onSegments are kept; the result has no offSegments.
   */
  public final MatchDistribution scaledBy(double scaleFactor) {
    List<SegmentMatch> scaledOnSegments = new ArrayList<>();
    for (SegmentMatch segment : this.onSegments) {
      scaledOnSegments.add(segment.scaledBy(scaleFactor));
    }

    // The existing route ids are reused as they are; only segment probabilities change.
    return new MatchDistribution(this.matchedRouteIds, scaledOnSegments, ImmutableList.of());
  }

  public final double totalProbabilityAbove(long routeId, double threshold) {
    return totalProbabilityBetween(routeId, threshold, Double.POSITIVE_INFINITY);
  }

  /**
   * Sums every on-segment regardless of route or onSegment flag; toString and describe report this
   * value.
   */
  public double totalProbability() {
    double total = 0;
    for (SegmentMatch segment : this.onSegments) {
      total += segment.probability();
    }
    return total;
  }

  /**
   * Counts only entries whose onSegment flag is set, so it can be less than totalProbability.
   */
  public final double onSegmentProbability() {
    double total = 0;
    for (SegmentMatch segment : this.onSegments) {
      if (segment.onSegment) {
        total += segment.probability();
      }
    }
    return total;
  }

  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, so equal distributions hash alike.
    return this.onSegments.hashCode() ^ this.offSegments.hashCode()
        ^ this.matchedRouteIds.hashCode();
  }

  /**
   * Collects route ids and matches in mutable lists; each build call creates a new
   * MatchDistribution from whatever has been added so far.
   */
  public static final class Builder {
    private final dw routeIds = new dh_2();

    private final List<SegmentMatch> onSegments = new ArrayList<>();

    private final List<LocationEstimate> offSegments = new ArrayList<>();

    public final Builder addRouteIds(Collection<Long> routeIds) {
      this.routeIds.addAll(routeIds);
      return this;
    }

    public final Builder addOnSegment(SegmentMatch segment) {
      this.onSegments.add(segment);
      // Also passes the segment's route ids to the builder's id set through a().
      this.routeIds.a(segment.routeIds());
      return this;
    }

    public final Builder addOffSegment(LocationEstimate segment) {
      this.offSegments.add(segment);
      return this;
    }

    public final MatchDistribution build() {
      return new MatchDistribution(routeIds, onSegments, offSegments);
    }
  }
}
