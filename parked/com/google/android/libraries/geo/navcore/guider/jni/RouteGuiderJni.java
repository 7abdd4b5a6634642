/*
 * Wraps a native route guider reached through one long handle, and each public method passes that
 * stored handle to a native method. Location updates go in either as an id or as a GmmLocation
 * flattened through GuiderLocation into primitives. Guidance events, projections and trip state
 * come back as serialized protos and are parsed here with the shared extension registry. release,
 * which finalize also runs, frees the native guider and zeroes the handle.
 */
package com.google.android.libraries.geo.navcore.guider.jni;

import com.google.android.libraries.navigation.internal.guidance.GuidanceEvents;
import com.google.android.libraries.navigation.internal.guidance.Projection;
import com.google.android.libraries.navigation.internal.guidance.TripGuidanceState;
import com.google.android.libraries.navigation.internal.traffic.TripNotice;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.proto2.ExtensionRegistryBase;
import com.google.android.libraries.navigation.internal.proto2.ProtoMessage;
import com.google.android.libraries.navigation.internal.proto2.ProtoParseException;
import com.google.android.libraries.navigation.internal.level.ScaleInfo;

/**
 * Provides access to the native route guider.
 */
public class RouteGuiderJni {
  /**
   * Address of the native guider object. Zero marks that no guider is held, and release relies on
   * that to avoid freeing it twice.
   */
  private long nativeHandle;

  /**
   * Synchronized, so a caller and the finalizer cannot both see a nonzero handle and delete it
   * twice. Zeroing the handle after the delete makes any later call to release do nothing.
   */
  public final synchronized void release() {
    if (nativeHandle != 0) {
      nativeDeleteGuider(nativeHandle);
      nativeHandle = 0;
    }
  }

  /**
   * Returns the events the native resume call produces, parsed as GuidanceEvents in the same way
   * as the results of location updates.
   */
  public final GuidanceEvents resumeGeneratingGuidanceEvents() {
    return parseGuidanceEvents(nativeResumeGeneratingGuidanceEvents(nativeHandle));
  }

  public final void pauseGeneratingGuidanceEvents() {
    nativePauseGeneratingGuidanceEvents(nativeHandle);
  }

  public final Projection getCurrentProjection() {
    byte[] protoBytes = nativeGetCurrentProjection(nativeHandle);
    // The native side may return null, meaning there is no projection. That null is handed back to
    // the caller instead of being parsed.
    return protoBytes != null ? parseProjection(protoBytes) : null;
  }

  public final TripGuidanceState buildTripGuidanceState() {
    return parseTripGuidanceState(nativeBuildTripGuidanceState(nativeHandle));
  }

  /**
   * Parse failures become IllegalArgumentException, so callers get an unchecked error instead of a
   * checked ProtoParseException. Projections and guidance events are parsed with the same pattern.
   */
  private static TripGuidanceState parseTripGuidanceState(byte[] serializedGuidanceState) {
    try {
      ExtensionRegistryBase extensionRegistry = ExtensionRegistryBase.getInstance();
      return ProtoMessage.parseFrom(
          TripGuidanceState.DEFAULT_INSTANCE, serializedGuidanceState, extensionRegistry);
    } catch (ProtoParseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  private static Projection parseProjection(byte[] serializedProjection) {
    try {
      ExtensionRegistryBase extensionRegistry = ExtensionRegistryBase.getInstance();
      return ProtoMessage.parseFrom(
          Projection.DEFAULT_INSTANCE, serializedProjection, extensionRegistry);
    } catch (ProtoParseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * The id and the flag go straight to native code, where the flag arrives as the
   * shouldSnapLocationToRoute argument.
   */
  public final GuidanceEvents onLocationChangedById(long locationId, boolean isOnRoute) {
    return parseGuidanceEvents(nativeOnLocationChanged1(nativeHandle, locationId, isOnRoute));
  }

  public final GuidanceEvents onLocationChanged(GmmLocation location) {
    // fromLocation fills in defaults for missing readings first, so the native side always
    // receives concrete doubles, including infinities for unknown accuracies.
    GuiderLocation g = GuiderLocation.fromLocation(location);
    // A missing level is sent as an empty byte array rather than null, so the native call always
    // gets an array. A present level is serialized through its proto form.
    ScaleInfo scaleInfo = g.getLevel();
    return parseGuidanceEvents(
        nativeOnLocationChanged2(
            nativeHandle,
            g.getLatitude(),
            g.getLongitude(),
            g.getAccuracy(),
            g.getSpeed(),
            g.getBearing(),
            g.getBearingAccuracy(),
            g.isInStartupConfusion(),
            scaleInfo == null ? new byte[] {} : scaleInfo.toProto().toByteArray(),
            g.isGpsAccurate())
        );
  }

  private static GuidanceEvents parseGuidanceEvents(byte[] serializedEvents) {
    try {
      ExtensionRegistryBase extensionRegistry = ExtensionRegistryBase.getInstance();
      return ProtoMessage.parseFrom(
          GuidanceEvents.DEFAULT_INSTANCE, serializedEvents, extensionRegistry);
    } catch (ProtoParseException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * A null notice clears the native traffic data. A non-null notice is serialized to bytes and
   * passed to the native update.
   */
  public final void updateTrafficData(TripNotice notice) {
    if (notice != null) {
      nativeUpdateTrafficData(nativeHandle, notice.toByteArray());
    } else {
      nativeClearTrafficData(nativeHandle);
    }
  }

  public final boolean isOnRouteWithConfidenceThreshold(double confidenceThresholdMeters,
      double minConfidenceThreshold) {
    return nativeIsOnRouteWithConfidenceThreshold(nativeHandle, confidenceThresholdMeters,
        minConfidenceThreshold);
  }

  /**
   * Returns whether the route has been completed successfully.
   */
  public final boolean isRouteCompletedSuccessfully() {
    return nativeRouteCompletedSuccessfully(nativeHandle);
  }

  /**
   * Returns whether the route is viable.
   */
  public final boolean isViable() {
    return nativeIsViable(nativeHandle);
  }

  /**
   * Returns the remaining time in seconds until the next event relevance.
   */
  public final double getSecondsUntilNextEventRelevance() {
    return nativeGetSecondsUntilNextEventRelevance(nativeHandle);
  }

  /**
   * Frees the native guider if release was not called earlier. The zero check in release makes a
   * second call harmless.
   */
  @Override
  public void finalize() {
    release();
  }

  /**
   * Returns whether the last location was GPS accurate.
   */
  public final boolean isLastLocationGpsAccurate() {
    return nativeIsLastLocationGpsAccurate(nativeHandle);
  }

  /**
   * Returns how far from the beginning of the route the current position is, in meters.
   */
  public final double getMetersFromStart() {
    return nativeGetMetersFromStart(nativeHandle);
  }

  /**
   * Returns the distance remaining to the next destination on the route, whether intermediate
   * or final destination.
   */
  public final double getRemainingMetersToNextDestination() {
    return nativeGetRemainingMetersToNextDestination(nativeHandle);
  }

  /**
   * Returns the estimated number of seconds until arrival at the final destination using the
   * current route.
   */
  public final double getSecondsToFinalDestination() {
    return nativeGetSecondsToFinalDestination(nativeHandle);
  }

  /**
   * Returns the estimated number of seconds until arrival at the next destination point on
   * the current route.
   */
  public final double getSecondsToNextDestination() {
    return nativeGetSecondsToNextDestination(nativeHandle);
  }

  /**
   * Return last index of waypoint that through which a vehicle has passed.
   */
  public final int getLastPassedViapointIndex() {
    return nativeGetLastPassedViapointIndex(nativeHandle);
  }

  /**
   * Return index of segment on which vehicle is located.
   */
  public final int getCurrentStepIndex() {
    return nativeGetCurrentStepIndex(nativeHandle);
  }

  /**
   * Return index of segment on which vehicle is located as of the last update.
   */
  public final int getStepIndexFromLastUpdate() {
    return nativeGetStepIndexFromLastUpdate(nativeHandle);
  }

  /**
   * The native entry points below return serialized protos as byte arrays, or plain values. Each
   * one takes the handle first, except nativeInitClass and nativeCreateGuider.
   */
  private native byte[] nativeOnLocationChanged1(
      long nativeHandle, long locationId, boolean shouldSnapLocationToRoute);

  /**
   * The parameters follow the GuiderLocation getters in order. The level comes as serialized proto
   * bytes, which are empty when there is no level.
   */
  private native byte[] nativeOnLocationChanged2(
      long nativeHandle, double latitude, double longitude, double accuracy, double speed,
      double bearing, double bearingAccuracy, boolean inStartupConfusion, byte[] scaleInfo,
      boolean isLastLocationGpsAccurate);

  private static native boolean nativeInitClass();

  private native void nativeDeleteGuider(long nativeHandle);

  private native boolean nativeRouteCompletedSuccessfully(long nativeHandle);

  private native boolean nativeIsViable(long nativeHandle);

  private native double nativeGetSecondsUntilNextEventRelevance(long nativeHandle);

  private native boolean nativeIsLastLocationGpsAccurate(long nativeHandle);

  private native double nativeGetMetersFromStart(long nativeHandle);

  private native double nativeGetRemainingMetersToNextDestination(long nativeHandle);

  private native double nativeGetSecondsToFinalDestination(long nativeHandle);

  private native double nativeGetSecondsToNextDestination(long nativeHandle);

  private native int nativeGetLastPassedViapointIndex(long nativeHandle);

  private native int nativeGetCurrentStepIndex(long nativeHandle);

  private native int nativeGetStepIndexFromLastUpdate(long nativeHandle);

  private native byte[] nativeResumeGeneratingGuidanceEvents(long nativeHandle);

  private native void nativePauseGeneratingGuidanceEvents(long nativeHandle);

  private native byte[] nativeGetCurrentProjection(long nativeHandle);

  private native void nativeUpdateTrafficData(long nativeHandle, byte[] notice);

  private native boolean nativeIsOnRouteWithConfidenceThreshold(
      long nativeHandle, double thresholdConfidenceMeters, double minConfidenceThresholdMeters);

  private native void nativeClearTrafficData(long nativeHandle);

  private native byte[] nativeBuildTripGuidanceState(long nativeHandle);

  private native boolean nativeShouldProduceGuidanceEvents(long nativeHandle);

  private native long nativeCreateGuider(
      byte[] axfrRoute, byte[] program, byte[] serializedRouteDebugInfo);

  private native boolean nativeIsOnRoute(long nativeHandle);
}
