/*
 * Defines an immutable location value that extends the platform Location with a map point,
 * optional road-snapping state and GPS fix data. Every instance comes from Builder, which collects
 * plain values, has-flags and lazily created RouteSnappingInfo and GpsInfo holders; build() then
 * passes the builder to the protected constructor. The constructor copies the values into the
 * superclass through super setters, while the overridden Location setters throw. Below API 26 the
 * speed, bearing and vertical accuracies live in fields of this class, with NaN meaning unset;
 * from API 26 the platform Location holds them. Level data travels in the extras Bundle, and
 * toBuilder() copies an instance back into a fresh Builder so callers can derive a changed copy.
 */
package com.google.android.libraries.navigation.internal.location;

import android.annotation.TargetApi;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.apps.gmm.location.navigation.RoutePath;
import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.apps.gmm.map.api.model.LevelId;
import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.common.DebugStringBuilder;
import com.google.android.libraries.navigation.internal.common.DebugStrings;
import com.google.android.libraries.navigation.internal.common.Equality;
import com.google.android.libraries.navigation.internal.common.StringUtil;
import com.google.android.libraries.navigation.internal.core.LocationProtos;
import com.google.android.libraries.navigation.internal.core.NavigationDetails;
import com.google.android.libraries.navigation.internal.core.NavigationSession;
import com.google.android.libraries.navigation.internal.core.RoadInfo;
import com.google.android.libraries.navigation.internal.core.SourceInfo;
import com.google.android.libraries.navigation.internal.guidance3.Anchor;
import com.google.android.libraries.navigation.internal.geoproto.GeoCommon;
import com.google.android.libraries.navigation.internal.geoproto.LocationProducer;
import com.google.android.libraries.navigation.internal.geoproto.LocationRole;
import com.google.android.libraries.navigation.internal.indoor.ScaleInfo;
import com.google.android.libraries.navigation.internal.logging.NavLogger;
import com.google.android.libraries.navigation.internal.primitives.DefaultLongDoubleMap;
import com.google.android.libraries.navigation.internal.primitives.LongDoubleMap;
import com.google.android.libraries.navigation.internal.primitives.LongDoubleTable;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.segments.SegmentConnections;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Immutable subclass of Location that carries additional information such as level, route
 * snapping and GPS data.
 */
public class GmmLocation extends NavigationSession {

  public static final NavLogger logger =
      NavLogger.forPath(
          "com/google/android/libraries/navigation/internal/gp/g");

  /**
   * True when Builder.copyMockState found a mock-provider flag, or an autodrive or replayedEvent
   * extra set to true, on the source location; otherwise it is whatever the builder held.
   */
  public final boolean isMockLocation;

  // Instances are immutable; all values are set through the Builder.
  @Override
  public void setAccuracy(float accuracy) {
    // The constructor writes through super.setAccuracy and its siblings, so these overrides only
    // block callers once the object exists.
    throw new UnsupportedOperationException();
  }

  @Override
  public void setAltitude(double altitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setBearing(float bearing) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setBearingAccuracyDegrees(float bearingAccuracyDegrees) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setExtras(Bundle extras) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLatitude(double latitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setLongitude(double longitude) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setProvider(String provider) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setSpeed(float speed) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setSpeedAccuracyMetersPerSecond(float speedAccuracyMetersPerSecond) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setTime(long time) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setVerticalAccuracyMeters(float verticalAccuracyMeters) {
    throw new UnsupportedOperationException();
  }

  /**
   * Parses the level from a Bundle (when both "levelId" and "levelNumberE3" have been specified).
   */
  private static ScaleInfo levelFromBundle(Bundle bundle) {
    // A location without extras simply has no level.
    if (bundle == null) {
      return null;
    }
    String levelId;
    int levelNumberE3;
    // Reads happen under the bundle's monitor, which is the same lock that Builder.setExtras and
    // mergeExtras take while copying a bundle.
    synchronized (bundle) {
      try {
        levelId = bundle.getString("levelId");
        // Integer.MIN_VALUE marks a missing number, so a level id without a number still yields a
        // ScaleInfo that carries this sentinel.
        levelNumberE3 = bundle.getInt("levelNumberE3", Integer.MIN_VALUE);
      } catch (IllegalArgumentException e) {
        // An IllegalArgumentException raised while reading the bundle is treated as no level data
        // instead of being passed on to the caller.
        return null;
      }
    }
    ScaleInfo scaleInfo = null;
    // A level is produced only for a non-null id that LevelId.parse accepts; an id it cannot parse
    // gives null, just as an absent id does.
    if (levelId != null) {
      LevelId level = LevelId.parse(levelId);
      if (level != null) {
        scaleInfo = new ScaleInfo(level, levelNumberE3);
      }
    }
    return scaleInfo;
  }

  /**
   * Builds an extras Bundle carrying the level information, including its number in addition to
   * the id.
   */
  private static Bundle toLevelBundle(ScaleInfo scaleInfo) {
    Bundle bundle = new Bundle();
    // locationType is written as 3 even when scaleInfo is null, so the returned bundle is never
    // empty; isFusedIndoor looks for the value 1 under this key, and this bundle never holds that
    // value.
    bundle.putInt("locationType", 3);
    if (scaleInfo != null) {
      // The id is stored in its string form so that levelFromBundle can rebuild it with
      // LevelId.parse.
      bundle.putString("levelId", scaleInfo.levelId.toString());
      bundle.putInt("levelNumberE3", scaleInfo.levelNumberE3);
    }
    return bundle;
  }

  /**
   * State produced by snapping this location to the road network.
   */
  public static final class RouteSnappingInfo {
    public RoutePath routePath;
    public int laneNumber = 0;
    /**
     * Maps a route id to meters along that route, one entry per route, filled by
     * Builder.setModalDistanceAlongRouteMeters and read by hasRouteConfidenceAt and
     * getRouteConfidenceAt. The field is final, so the copy constructor fills it with putAll
     * instead of sharing it.
     */
    public final LongDoubleMap modalDistanceAlongRouteMeters = new DefaultLongDoubleMap();
    public DrivingMode travelMode = DrivingMode.DRIVE;
    /**
     * Both probabilities start as NaN and stay NaN unless setRouteProbabilityLow or
     * setRouteProbabilityHigh is called.
     */
    public double routeProbabilityLow = Double.NaN;
    public double routeProbabilityHigh = Double.NaN;
    /** Whether the snapping placed the location on the road. */
    public boolean onRoad;
    /**
     * Read through isInStartupConfusion, which returns false when no snapping info exists.
     */
    public boolean inStartupConfusion;
    /** The segment this location was snapped to. */
    public RoadSegment snappedSegment;
    /** The location this raw location was snapped to. */
    public CameraPosition2 snappedPoint;
    public float lateralOffset;
    public float longitudinalOffset;
    public boolean singleModeAltitude;
    public MatchDistribution confusionState;
    public long selectedRouteId;
    /** The time it took to compute snapping. */
    public long timeToComputeSnapping;
    public boolean jumpedDisconnectedSegments;
    public boolean jumpedBackwardsAndSpun;
    public boolean onToOffRoadTransition;
    public boolean failsafesGenerated;
    /**
     * Boxed so that null can mean no version was recorded; getSnappingTileDataVersion passes that
     * null through to callers.
     */
    public Long snappingTileDataVersion;
    public boolean carTileVersion;
    public PathBuilder mostLikelyFuturePath;
    public NavigationDetails navigationDetails;
    public SegmentConnections connectedSegmentInfo;
    public double lnObservationProbability;
    public double lnExpectedDensity;
    public OffPathStats offPathStats;
    public boolean routeSnapped;
    public RoadInfo roadInfo;
    public Anchor segmentDebugInfo;
    public CameraPosition2 rawPoint;

    RouteSnappingInfo() {
    }

    /**
     * Copies every field. The distance map gets its own entries through putAll, so later puts on
     * the copy do not reach the source, while object fields such as routePath, confusionState and
     * offPathStats are shared references.
     */
    RouteSnappingInfo(RouteSnappingInfo copy) {
      this.routePath = copy.routePath;
      this.onRoad = copy.onRoad;
      this.inStartupConfusion = copy.inStartupConfusion;
      this.laneNumber = copy.laneNumber;
      this.snappedSegment = copy.snappedSegment;
      this.snappedPoint = copy.snappedPoint;
      this.lateralOffset = copy.lateralOffset;
      this.longitudinalOffset = copy.longitudinalOffset;
      this.singleModeAltitude = copy.singleModeAltitude;
      this.confusionState = copy.confusionState;
      this.travelMode = copy.travelMode;
      this.selectedRouteId = copy.selectedRouteId;
      this.modalDistanceAlongRouteMeters.putAll(copy.modalDistanceAlongRouteMeters);
      this.timeToComputeSnapping = copy.timeToComputeSnapping;
      this.jumpedDisconnectedSegments = copy.jumpedDisconnectedSegments;
      this.jumpedBackwardsAndSpun = copy.jumpedBackwardsAndSpun;
      this.onToOffRoadTransition = copy.onToOffRoadTransition;
      this.failsafesGenerated = copy.failsafesGenerated;
      this.snappingTileDataVersion = copy.snappingTileDataVersion;
      this.carTileVersion = copy.carTileVersion;
      this.mostLikelyFuturePath = copy.mostLikelyFuturePath;
      this.navigationDetails = copy.navigationDetails;
      this.connectedSegmentInfo = copy.connectedSegmentInfo;
      this.lnObservationProbability = copy.lnObservationProbability;
      this.lnExpectedDensity = copy.lnExpectedDensity;
      this.offPathStats = copy.offPathStats;
      this.routeSnapped = copy.routeSnapped;
      this.roadInfo = copy.roadInfo;
      this.segmentDebugInfo = copy.segmentDebugInfo;
      this.rawPoint = copy.rawPoint;
      this.routeProbabilityLow = copy.routeProbabilityLow;
      this.routeProbabilityHigh = copy.routeProbabilityHigh;
    }

    @Override
    public final int hashCode() {
      // Hashes the same ten fields that equals compares, so equal instances hash alike; other
      // fields, such as laneNumber, routePath or the probabilities, affect neither method.
      return Arrays.hashCode(new Object[]{onRoad, inStartupConfusion, snappedSegment, snappedPoint, lateralOffset,
          longitudinalOffset, travelMode, selectedRouteId, modalDistanceAlongRouteMeters, connectedSegmentInfo});
    }

    @Override
    public final boolean equals(Object obj) {
      // Logs a message on every call before the comparison runs.
      SdkLogger.logMessage("GmmLocation.equals is only supported for unit tests");

      if (!(obj instanceof RouteSnappingInfo)) {
        return false;
      }
      RouteSnappingInfo other = (RouteSnappingInfo) obj;
      return this.onRoad == other.onRoad
          && this.inStartupConfusion == other.inStartupConfusion
          && Equality.equal(this.snappedSegment, other.snappedSegment)
          && Equality.equal(this.snappedPoint, other.snappedPoint)
          && this.lateralOffset == other.lateralOffset
          && this.longitudinalOffset == other.longitudinalOffset
          && this.travelMode == other.travelMode
          && this.selectedRouteId == other.selectedRouteId
          && Equality.equal(this.modalDistanceAlongRouteMeters, other.modalDistanceAlongRouteMeters)
          && Equality.equal(this.connectedSegmentInfo, other.connectedSegmentInfo);
    }

    @Override
    public final String toString() {
      // A route id to probability table is built only when a confusion state exists; otherwise
      // onRouteConfidence is printed as null.
      LongDoubleTable routeConfidenceDebug = null;
      if (confusionState != null) {
        routeConfidenceDebug = new DefaultLongDoubleMap();
        Iterator<Long> routes = confusionState.routeIds.longIterator();
        while (routes.hasNext()) {
          long route = routes.next();
          routeConfidenceDebug.put(route, confusionState.probabilityForRoute(route));  // Fill route -> probability
        }
      }

      DebugStringBuilder toStringHelper = DebugStrings.of(this)
          .add("onRoad", onRoad)
          .add("inStartupConfusion", inStartupConfusion)
          .add("laneNumber", laneNumber)
          .add("onRouteConfidence", routeConfidenceDebug)
          .add("modalDistanceAlongRouteMeters", modalDistanceAlongRouteMeters)
          .add("timeToComputeSnapping", timeToComputeSnapping)
          .add("jumpedBackwardsAndSpun", jumpedBackwardsAndSpun)
          .add("onToOffRoadTransition", onToOffRoadTransition)
          .add("failsafesGenerated", failsafesGenerated)
          .add("jumpedDisconnectedSegments", jumpedDisconnectedSegments)
          .add("selectedRouteId", selectedRouteId)
          .add("snappingTileDataVersion", snappingTileDataVersion)
          .add("isCarTileVersion", carTileVersion)
          .add("mostLikelyFuturePath", mostLikelyFuturePath)
          .add("lnObservationProbability", lnObservationProbability)
          .add("lnExpectedDensity", lnExpectedDensity)
          .add("singleModeAltitude", singleModeAltitude);
      // connectedSegmentInfo is shown as its segment id array, or as null when it is absent.
      return toStringHelper
          .add("connectedNonBranchingSegmentIds",
              connectedSegmentInfo != null ? Arrays.toString(connectedSegmentInfo.segmentIds())
                  : null)
          .add("segmentDebugInfoBundle", segmentDebugInfo)
          .toString();
    }
  }

  /**
   * Statistics on the off path state of the snapped location.
   */
  public static final class OffPathStats {
    public final float onPathProbabilitySum;
    public final float offPathProbabilitySum;
    public final float meanDistanceAwayFromPath;
    public final long startTimeMillis;
    public final float spread;
    /** Mode off path seconds. */
    public final float modeDurationSeconds;
    public final float maxConfidence;
    public final float minConfidence;
    public final int confusionRecoveryCount;
    /** Number of reroutes while off path. */
    public final int rerouteCount;
    public final int offPathPointCount;
    public final int pointCount;
    public final long durationMillis;

    /**
     * Stores the values as given, without checks; startTimeMillis comes after the two confidence
     * values in the parameter list, not in the order the fields are declared.
     */
    public OffPathStats(
        float onPathProbabilitySum,
        float offPathProbabilitySum,
        float meanDistanceAwayFromPath,
        float spread,
        float modeDurationSeconds,
        float maxConfidence,
        float minConfidence,
        long startTimeMillis,
        int confusionRecoveryCount,
        int rerouteCount,
        int offPathPointCount,
        int pointCount,
        long durationMillis) {

      this.onPathProbabilitySum = onPathProbabilitySum;
      this.offPathProbabilitySum = offPathProbabilitySum;
      this.meanDistanceAwayFromPath = meanDistanceAwayFromPath;
      this.spread = spread;
      this.modeDurationSeconds = modeDurationSeconds;
      this.maxConfidence = maxConfidence;
      this.minConfidence = minConfidence;
      this.startTimeMillis = startTimeMillis;
      this.confusionRecoveryCount = confusionRecoveryCount;
      this.rerouteCount = rerouteCount;
      this.offPathPointCount = offPathPointCount;
      this.pointCount = pointCount;
      this.durationMillis = durationMillis;
    }

    @Override
    public final String toString() {
      // Only three of the thirteen values appear in the debug string.
      return DebugStrings.of(this)
          .add("offPathProbabilitySum", offPathProbabilitySum)
          .add("modeOffPathSec", modeDurationSeconds)
          .add("offPathReroutes", rerouteCount)
          .toString();
    }
  }

  /**
   * Represents GPS data related to a single location.
   */
  static final class GpsInfo {
    /**
     * Whether this location update was considered a good GPS fix.
     */
    public boolean gpsAccurate;
    /**
     * The number of satellites in fix, or -1 if unknown.
     */
    public int numSatellitesInFix = -1;
    /**
     * Whether the location might be dead reckoned.
     */
    public boolean mightBeDeadReckoned = false;

    GpsInfo() {
    }

    /**
     * Copies all three fields, so the new holder can be changed through a builder without touching
     * the source location's holder.
     */
    GpsInfo(GpsInfo copy) {
      this.gpsAccurate = copy.gpsAccurate;
      this.numSatellitesInFix = copy.numSatellitesInFix;
      this.mightBeDeadReckoned = copy.mightBeDeadReckoned;
    }

    @Override
    public final int hashCode() {
      // mightBeDeadReckoned is left out of both the hash and equals, so two holders that differ
      // only in it compare equal.
      return Arrays.hashCode(new Object[]{gpsAccurate, numSatellitesInFix});
    }

    @Override
    public final boolean equals(Object obj) {
      if (!(obj instanceof GpsInfo)) {
        return false;
      }
      GpsInfo other = (GpsInfo) obj;
      return this.gpsAccurate == other.gpsAccurate
          && this.numSatellitesInFix == other.numSatellitesInFix;
    }

    @Override
    public final String toString() {
      return DebugStrings.of(this)
          .add("isGpsAccurate", gpsAccurate)
          .add("numSatInFix", numSatellitesInFix)
          .add("mightBeDeadReckoned", mightBeDeadReckoned)
          .toString();
    }
  }

  // Used below API 26, where Location cannot hold these accuracies itself.
  private final float speedAccuracy;
  /**
   * Follows the same rule as speedAccuracy: NaN when unset, and NaN on every instance built on API
   * 26 or later.
   */
  private final float bearingAccuracy;
  private final float verticalAccuracy;
  /**
   * Never null: build() throws when the builder has no point, and the constructor checks it again
   * with Checks.notNull.
   */
  public final CameraPosition2 point;
  /**
   * Null when no snapping setter ran; each snapping getter checks for null and returns a default
   * such as false, 0, null, NaN, DRIVE or MatchDistribution.EMPTY.
   */
  private final RouteSnappingInfo routeSnappingInfo;
  /**
   * Null unless a GPS setter or ensureGpsInfo ran; the GPS getters then report not accurate and -1
   * satellites.
   */
  private final GpsInfo gpsInfo;
  /**
   * Carried over by setLocation and printed by toString only when true.
   */
  private final boolean fixups;
  /**
   * Milliseconds on the SystemClock.elapsedRealtime clock; it is taken from the builder only when
   * hasRelativeTime is set, and sampled at construction otherwise.
   */
  public final long relativeTime;
  /**
   * Holds the builder's elapsedRealtimeMillis value unchanged, or 0 when it was never set, and
   * elapsedRealtimeMillis() returns it as is.
   */
  public final long elapsedRealtimeNanos;
  /** The raw original location. */
  public final Location rawLocation;

  /**
   * Builds a GmmLocation object.
   */
  @TargetApi(26)
  protected GmmLocation(Builder builder) {
    // The provider string is normalized by StringUtil before it reaches the Location constructor.
    super(StringUtil.normalize(builder.provider));
    // Each optional value reaches the superclass only when its has-flag is set, so Location's own
    // hasAccuracy, hasAltitude, hasBearing and hasSpeed mirror the builder's flags.
    if (builder.hasAccuracy) {
      super.setAccuracy(builder.accuracy);
    }
    if (builder.hasAltitude) {
      super.setAltitude(builder.altitude);
    }
    if (builder.hasBearing) {
      super.setBearing(builder.bearing);
    }
    // Latitude and longitude are always written; build() has already made sure a point exists, and
    // setLatLng and setPoint set the coordinates and the point together.
    super.setLatitude(builder.latitude);
    super.setLongitude(builder.longitude);
    if (builder.hasSpeed) {
      super.setSpeed(builder.speed);
    }
    // On API 26 and later the platform stores these accuracies, so the fields of this class are
    // set to NaN and the super setter runs only for a set value. Below 26 the values stay in the
    // fields, where the accuracy getters further down read them.
    if (Build.VERSION.SDK_INT >= 26) {
      speedAccuracy = Float.NaN;
      if (builder.hasSpeedAccuracy()) {
        super.setSpeedAccuracyMetersPerSecond(builder.speedAccuracy);
      }
      bearingAccuracy = Float.NaN;
      if (builder.hasBearingAccuracy()) {
        super.setBearingAccuracyDegrees(builder.bearingAccuracy);
      }
      verticalAccuracy = Float.NaN;
      if (builder.hasVerticalAccuracy()) {
        super.setVerticalAccuracyMeters(builder.verticalAccuracy);
      }
    } else {
      speedAccuracy = builder.hasSpeedAccuracy() ? builder.speedAccuracy : Float.NaN;
      bearingAccuracy = builder.hasBearingAccuracy() ? builder.bearingAccuracy : Float.NaN;
      verticalAccuracy = builder.hasVerticalAccuracy() ? builder.verticalAccuracy : Float.NaN;
    }

    if (builder.hasTime) {
      super.setTime(builder.time);
    }
    // The builder holds milliseconds, and multiplying by 1000 twice gives the nanoseconds Location
    // expects: 5000 ms becomes 5,000,000,000 ns. The call is skipped below API 17, where the
    // setter does not exist.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
            && builder.hasElapsedRealtime) {
      super.setElapsedRealtimeNanos(builder.elapsedRealtimeMillis * 1000L * 1000L);
    }
    // The has-flags are kept so that equals, toProto and setLocation can tell an absent time from
    // a time of 0.
    this.hasTime = builder.hasTime;
    this.hasElapsedRealtime = builder.hasElapsedRealtime;
    // Without setRelativeTime or setLocation from a GmmLocation, the clock is sampled here, not at
    // the moment the Builder was created.
    this.relativeTime = builder.hasRelativeTime ? builder.relativeTime : SystemClock.elapsedRealtime();
    this.elapsedRealtimeNanos = builder.elapsedRealtimeMillis;
    // The bundle is handed over directly; Builder.setExtras and mergeExtras store their own copy
    // of any bundle given to them, and level data lives here.
    super.setExtras(builder.extras);
    this.point = Checks.notNull(builder.point);
    // The snapping and GPS holders are taken by reference, so a builder that keeps being changed
    // after build() would change these holders as well.
    this.routeSnappingInfo = builder.routeSnappingInfo;
    this.gpsInfo = builder.gpsInfo;
    this.fixups = builder.fixups;
    this.rawLocation = builder.rawLocation;
    this.sourceInfo = builder.sourceInfo;
    this.isMockLocation = builder.isMockLocation;
  }

  /**
   * Returns true if the provider is "fused" and the extras mark the location type as 1.
   */
  public static boolean isFusedIndoor(String provider, Bundle locationExtras) {
    // All four conditions must hold; a non-fused provider, null extras or a missing key return
    // false before the int is read.
    return "fused".equals(provider) &&
        locationExtras != null &&
        locationExtras.containsKey("locationType") &&
        locationExtras.getInt("locationType") == 1;
  }

  /**
   * Returns the level at which this location was computed, or null if no level information is available.
   */
  public final ScaleInfo getLevel() {
    // Delegates to levelFromLocation, so fused and network providers report null even when their
    // extras carry level keys.
    return levelFromLocation(this);
  }

  public final RoutePath getRoutePath() {
    return routeSnappingInfo != null ? routeSnappingInfo.routePath : null;
  }

  @Override
  public final long elapsedRealtimeMillis() {
    // Returns the stored millisecond value from the builder, or 0 when none was set.
    return elapsedRealtimeNanos;
  }

  @Override
  public final GeoCommon.LocationDescriptor toProto() {
    // Starts from the descriptor that LocationProtos builds for this location, then sets role,
    // producer, confidence, motion, level and timestamp on top of it.
    ProtoMessage.Builder builder = LocationProtos.toProtoBuilder(this);
    LocationRole role = LocationRole.CURRENT_LOCATION;
    // The built check before each write makes copyOnWrite give the builder a private instance
    // before it is changed; the same guard comes before every write below.
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    GeoCommon.LocationDescriptor descriptor = (GeoCommon.LocationDescriptor) builder.instance;
    // Each write also sets the field's presence bit in bitField0: 1 for role, 2 for producer,
    // 0x100 for confidence, 0x40000 for motion, 0x800 and 0x1000 for level and 4 for the
    // timestamp.
    descriptor.role = role.value;
    descriptor.bitField0 |= 1;
    LocationProducer producer = LocationProducer.DEVICE_LOCATION;
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    descriptor = (GeoCommon.LocationDescriptor) builder.instance;
    descriptor.producer = producer.value;
    descriptor.bitField0 |= 2;
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    descriptor = (GeoCommon.LocationDescriptor) builder.instance;
    descriptor.bitField0 |= 0x100;
    // Confidence is the fixed value 68 for every descriptor produced here.
    descriptor.confidence = 68;
    ProtoMessage.Builder motionBuilder = GeoCommon.Motion.DEFAULT_INSTANCE.createBuilder();
    // A heading is written only when hasReliableBearing holds, that is a bearing plus a speed
    // above 3 m/s or an on-road snap; a bearing of 271.6 rounds to 272.
    if (hasReliableBearing()) {
      int heading = Math.round(getBearing());
      if (motionBuilder.built) {
        motionBuilder.copyOnWrite();
        motionBuilder.built = false;
      }
      GeoCommon.Motion motionInstance = (GeoCommon.Motion) motionBuilder.instance;
      motionInstance.bitField0 |= 2;
      motionInstance.heading = heading;
    }
    // The factor 3.6 converts m/s to km/h: 10 m/s gives round(36.0) = 36, and 2.5 m/s gives
    // round(9.0) = 9; without a speed the field stays unset.
    if (hasSpeed()) {
      // meters per second to kilometers per hour
      int speedKph = Math.round(getSpeed() * 3.6F);
      if (motionBuilder.built) {
        motionBuilder.copyOnWrite();
        motionBuilder.built = false;
      }
      GeoCommon.Motion motionInstance = (GeoCommon.Motion) motionBuilder.instance;
      motionInstance.bitField0 |= 8;
      motionInstance.speedKph = speedKph;
    }
    // The motion message is built and attached even when neither heading nor speed was written, so
    // the descriptor always carries a motion, which may be empty.
    GeoCommon.Motion motion = (GeoCommon.Motion) motionBuilder.build();
    if (builder.built) {
      builder.copyOnWrite();
      builder.built = false;
    }
    descriptor = (GeoCommon.LocationDescriptor) builder.instance;
    // getClass() dereferences the message, so a null value would throw NullPointerException before
    // the assignment.
    motion.getClass();
    descriptor.motion = motion;
    descriptor.bitField0 |= 0x40000;
    // The level comes from the extras; for fused or network providers it is null and no level
    // fields are written here.
    ScaleInfo level = levelFromLocation(this);
    if (level != null) {
      GeoCommon.Level levelProto = level.levelId.toProto();
      if (builder.built) {
        builder.copyOnWrite();
        builder.built = false;
      }
      descriptor = (GeoCommon.LocationDescriptor) builder.instance;
      levelProto.getClass();
      descriptor.level = levelProto;
      descriptor.bitField0 |= 0x800;
      // levelNumberE3 stores thousandths of a level, so 2500 becomes 2.5 and -1000 becomes -1.0.
      float levelNumber = level.levelNumberE3 * 0.001F;
      if (builder.built) {
        builder.copyOnWrite();
        builder.built = false;
      }
      descriptor = (GeoCommon.LocationDescriptor) builder.instance;
      descriptor.bitField0 |= 0x1000;
      descriptor.levelNumber = levelNumber;
    }
    // The timestamp goes out in microseconds: 1,500 ms becomes 1,500,000; without hasTime it is
    // left unset.
    if (hasTime) {
      long toMicros = TimeUnit.MILLISECONDS.toMicros(getTime());
      if (builder.built) {
        builder.copyOnWrite();
        builder.built = false;
      }
      descriptor = (GeoCommon.LocationDescriptor) builder.instance;
      descriptor.bitField0 |= 4;
      descriptor.timestamp = toMicros;
    }
    return (GeoCommon.LocationDescriptor) builder.build();
  }

  public final float getLateralOffset() {
    // Returns NaN unless snapping info exists and a segment was snapped, so the offsets count only
    // together with a segment.
    return routeSnappingInfo != null && getSnappedSegment() != null ?
        routeSnappingInfo.lateralOffset :
        Float.NaN;
  }

  public final float getLongitudinalOffset() {
    return routeSnappingInfo != null && getSnappedSegment() != null ?
        routeSnappingInfo.longitudinalOffset :
        Float.NaN;
  }

  public final RoadSegment getSnappedSegment() {
    return routeSnappingInfo != null ? routeSnappingInfo.snappedSegment : null;
  }

  public final MatchDistribution getConfusionState() {
    // Never null: a missing snapping holder or confusion state yields MatchDistribution.EMPTY,
    // which lets isHighConfidenceOnRoad and isOffRoadOrLowConfidence call maxProbability without a
    // null check.
    return routeSnappingInfo != null && routeSnappingInfo.confusionState != null ?
        routeSnappingInfo.confusionState :
        MatchDistribution.EMPTY;
  }

  public final CameraPosition2 getSnappedPoint() {
    return routeSnappingInfo != null ? routeSnappingInfo.snappedPoint : null;
  }

  public final PathBuilder getMostLikelyFuturePath() {
    return routeSnappingInfo != null ? routeSnappingInfo.mostLikelyFuturePath : null;
  }

  /**
   * Returns whether the snapping placed this location on the road network.
   */
  public final boolean isOnRoad() {
    return routeSnappingInfo != null && routeSnappingInfo.onRoad;
  }

  public final boolean isInStartupConfusion() {
    return routeSnappingInfo != null && routeSnappingInfo.inStartupConfusion;
  }

  public final SegmentConnections getConnectedSegmentInfo() {
    // Null both when there is no snapping info and when the snap recorded no connections.
    return routeSnappingInfo == null ? null : routeSnappingInfo.connectedSegmentInfo;
  }

  /**
   * Builder for {@link GmmLocation}.
   */
  public static class Builder {
    public float accuracy;
    public double altitude;
    public float bearing;
    public Bundle extras;
    public double latitude;
    public double longitude;
    public String provider;
    public SourceInfo sourceInfo;
    public float speed;
    public long time;
    public long elapsedRealtimeMillis;
    public CameraPosition2 point;
    public RouteSnappingInfo routeSnappingInfo;
    public GpsInfo gpsInfo;
    public Location rawLocation;
    /**
     * NaN marks an unset accuracy; hasSpeedAccuracy and its siblings test for NaN, so storing NaN
     * clears the value.
     */
    public float speedAccuracy = Float.NaN;
    public float bearingAccuracy = Float.NaN;
    public float verticalAccuracy = Float.NaN;
    public boolean fixups = false;
    /**
     * Each has-flag tells the constructor whether to pass the matching value on to Location; a
     * value whose flag is false is dropped.
     */
    public boolean hasAccuracy = false;
    public boolean hasAltitude = false;
    public boolean hasBearing = false;
    public boolean hasSpeed = false;
    public boolean hasTime = false;
    public boolean hasElapsedRealtime = false;
    public boolean hasRelativeTime = false;
    public boolean isMockLocation = false;
    public long relativeTime;

    public Builder() {
      // Sampled here, but used only once hasRelativeTime is set; otherwise the constructor samples
      // the clock again.
      this.relativeTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sets the latitude and longitude of the GmmLocation.
     */
    public final Builder setLatLng(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
      // The coordinates and the point are kept in step: latitude and longitude feed Location, and
      // point feeds the map-side field.
      point = CameraPosition2.fromLatLng(latitude, longitude);
      return this;
    }

    /**
     * Sets the latitude and longitude of the GmmLocation.
     */
    public final Builder setPoint(CameraPosition2 point) {
      this.point = point;
      // point is dereferenced, so passing null throws NullPointerException here and leaves the
      // builder's latitude and longitude unchanged.
      latitude = CameraPosition2.latitudeFromY(point.y);
      longitude = CameraPosition2.longitudeFromX(point.x);
      return this;
    }

    /**
     * Sets accuracy in meters.
     */
    public final Builder setAccuracy(float value) {
      accuracy = value;
      hasAccuracy = true;
      return this;
    }

    /**
     * Sets bearing in degrees.
     */
    public final Builder setBearing(float value) {
      bearing = value;
      hasBearing = true;
      return this;
    }

    public final Builder clearBearing() {
      // The value goes back to 0 and the flag is cleared, so the built location carries no bearing
      // at all.
      bearing = 0.0F;
      hasBearing = false;
      return this;
    }

    /**
     * Sets the time as milliseconds since the UNIX epoch.
     */
    public final Builder setTime(long value) {
      time = value;
      hasTime = true;
      return this;
    }

    /**
     * Sets the relative time in milliseconds since the beginning of the current boot.
     */
    public final Builder setRelativeTime(long value) {
      hasRelativeTime = true;
      relativeTime = value;
      return this;
    }

    /**
     * Sets the elapsed realtime in milliseconds since the beginning of the current boot.
     */
    public final Builder setElapsedRealtimeMillis(long value) {
      hasElapsedRealtime = true;
      elapsedRealtimeMillis = value;
      return this;
    }

    /**
     * Sets speed in meters per second.
     */
    public final Builder setSpeed(float value) {
      speed = value;
      hasSpeed = true;
      return this;
    }

    public final Builder clearSpeed() {
      speed = 0.0F;
      hasSpeed = false;
      return this;
    }

    /**
     * Sets altitude in meters.
     */
    public final Builder setAltitude(double value) {
      altitude = value;
      hasAltitude = true;
      return this;
    }

    public final Builder setExtras(Bundle extras) {
      // Passing null drops any extras, including level data added earlier by setLevel.
      if (extras == null) {
        this.extras = null;
        return this;
      }
      // A copy is stored, made under the bundle's monitor, so later changes to the caller's bundle
      // do not reach the built location.
      synchronized (extras) {
        this.extras = new Bundle(extras);
      }
      return this;
    }

    private Builder mergeExtras(Bundle extras) {
      // Needs non-null extras, as synchronizing on null throws; it copies into a new bundle when
      // none exists, otherwise adds the keys on top, replacing any with the same name.
      synchronized (extras) {
        if (this.extras == null) {
          this.extras = new Bundle(extras);
        } else {
          this.extras.putAll(extras);
        }
        return this;
      }
    }

    /**
     * Adds the level information to the extras.
     */
    public final Builder setLevel(ScaleInfo scaleInfo) {
      // A null scaleInfo leaves the extras untouched; otherwise locationType, levelId and
      // levelNumberE3 are merged in. A later setExtras or setLocation replaces the whole bundle
      // and loses them.
      if (scaleInfo != null) {
        mergeExtras(toLevelBundle(scaleInfo));
      }
      return this;
    }

    private GpsInfo getOrCreateGpsInfo() {
      // The holder is created only on first use, so a location on which no GPS setter was called
      // keeps gpsInfo null.
      if (gpsInfo == null) {
        gpsInfo = new GpsInfo();
      }
      return gpsInfo;
    }

    public final Builder ensureGpsInfo() {
      // Creates a holder with the defaults (not accurate, -1 satellites, not dead reckoned)
      // without setting any of them, so the built location carries GPS info.
      if (gpsInfo == null) {
        gpsInfo = new GpsInfo();
      }
      return this;
    }

    /**
     * Sets whether this was a good GPS fix.
     */
    public final Builder setGpsAccurate(boolean value) {
      getOrCreateGpsInfo().gpsAccurate = value;
      return this;
    }

    /**
     * Sets the number of satellites in fix.
     */
    public final Builder setNumSatellitesInFix(int value) {
      getOrCreateGpsInfo().numSatellitesInFix = value;
      return this;
    }

    /**
     * Sets whether GPS might be dead reckoned.
     */
    public final Builder setMightBeDeadReckoned(boolean value) {
      getOrCreateGpsInfo().mightBeDeadReckoned = value;
      return this;
    }

    /** Returns whether this was a good GPS fix. */
    public final boolean isGpsAccurate() {
      return gpsInfo != null && gpsInfo.gpsAccurate;
    }

    /** Returns the number of satellites in fix, or -1 if unknown. */
    public final int getNumSatellitesInFix() {
      return gpsInfo != null ? gpsInfo.numSatellitesInFix : -1;
    }

    public final boolean hasSatelliteFix() {
      // -1 is the unknown marker, so a fix with zero satellites still counts as having a satellite
      // fix.
      return gpsInfo != null && gpsInfo.numSatellitesInFix >= 0;
    }

    /** Returns whether the GPS might be dead reckoned. */
    public final boolean mightBeDeadReckoned() {
      return gpsInfo != null && gpsInfo.mightBeDeadReckoned;
    }

    /** Returns whether a speed accuracy has been set. */
    public final boolean hasSpeedAccuracy() {
      return !Float.isNaN(speedAccuracy);
    }

    /** Returns whether a bearing accuracy has been set. */
    public final boolean hasBearingAccuracy() {
      return !Float.isNaN(bearingAccuracy);
    }

    /** Returns whether a vertical accuracy has been set. */
    public final boolean hasVerticalAccuracy() {
      return !Float.isNaN(verticalAccuracy);
    }

    /**
     * Returns true if the speed and bearing are set and the bearing is considered reliable.
     */
    public final boolean hasReliableBearing() {
      // Uses the builder's own flags and snapping state, the same inputs
      // GmmLocation.hasReliableBearing reads, so the answer is the same before and after build().
      return hasSpeed && isBearingReliable(hasBearing, speed, isOnRoad());
    }

    public final boolean isFusedIndoor() {
      return GmmLocation.isFusedIndoor(provider, extras);
    }

    public final ScaleInfo getLevel() {
      // Mirrors levelFromLocation, but reads the builder's provider and extras instead of a built
      // location's.
      if (!"fused".equals(provider) && !"network".equals(provider)) {
        return levelFromBundle(extras);
      }
      return null;
    }

    public final CameraPosition2 getPoint() {
      CameraPosition2 point = this.point;
      // Throws instead of returning null, so callers cannot go on without coordinates.
      if (point == null) {
        throw new IllegalStateException(
                "latitude and longitude must be set to generate point.");
      }
      return point;
    }

    public final MatchDistribution getConfusionState() {
      return routeSnappingInfo != null && routeSnappingInfo.confusionState != null ?
          routeSnappingInfo.confusionState :
          MatchDistribution.EMPTY;
    }

    public final GmmLocation build() {
      // point is set by setLatLng, setPoint, setLocation or by assigning the public field; without
      // it the build fails with IllegalStateException.
      if (point == null) {
        throw new IllegalStateException(
                "latitude and longitude must be set");
      }
      return new GmmLocation(this);
    }

    /**
     * Returns whether the location is considered on road (available only if snapped).
     */
    public final boolean isOnRoad() {
      return routeSnappingInfo != null && routeSnappingInfo.onRoad;
    }

    /** Returns the number of ms it took to compute snapping. */
    public final long getTimeToComputeSnapping() {
      return routeSnappingInfo != null ? routeSnappingInfo.timeToComputeSnapping : 0L;
    }

    public final Builder setOnRoad(boolean value) {
      // Each snapping setter creates the RouteSnappingInfo on first use, so calling any one of
      // them makes hasRouteSnappingInfo true on the built location.
      getOrCreateRouteSnappingInfo().onRoad = value;
      return this;
    }

    public final Builder setInStartupConfusion(boolean value) {
      getOrCreateRouteSnappingInfo().inStartupConfusion = value;
      return this;
    }

    public final Builder setLaneNumber(int value) {
      getOrCreateRouteSnappingInfo().laneNumber = value;
      return this;
    }

    public final Builder setSnappedSegment(
        RoadSegment segment, CameraPosition2 snappedPoint, float lateralOffset, float longitudinalOffset) {
      // The segment, point and both offsets are set together; the built location's offset getters
      // return NaN when the segment given here is null.
      RouteSnappingInfo info = getOrCreateRouteSnappingInfo();
      info.snappedSegment = segment;
      info.snappedPoint = snappedPoint;
      info.lateralOffset = lateralOffset;
      info.longitudinalOffset = longitudinalOffset;
      return this;
    }

    public final Builder setSelectedRouteId(long selectedRouteId) {
      getOrCreateRouteSnappingInfo().selectedRouteId = selectedRouteId;
      return this;
    }

    public final Builder setConfusionState(MatchDistribution confusionState) {
      getOrCreateRouteSnappingInfo().confusionState = confusionState;
      return this;
    }

    public final Builder setModalDistanceAlongRouteMeters(long routeId, double meters) {
      // Adds or replaces the entry for one route; entries for other routes stay as they are.
      getOrCreateRouteSnappingInfo().modalDistanceAlongRouteMeters.put(routeId, meters);
      return this;
    }

    public final Builder setConnectedSegmentInfo(SegmentConnections connectedSegmentInfo) {
      getOrCreateRouteSnappingInfo().connectedSegmentInfo = connectedSegmentInfo;
      return this;
    }

    public final Builder setTimeToComputeSnapping(long timeToComputeSnapping) {
      getOrCreateRouteSnappingInfo().timeToComputeSnapping = timeToComputeSnapping;
      return this;
    }

    public final Builder setJumpedBackwardsAndSpun(boolean value) {
      getOrCreateRouteSnappingInfo().jumpedBackwardsAndSpun = value;
      return this;
    }

    public final Builder setOnToOffRoadTransition(boolean value) {
      getOrCreateRouteSnappingInfo().onToOffRoadTransition = value;
      return this;
    }

    public final Builder setFailsafesGenerated(boolean value) {
      getOrCreateRouteSnappingInfo().failsafesGenerated = value;
      return this;
    }

    public final Builder setJumpedDisconnectedSegments(boolean value) {
      getOrCreateRouteSnappingInfo().jumpedDisconnectedSegments = value;
      return this;
    }

    public final Builder setSnappingTileDataVersion(long snappingTileDataVersion) {
      // The long is boxed into a Long, so once this is called the version is never null.
      getOrCreateRouteSnappingInfo().snappingTileDataVersion = snappingTileDataVersion;
      return this;
    }

    public final Builder setCarTileVersion(boolean value) {
      getOrCreateRouteSnappingInfo().carTileVersion = value;
      return this;
    }

    public final Builder setRouteProbabilityLow(double routeProbabilityLow) {
      getOrCreateRouteSnappingInfo().routeProbabilityLow = routeProbabilityLow;
      return this;
    }

    /**
     * Sets the log PDF to use for the emission probability when this location was snapped to the
     * road.
     */
    public final Builder setLnObservationProbability(double lnObservationProbability) {
      getOrCreateRouteSnappingInfo().lnObservationProbability = lnObservationProbability;
      return this;
    }

    public final Builder setRouteProbabilityHigh(double routeProbabilityHigh) {
      getOrCreateRouteSnappingInfo().routeProbabilityHigh = routeProbabilityHigh;
      return this;
    }

    public final Builder setRawPoint(CameraPosition2 rawPoint) {
      getOrCreateRouteSnappingInfo().rawPoint = rawPoint;
      return this;
    }

    public final Builder setSingleModeAltitude(boolean value) {
      getOrCreateRouteSnappingInfo().singleModeAltitude = value;
      return this;
    }

    public final Builder setRoutePath(RoutePath routePath) {
      // Read back through GmmLocation.getRoutePath, which returns null when no snapping info
      // exists.
      getOrCreateRouteSnappingInfo().routePath = routePath;
      return this;
    }

    public final Builder setRouteSnapped(boolean value) {
      getOrCreateRouteSnappingInfo().routeSnapped = value;
      return this;
    }

    public final Builder setOffPathStats(OffPathStats offPathStats) {
      getOrCreateRouteSnappingInfo().offPathStats = offPathStats;
      return this;
    }

    public final Builder setMostLikelyFuturePath(PathBuilder mostLikelyFuturePath) {
      getOrCreateRouteSnappingInfo().mostLikelyFuturePath = mostLikelyFuturePath;
      return this;
    }

    public final Builder setNavigationDetails(NavigationDetails navigationDetails) {
      getOrCreateRouteSnappingInfo().navigationDetails = navigationDetails;
      return this;
    }

    public final Builder setRoadInfo(RoadInfo roadInfo) {
      getOrCreateRouteSnappingInfo().roadInfo = roadInfo;
      return this;
    }

    public final Builder setSegmentDebugInfo(Anchor segmentDebugInfo) {
      getOrCreateRouteSnappingInfo().segmentDebugInfo = segmentDebugInfo;
      return this;
    }

    /**
     * Sets the raw location; locations that are not GmmLocations are copied.
     */
    public Builder setRawLocation(Location location) {
      if (location == null) {
        // null clears any raw location held before.
        rawLocation = null;
        return this;
      }
      if (location instanceof GmmLocation) {
        // Another GmmLocation is kept by reference, because its overridden setters throw and it
        // cannot be changed; plain Locations are copied.
        rawLocation = location;
        return this;
      }
      try {
        rawLocation = new Location(location);
      } catch (RuntimeException e) {
        // If the Location copy constructor throws, the raw location is left null and the error is
        // not passed on.
        rawLocation = null;
      }
      return this;
    }

    @TargetApi(17)
    private Builder copyElapsedRealtime(Location location) {
      // Converts the platform's nanoseconds to milliseconds, cutting off the remainder:
      // 5,000,000,999 ns becomes 5000 ms.
      return setElapsedRealtimeMillis(TimeUnit.NANOSECONDS.toMillis(location.getElapsedRealtimeNanos()));
    }

    @TargetApi(18)
    private Builder copyMockState(Location location) {
      // Mock when the platform flags it on API 18 or later, or when the extras hold autodrive or
      // replayedEvent set to true. This overwrites any earlier value, including true.
      this.isMockLocation = (Build.VERSION.SDK_INT >= 18 && location.isFromMockProvider())
          || (location.getExtras() != null
              && (location.getExtras().getBoolean("autodrive", false)
                  || location.getExtras().getBoolean("replayedEvent", false)));
      return this;
    }

    /**
     * Populates the builder using the fields of the given location.
     */
    public final Builder setLocation(Location location) {
      if (location == null) {
        // null leaves the builder unchanged.
        return this;
      }
      // Order matters: basic fields come first, then setExtras replaces the bundle (dropping
      // earlier setLevel data), then the mock check reads the source's own extras.
      copyBasicFields(location);
      setExtras(location.getExtras());
      copyMockState(location);
      if (location instanceof GmmLocation) {
        GmmLocation l = (GmmLocation) location;
        // A GmmLocation's relative time is carried over unchanged instead of sampling the clock
        // again, so a rebuilt copy keeps the original value.
        hasRelativeTime = true;
        relativeTime = l.relativeTime;
        // Time and elapsed realtime are copied only when present, so an absent value stays absent
        // through toBuilder().build().
        if (l.hasTime) {
          setTime(l.getTime());
        }
        if (l.hasElapsedRealtime) {
          setElapsedRealtimeMillis(l.elapsedRealtimeNanos);
        }
        // Snapping info is copied into a new holder, while the objects it refers to are shared.
        copyRouteSnappingInfo(l);
        if (l.gpsInfo != null) {
          gpsInfo = new GpsInfo(l.gpsInfo);
        }
        fixups = l.fixups;
        // A null source info or raw location on the source leaves the builder's current value in
        // place instead of clearing it.
        if (l.sourceInfo != null) {
          this.sourceInfo = l.sourceInfo;
        }
        if (l.rawLocation != null) {
          this.rawLocation = l.rawLocation;
        }
      } else {
        // Plain Locations always get hasTime set, even when their time is 0.
        setTime(location.getTime());
        // getElapsedRealtimeNanos exists only from API 17, so older platforms leave elapsed
        // realtime unset.
        if (Build.VERSION.SDK_INT >= 17) {
          copyElapsedRealtime(location);
        }
      }
      return this;
    }

    @TargetApi(26)
    private void copyBasicFields(Location location) {
      // Each optional field goes through the public setter so that its has-flag is set; an absent
      // field keeps whatever value and flag the builder held before.
      if (location.hasAccuracy()) {
        setAccuracy(location.getAccuracy());
      }
      if (location.hasAltitude()) {
        setAltitude(location.getAltitude());
      }
      if (location.hasBearing()) {
        setBearing(location.getBearing());
      }
      setLatLng(location.getLatitude(), location.getLongitude());
      // The provider is stored as given; StringUtil.normalize is applied later, in the
      // constructor.
      provider = location.getProvider();
      if (location.hasSpeed()) {
        setSpeed(location.getSpeed());
      }
      // From API 26 the platform Location tracks the additional accuracies itself.
      if (Build.VERSION.SDK_INT >= 26) {
        // Each accuracy is copied only when the platform reports it, so values absent on the
        // source keep the builder's previous value.
        if (location.hasSpeedAccuracy()) {
          speedAccuracy = location.getSpeedAccuracyMetersPerSecond();
        }
        if (location.hasBearingAccuracy()) {
          bearingAccuracy = location.getBearingAccuracyDegrees();
        }
        if (location.hasVerticalAccuracy()) {
          verticalAccuracy = location.getVerticalAccuracyMeters();
        }
      } else {
        // Attempt to copy tracked additional accuracies.
        if (location instanceof GmmLocation) {
          // Below API 26 only a GmmLocation keeps these accuracies, read through its overridden
          // getters; for a plain Location the builder's accuracies are left unchanged.
          GmmLocation gmmLocation = (GmmLocation) location;
          if (gmmLocation.hasSpeedAccuracy()) {
            speedAccuracy = gmmLocation.getSpeedAccuracyMetersPerSecond();
          }
          if (gmmLocation.hasBearingAccuracy()) {
            bearingAccuracy = gmmLocation.getBearingAccuracyDegrees();
          }
          if (gmmLocation.hasVerticalAccuracy()) {
            verticalAccuracy = gmmLocation.getVerticalAccuracyMeters();
          }
        }
      }
    }

    private Builder copyRouteSnappingInfo(GmmLocation location) {
      // Private overload used by setLocation; a source without snapping info leaves the builder's
      // holder as it is.
      if (location.routeSnappingInfo != null) {
        this.routeSnappingInfo = new RouteSnappingInfo(location.routeSnappingInfo);
      }
      return this;
    }

    public final Builder copyRouteSnappingInfo(Builder builder) {
      // Same copy rule, but reading another builder; the source builder's holder is not shared.
      if (builder.routeSnappingInfo != null) {
        this.routeSnappingInfo = new RouteSnappingInfo(builder.routeSnappingInfo);
      }
      return this;
    }

    public final RouteSnappingInfo getOrCreateRouteSnappingInfo() {
      // Returns the live holder, so callers may change its public fields directly before build().
      if (routeSnappingInfo == null) {
        routeSnappingInfo = new RouteSnappingInfo();
      }
      return routeSnappingInfo;
    }
  }

  /**
   * Returns the level stored in the location's extras, except for fused and network locations.
   */
  public static ScaleInfo levelFromLocation(Location location) {
    // Fused and network providers are excluded even when their extras carry level keys; a null
    // provider matches neither string and falls through to the bundle.
    if ("fused".equals(location.getProvider()) || "network".equals(location.getProvider())) {
      return null;
    }
    return levelFromBundle(location.getExtras());
  }

  /**
   * Returns true if the location is on road with a high confidence.
   */
  public final boolean isHighConfidenceOnRoad() {
    // Needs an on-road snap and a top route probability above 0.75; 0.8 passes and 0.75 does not.
    return isOnRoad() && getConfusionState().maxProbability() > 0.75d;
  }

  /**
   * Returns whether the location is not on the road network or has a low confidence.
   */
  public final boolean isOffRoadOrLowConfidence() {
    // Not the negation of isHighConfidenceOnRoad: an on-road location with a top probability of
    // 0.5 is neither high confidence nor off-road or low confidence.
    return !isOnRoad() || getConfusionState().maxProbability() < 0.1d;
  }

  public final boolean hasRouteConfidenceAt(long routeStateId) {
    // Looks the id up in the distance map filled by setModalDistanceAlongRouteMeters.
    return routeSnappingInfo != null ? routeSnappingInfo.modalDistanceAlongRouteMeters.containsKey(routeStateId) : false;
  }

  public final double getRouteConfidenceAt(long routeStateId) {
    // NaN when the route has no entry; otherwise the stored meters, e.g. 120.0 after
    // setModalDistanceAlongRouteMeters(7, 120.0) is read with id 7.
    return hasRouteConfidenceAt(routeStateId) ?
        routeSnappingInfo.modalDistanceAlongRouteMeters.get(routeStateId) :
        Double.NaN;
  }

  public final boolean isConfidentAt(long routeStateId) {
    // False whenever snapping info or the confusion state is missing; otherwise the answer comes
    // from MatchDistribution.isConfidentAt.
    if (routeSnappingInfo != null) {
      MatchDistribution conf = routeSnappingInfo.confusionState;
      if (conf != null && conf.isConfidentAt(routeStateId)) {
        return true;
      }
    }
    return false;
  }

  /** Returns whether this location has route snapping info. */
  public final boolean hasRouteSnappingInfo() {
    return routeSnappingInfo != null;
  }

  /** Returns the distance in meters between this location and the given point. */
  public final float distanceTo(CameraPosition2 mapCoord) {
    // Location.distanceBetween writes the distance into results[0]; a one-element array is enough
    // because the bearings it could add at later indexes are not needed.
    float[] results = new float[1];
    Location.distanceBetween(
        getLatitude(),
        getLongitude(),
        CameraPosition2.latitudeFromY(mapCoord.y),
        CameraPosition2.longitudeFromX(mapCoord.x),
        results);
    return results[0];
  }

  public final Builder toBuilder() {
    // The cast routes the call to setLocation(Location), which detects the GmmLocation and copies
    // its snapping, GPS, time and raw-location state.
    return new Builder().setLocation((Location) this);
  }

  public final boolean hasSingleModeAltitude() {
    return routeSnappingInfo != null ? routeSnappingInfo.singleModeAltitude : false;
  }

  public final boolean isGpsAccurate() {
    return gpsInfo != null && gpsInfo.gpsAccurate;
  }

  /** Returns whether the GPS has a valid satellite fix. */
  public final boolean hasSatelliteFix() {
    return gpsInfo != null && gpsInfo.numSatellitesInFix >= 0;
  }

  public final boolean hasReliableBearing() {
    // Uses the Location flags the constructor set from the builder, so the result matches
    // Builder.hasReliableBearing for the same inputs.
    return hasSpeed() && isBearingReliable(hasBearing(), getSpeed(), isOnRoad());
  }

  /**
   * Returns true if the location has a bearing and is moving faster than 3 m/s or is on road.
   */
  private static boolean isBearingReliable(boolean hasBearing, float speed, boolean isOnRoad) {
    // Conservatively assume that bearing is inaccurate (e.g., jittery) when the speed
    // is low and also when it is not on the road.
    return hasBearing && (speed > 3.0f || isOnRoad);
  }

  public final long getTimeToComputeSnapping() {
    return routeSnappingInfo != null ? routeSnappingInfo.timeToComputeSnapping : 0;
  }

  public final long getSelectedRouteId() {
    return routeSnappingInfo != null ? routeSnappingInfo.selectedRouteId : 0L;
  }

  public final boolean hasJumpedDisconnectedSegments() {
    return routeSnappingInfo != null && routeSnappingInfo.jumpedDisconnectedSegments;
  }

  /** Returns true if we have detected that our snap jumped backwards. */
  public final boolean hasJumpedBackwardsAndSpun() {
    return routeSnappingInfo != null && routeSnappingInfo.jumpedBackwardsAndSpun;
  }

  public final boolean hasOnToOffRoadTransition() {
    return routeSnappingInfo != null && routeSnappingInfo.onToOffRoadTransition;
  }

  public final boolean hasFailsafesGenerated() {
    return routeSnappingInfo != null && routeSnappingInfo.failsafesGenerated;
  }

  /** Returns the road network tile data version. */
  public final Long getSnappingTileDataVersion() {
    return routeSnappingInfo != null ? routeSnappingInfo.snappingTileDataVersion : null;
  }

  /**
   * Returns the log PDF used for the emission probability, or 0 if there is no snapping info.
   */
  public final double getLnObservationProbability() {
    // The float literal widens to 0.0, the same value the field holds when snapping never set it.
    return routeSnappingInfo != null ? routeSnappingInfo.lnObservationProbability : 0.0f;
  }

  /** Returns true if off path stats have been set. */
  public final boolean hasOffPathStats() {
    return routeSnappingInfo != null && routeSnappingInfo.offPathStats != null;
  }

  public final OffPathStats getOffPathStats() {
    return routeSnappingInfo != null ? routeSnappingInfo.offPathStats : null;
  }

  /**
   * Returns the travel mode from the snapped location.
   */
  public final DrivingMode getTravelMode() {
    // Defaults to DRIVE when there is no snapping info, and through the field's initializer when a
    // snap never changed the mode.
    return routeSnappingInfo != null ? routeSnappingInfo.travelMode : DrivingMode.DRIVE;
  }

  public final RoadInfo getRoadInfo() {
    return routeSnappingInfo != null ? routeSnappingInfo.roadInfo : null;
  }

  public final boolean isRouteSnapped() {
    return routeSnappingInfo != null && routeSnappingInfo.routeSnapped;
  }

  /**
   * Returns the number of satellites in the fix, or -1 if unknown.
   */
  public final int getNumSatellitesInFix() {
    return gpsInfo != null ? gpsInfo.numSatellitesInFix : -1;
  }

  public final GeoLocation toLatLng() {
    return new GeoLocation(getLatitude(), getLongitude());
  }

  public final CameraPosition2 toPoint() {
    // Recomputed from latitude and longitude on each call instead of returning the stored point.
    return CameraPosition2.fromLatLng(getLatitude(), getLongitude());
  }

  public final Anchor getSegmentDebugInfo() {
    return routeSnappingInfo != null ? routeSnappingInfo.segmentDebugInfo : null;
  }

  /**
   * Saturates the accuracy to 1e6 when it is not set.
   */
  @Override
  @TargetApi(26)
  public float getBearingAccuracyDegrees() {
    // An unset accuracy reports 1e6 instead of a small number, so code that compares accuracies
    // treats it as very poor; hasBearingAccuracy tells the two cases apart.
    if (!hasBearingAccuracy()) {
      return 1.e6f;
    }
    // On API 26 and later the value is read from the platform, below that from the field set in
    // the constructor.
    if (Build.VERSION.SDK_INT >= 26) {
      return super.getBearingAccuracyDegrees();
    }
    return bearingAccuracy;
  }

  @Override
  @TargetApi(26)
  public float getSpeedAccuracyMetersPerSecond() {
    if (!hasSpeedAccuracy()) {
      // Same 1e6 value for an unset speed accuracy as for the bearing accuracy above.
      return 1.e6f;
    }
    if (Build.VERSION.SDK_INT >= 26) {
      return super.getSpeedAccuracyMetersPerSecond();
    }
    return speedAccuracy;
  }

  @Override
  @TargetApi(26)
  public float getVerticalAccuracyMeters() {
    if (!hasVerticalAccuracy()) {
      // Same 1e6 value for an unset vertical accuracy.
      return 1.e6f;
    }
    if (Build.VERSION.SDK_INT >= 26) {
      return super.getVerticalAccuracyMeters();
    }
    return verticalAccuracy;
  }

  @Override
  @TargetApi(26)
  public boolean hasBearingAccuracy() {
    // Must follow the same version split as the constructor, since that is where each API level
    // stores the value.
    if (Build.VERSION.SDK_INT >= 26) {
      return super.hasBearingAccuracy();
    }
    return !Float.isNaN(bearingAccuracy);
  }

  @Override
  @TargetApi(26)
  public boolean hasSpeedAccuracy() {
    if (Build.VERSION.SDK_INT >= 26) {
      return super.hasSpeedAccuracy();
    }
    return !Float.isNaN(speedAccuracy);
  }

  @Override
  @TargetApi(26)
  public boolean hasVerticalAccuracy() {
    if (Build.VERSION.SDK_INT >= 26) {
      return super.hasVerticalAccuracy();
    }
    return !Float.isNaN(verticalAccuracy);
  }

  @Override
  public int hashCode() {
    // Combines the hash of the object fields with primitive values cast to int, so accuracy 4.7
    // adds 4 and the time keeps only its low 32 bits.
    return ((((((Arrays.hashCode(new Object[]{point, levelFromLocation(this), getProvider(), getExtras(),
        routeSnappingInfo, gpsInfo, rawLocation}) + 31) * 31
        + (int) getAccuracy()) * 31 + (int) getTime()) * 31 + (int) relativeTime) * 31 + (int) getBearing()) * 31
        + (int) getAltitude()) * 31 + (int) getSpeed();
  }

  @Override
  public boolean equals(Object obj) {
    SdkLogger.logMessage("GmmLocation.equals is only supported for unit tests");

    if (!(obj instanceof GmmLocation)) {
      return false;
    }
    GmmLocation other = (GmmLocation) obj;
    // Optional values count as equal only when both are absent, or both present with equal values,
    // so an unset accuracy differs from a set accuracy of 0. Elapsed realtime, fixups and
    // isMockLocation are not compared.
    return Equality.equal(other.point, this.point)
        && doubleFieldsEqual(other.hasAccuracy(), other.getAccuracy(), this.hasAccuracy(), this.getAccuracy())
        && doubleFieldsEqual(other.hasAltitude(), other.getAltitude(), this.hasAltitude(), this.getAltitude())
        && doubleFieldsEqual(other.hasBearing(), other.getBearing(), this.hasBearing(), this.getBearing())
        && Equality.equal(other.getExtras(), this.getExtras())
        && doubleFieldsEqual(true, other.getLatitude(), true, this.getLatitude())
        && doubleFieldsEqual(true, other.getLongitude(), true, this.getLongitude())
        && Equality.equal(other.getProvider(), this.getProvider())
        && doubleFieldsEqual(other.hasSpeed(), other.getSpeed(), this.hasSpeed(), this.getSpeed())
        && longFieldsEqual(other.hasTime, other.getTime(), this.hasTime, this.getTime())
        && other.relativeTime == this.relativeTime
        && Equality.equal(other.routeSnappingInfo, this.routeSnappingInfo)
        && Equality.equal(other.gpsInfo, this.gpsInfo)
        && Equality.equal(other.rawLocation, this.rawLocation);
  }

  /**
   * Returns {@code true} if both values are absent, or both are present and equal.
   */
  private static boolean doubleFieldsEqual(
      boolean hasA, double valueA, boolean hasB, double valueB)
  {
    // Truth table: two present values compare with ==, mixed flags give false, and two absent
    // values give true without looking at the values. With ==, NaN never equals NaN.
    if (hasA)
    {
      if (hasB)
      {
        return valueA == valueB;
      }
      return false;
    }
    if (hasB)
    {
      return false;
    }
    return true;  // neither value is present
  }

  /**
   * Returns {@code true} if both values are absent, or both are present and equal.
   */
  private static boolean longFieldsEqual(
      boolean hasA, long valueA, boolean hasB, long valueB)
  {
    // Same rule as doubleFieldsEqual, for long values such as the time.
    if (hasA)
    {
      if (hasB)
      {
        return valueA == valueB;
      }
      return false;
    }
    if (hasB)
    {
      return false;
    }
    return true; // neither value is present
  }

  /** Returns a string representation of the GmmLocation useful for debugging. */
  @Override
  public String toString() {
    // A medium time-only format in the default locale, so the date part of the time is not shown.
    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    DebugStringBuilder toStringHelper = DebugStrings.of(this)
        .add("source", getProvider())
        .add("point", point.toLatLng())
        .add("accuracy", hasAccuracy() ? getAccuracy() + " m" : "n/a")
        .add("speed", hasSpeed() ? getSpeed() + " m/s" : "n/a")
        .add("speedAcc", hasSpeedAccuracy() ? getSpeedAccuracyMetersPerSecond() + " m/s" : "n/a")
        .add("bearing", hasBearing() ? getBearing() + " degrees" : "n/a")
        .add("time", dateFormat.format(new java.util.Date(getTime())))
        .add("relativetime", relativeTime)
        .add("level", levelFromLocation(this) == null ? "n/a" : levelFromLocation(this));
    // Nested holders print through their own toString, or as null when absent.
    toStringHelper.add("routeSnappingInfo", routeSnappingInfo);
    toStringHelper.add("gpsInfo", gpsInfo);
    toStringHelper.add("rawLocation", rawLocation);
    // fixups and isMockLocation are added only when true.
    if (fixups) {
      toStringHelper.add("fixups", true);
    }
    if (isMockLocation) {
      toStringHelper.add("isMockLocation", true);
    }
    return toStringHelper.toString();
  }

  public static int getBearingDegrees(Location location) {
    // -1 stands for no location or no bearing; otherwise the bearing is truncated, so 359.9
    // becomes 359.
    if (location == null) {
      return -1;
    }
    return location.hasBearing() ? (int) location.getBearing() : -1;
  }
}
