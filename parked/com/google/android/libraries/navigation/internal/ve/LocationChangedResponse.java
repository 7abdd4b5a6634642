package com.google.android.libraries.navigation.internal.ve;

import com.google.android.libraries.navigation.internal.vc.ApproachingGuidanceEvent;
import com.google.android.libraries.navigation.internal.vc.GuidanceEvent;

/**
 * Indicates the response from a location change event.
 *
 * <p>{@link #builder()} to return a {@link LocationChangedResponseBuilder}.
 */
public abstract class LocationChangedResponse {
  /**
   * Returns a new response builder. Response builder is mutable and it is not safe to share an
   * instance between multiple threads.
   */
  public static LocationChangedResponseBuilder builder() {
    // Presets usedProjectionFallback to false, so build() succeeds when a caller sets only the
    // events, or nothing at all. Both events then stay null.
    return new LocationChangedResponseBuilderImpl().setUsedProjectionFallback(false);
  }

  /** Returns the guidance event, or null if there is none. */
  public abstract GuidanceEvent getGuidanceEvent();

  /** Returns the approaching guidance event, or null if there is none. */
  public abstract ApproachingGuidanceEvent getApproachingGuidanceEvent();

  /**
   * Returns true if the projection fallback was used.
   */
  public abstract boolean isUsedProjectionFallback();
}
