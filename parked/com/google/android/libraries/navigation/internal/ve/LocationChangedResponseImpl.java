/*
 * Immutable value holding the two optional guidance events and the fallback flag, with equality
 * and hashing over all three fields.
 */
package com.google.android.libraries.navigation.internal.ve;

import com.google.android.libraries.navigation.internal.vc.ApproachingGuidanceEvent;
import com.google.android.libraries.navigation.internal.vc.GuidanceEvent;

/** See {@link LocationChangedResponse} for class-level documentation. */
final class LocationChangedResponseImpl extends LocationChangedResponse {
  private final GuidanceEvent guidanceEvent;
  private final ApproachingGuidanceEvent approachingGuidanceEvent;
  private final boolean usedProjectionFallback;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any LocationChangedResponse through its getters, not just this class; a null event
    // counts as equal only to null, and the primitive flag is compared with ==.
    if (o instanceof LocationChangedResponse) {
      LocationChangedResponse that = (LocationChangedResponse) o;
      return ((this.guidanceEvent == null) ? (that.getGuidanceEvent() == null) :
           this.guidanceEvent.equals(that.getGuidanceEvent()))
          && ((this.approachingGuidanceEvent == null) ?
              (that.getApproachingGuidanceEvent() == null) :
               this.approachingGuidanceEvent.equals(that.getApproachingGuidanceEvent()))
          && (this.usedProjectionFallback == that.isUsedProjectionFallback());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field, so field order changes the hash;
    // a null event adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (guidanceEvent == null) ? 0 : guidanceEvent.hashCode();
    h$ *= 1000003;
    h$ ^= (approachingGuidanceEvent == null) ? 0 : approachingGuidanceEvent.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so equal flags always
    // hash alike.
    h$ ^= usedProjectionFallback ? 1231 : 1237;
    return h$;
  }

  /**
   * No null checks: both events may be null, as the builder allows.
   */
  LocationChangedResponseImpl(
      GuidanceEvent guidanceEvent,
      ApproachingGuidanceEvent approachingGuidanceEvent,
      boolean usedProjectionFallback) {
    this.guidanceEvent = guidanceEvent;
    this.approachingGuidanceEvent = approachingGuidanceEvent;
    this.usedProjectionFallback = usedProjectionFallback;
  }

  @Override
  public GuidanceEvent getGuidanceEvent() {
    return guidanceEvent;
  }

  @Override
  public ApproachingGuidanceEvent getApproachingGuidanceEvent() {
    return approachingGuidanceEvent;
  }

  @Override
  public boolean isUsedProjectionFallback() {
    return usedProjectionFallback;
  }

  @Override
  public String toString() {
    return "OnLocationChangedResponse{"
        + "guidanceEvent="
        + guidanceEvent
        + ", "
        + "approachingGuidanceEvent="
        + approachingGuidanceEvent
        + ", "
        + "usedProjectionFallback="
        + usedProjectionFallback
        + "}";
  }
}
