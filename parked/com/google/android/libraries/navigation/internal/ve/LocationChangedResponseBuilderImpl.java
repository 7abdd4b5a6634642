/*
 * Mutable builder whose setters store a value and return this for chaining; build copies the
 * values into an immutable LocationChangedResponseImpl.
 */
package com.google.android.libraries.navigation.internal.ve;

import com.google.android.libraries.navigation.internal.vc.ApproachingGuidanceEvent;
import com.google.android.libraries.navigation.internal.vc.GuidanceEvent;

/** See {@link LocationChangedResponseBuilder} for class-level documentation. */
final class LocationChangedResponseBuilderImpl extends LocationChangedResponseBuilder {
  private GuidanceEvent guidanceEvent;
  private ApproachingGuidanceEvent approachingGuidanceEvent;
  /**
   * Boxed so that null can mean "never set"; LocationChangedResponse.builder sets it to false up
   * front.
   */
  private Boolean usedProjectionFallback;

  @Override
  public LocationChangedResponseBuilder setGuidanceEvent(GuidanceEvent guidanceEvent) {
    this.guidanceEvent = guidanceEvent;
    return this;
  }

  @Override
  public LocationChangedResponseBuilder setApproachingGuidanceEvent(
      ApproachingGuidanceEvent approachingGuidanceEvent) {
    this.approachingGuidanceEvent = approachingGuidanceEvent;
    return this;
  }

  @Override
  public LocationChangedResponseBuilder setUsedProjectionFallback(boolean usedProjectionFallback) {
    this.usedProjectionFallback = usedProjectionFallback;
    return this;
  }

  @Override
  public LocationChangedResponse build() {
    // Only the fallback flag is required, and the two events may stay null. A builder that never
    // set the flag throws with the message "Missing required properties: usedProjectionFallback".
    if (this.usedProjectionFallback == null) {
      String missing = "";
      missing += " usedProjectionFallback";
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new LocationChangedResponseImpl(
        guidanceEvent, approachingGuidanceEvent, usedProjectionFallback);
  }
}
