/*
 * Collects the fields of a road-snapped location through chained setters and turns them into an
 * immutable SnappedLocationImpl in build. Every field except connectedSegmentIds and level must be
 * set before build. Each setter just overwrites the stored value, so the last call wins, and build
 * leaves the builder unchanged, so it can be called again, before or after further setters.
 */
package com.google.android.libraries.navigation.internal.ve;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.ahi.SegmentConnections;
import com.google.android.libraries.navigation.internal.uc.ScaleInfo;

/**
 * A Builder for {@link SnappedLocation}.
 */
public final class SnappedLocationBuilderImpl extends SnappedLocationBuilder {

  /**
   * Every field is a boxed or reference type so that null means "not yet set"; build treats null
   * in any required field as missing.
   */
  private GeoLocation latLng;
  private Boolean isGpsAccurate;
  private Boolean onRoad;
  private Boolean hasAccuracy;
  /**
   * Accuracy, bearing, speed and the two route values are each paired with a has-flag, and both
   * halves are required separately: setting a value does not set its flag, and setting the flag to
   * false still requires the value.
   */
  private Float accuracy;
  private Boolean hasBearing;
  private Float bearing;
  private Boolean hasSpeed;
  private Float speed;
  private Boolean hasModalDistanceAlongRouteMeters;
  private Double modalDistanceAlongRouteMeters;
  private Boolean hasProbabilityOnRouteGivenOnSegment;
  private Double probabilityOnRouteGivenOnSegment;
  private Boolean inStartupConfusion;
  /**
   * connectedSegmentIds and level are optional; build passes them through as null when they were
   * never set.
   */
  private SegmentConnections connectedSegmentIds;
  private String provider;
  private ScaleInfo level;

  @Override
  public SnappedLocationBuilder setLatLng(GeoLocation latLng) {
    // Rejects null at once, so latLng can only be missing in build if this setter was never
    // called.
    if (latLng == null) {
      throw new NullPointerException("Null latLng");
    }
    this.latLng = latLng;
    return this;
  }

  @Override
  public SnappedLocationBuilder setOnRoad(boolean onRoad) {
    this.onRoad = onRoad;
    return this;
  }

  @Override
  public SnappedLocationBuilder setHasAccuracy(boolean hasAccuracy) {
    this.hasAccuracy = hasAccuracy;
    return this;
  }

  @Override
  public SnappedLocationBuilder setBearing(float bearing) {
    this.bearing = bearing;
    return this;
  }

  @Override
  public SnappedLocationBuilder setSpeed(float speed) {
    this.speed = speed;
    return this;
  }

  @Override
  public SnappedLocationBuilder setIsGpsAccurate(boolean isGpsAccurate) {
    this.isGpsAccurate = isGpsAccurate;
    return this;
  }

  @Override
  public SnappedLocationBuilder setProbabilityOnRouteGivenOnSegment(
      double probabilityOnRouteGivenOnSegment) {
    this.probabilityOnRouteGivenOnSegment = probabilityOnRouteGivenOnSegment;
    return this;
  }

  @Override
  public SnappedLocationBuilder setAccuracy(float accuracy) {
    this.accuracy = accuracy;
    return this;
  }

  @Override
  public SnappedLocationBuilder setModalDistanceAlongRouteMeters(
      double modalDistanceAlongRouteMeters) {
    this.modalDistanceAlongRouteMeters = modalDistanceAlongRouteMeters;
    return this;
  }

  @Override
  public SnappedLocationBuilder setConnectedSegmentIds(SegmentConnections connectedSegmentIds) {
    // Accepts null with no check; passing null here is the same as never calling it.
    this.connectedSegmentIds = connectedSegmentIds;
    return this;
  }

  @Override
  public SnappedLocationBuilder setProvider(String provider) {
    // Same eager null check as setLatLng; provider is one of the required fields.
    if (provider == null) {
      throw new NullPointerException("Null provider");
    }
    this.provider = provider;
    return this;
  }

  @Override
  public SnappedLocationBuilder setLevel(ScaleInfo level) {
    // Unlike setLatLng and setProvider, accepts null, which simply leaves level unset.
    this.level = level;
    return this;
  }

  @Override
  public SnappedLocationBuilder setHasBearing(boolean hasBearing) {
    this.hasBearing = hasBearing;
    return this;
  }

  @Override
  public SnappedLocationBuilder setHasSpeed(boolean hasSpeed) {
    this.hasSpeed = hasSpeed;
    return this;
  }

  @Override
  public SnappedLocationBuilder setHasModalDistanceAlongRouteMeters(
      boolean hasModalDistanceAlongRouteMeters) {
    this.hasModalDistanceAlongRouteMeters = hasModalDistanceAlongRouteMeters;
    return this;
  }

  @Override
  public SnappedLocationBuilder setHasProbabilityOnRouteGivenOnSegment(
      boolean hasProbabilityOnRouteGivenOnSegment) {
    this.hasProbabilityOnRouteGivenOnSegment = hasProbabilityOnRouteGivenOnSegment;
    return this;
  }

  @Override
  public SnappedLocationBuilder setInStartupConfusion(boolean inStartupConfusion) {
    this.inStartupConfusion = inStartupConfusion;
    return this;
  }

  @Override
  public SnappedLocation build() {
    // Checks the fifteen required fields; if any is null, the block below names every missing one,
    // not just the first.
    if (this.latLng == null
        || this.isGpsAccurate == null
        || this.onRoad == null
        || this.hasAccuracy == null
        || this.accuracy == null
        || this.hasBearing == null
        || this.bearing == null
        || this.hasSpeed == null
        || this.speed == null
        || this.hasModalDistanceAlongRouteMeters == null
        || this.modalDistanceAlongRouteMeters == null
        || this.hasProbabilityOnRouteGivenOnSegment == null
        || this.probabilityOnRouteGivenOnSegment == null
        || this.inStartupConfusion == null
        || this.provider == null) {
      // Names are appended in field order, each with a leading space; for example a builder with
      // only latLng and provider set fails with "Missing required properties: isGpsAccurate onRoad
      // hasAccuracy accuracy hasBearing bearing hasSpeed speed hasModalDistanceAlongRouteMeters
      // modalDistanceAlongRouteMeters hasProbabilityOnRouteGivenOnSegment
      // probabilityOnRouteGivenOnSegment inStartupConfusion".
      StringBuilder missing = new StringBuilder();
      if (this.latLng == null) {
        missing.append(" latLng");
      }
      if (this.isGpsAccurate == null) {
        missing.append(" isGpsAccurate");
      }
      if (this.onRoad == null) {
        missing.append(" onRoad");
      }
      if (this.hasAccuracy == null) {
        missing.append(" hasAccuracy");
      }
      if (this.accuracy == null) {
        missing.append(" accuracy");
      }
      if (this.hasBearing == null) {
        missing.append(" hasBearing");
      }
      if (this.bearing == null) {
        missing.append(" bearing");
      }
      if (this.hasSpeed == null) {
        missing.append(" hasSpeed");
      }
      if (this.speed == null) {
        missing.append(" speed");
      }
      if (this.hasModalDistanceAlongRouteMeters == null) {
        missing.append(" hasModalDistanceAlongRouteMeters");
      }
      if (this.modalDistanceAlongRouteMeters == null) {
        missing.append(" modalDistanceAlongRouteMeters");
      }
      if (this.hasProbabilityOnRouteGivenOnSegment == null) {
        missing.append(" hasProbabilityOnRouteGivenOnSegment");
      }
      if (this.probabilityOnRouteGivenOnSegment == null) {
        missing.append(" probabilityOnRouteGivenOnSegment");
      }
      if (this.inStartupConfusion == null) {
        missing.append(" inStartupConfusion");
      }
      if (this.provider == null) {
        missing.append(" provider");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    // Boxed values are unboxed into the constructor's primitive parameters, which cannot fail here
    // because nulls were ruled out above.
    return new SnappedLocationImpl(
        this.latLng,
        this.isGpsAccurate,
        this.onRoad,
        this.hasAccuracy,
        this.accuracy,
        this.hasBearing,
        this.bearing,
        this.hasSpeed,
        this.speed,
        this.hasModalDistanceAlongRouteMeters,
        this.modalDistanceAlongRouteMeters,
        this.hasProbabilityOnRouteGivenOnSegment,
        this.probabilityOnRouteGivenOnSegment,
        this.inStartupConfusion,
        this.connectedSegmentIds,
        this.provider,
        this.level);
  }
}
