package com.google.android.libraries.navigation.internal.metrics;

/**
 * A collections of various jank counters for tracking in different fragments. Each fragment type we
 * track in either uses the pan, zoom or compound counters. Which counter it uses depends on the
 * velocity event type.
 */
public enum FragmentJankMetrics {
  HOME_FRAGMENT_NAME(
      /* panCounters= */ JankMetrics.basemapPan,
      /* zoomCounters= */ JankMetrics.basemapZoom,
      /* compoundCounters= */ JankMetrics.basemapCompound),
  SEARCH_LIST_FRAGMENT(
      /* panCounters= */ JankMetrics.searchResultsPan,
      /* zoomCounters= */ JankMetrics.searchResultsZoom,
      /* compoundCounters= */ JankMetrics.searchResultsCompound),
  NAVIGATION_FRAGMENT(
      /* panCounters= */ JankMetrics.navigationPan,
      /* zoomCounters= */ JankMetrics.navigationZoom,
      /* compoundCounters= */ JankMetrics.navigationCompound),
  DIRECTIONS_FRAGMENT(
      /* panCounters= */ JankMetrics.directionsPan,
      /* zoomCounters= */ JankMetrics.directionsZoom,
      /* compoundCounters= */ JankMetrics.directionsCompound),
  PLACESHEET_FRAGMENT(
      /* panCounters= */ JankMetrics.placesheetPan,
      /* zoomCounters= */ JankMetrics.placesheetZoom,
      /* compoundCounters= */ JankMetrics.placesheetCompound),
  /**
   * All three sets are null, so getCounters returns null for this constant whatever the event
   * type.
   */
  UNTRACKED_FRAGMENT(
      /* panCounters= */ null, /* zoomCounters= */ null, /* compoundCounters= */ null);

  private final JankCounters panCounters;
  private final JankCounters zoomCounters;
  private final JankCounters compoundCounters;

  FragmentJankMetrics(
      JankCounters panCounters,
      JankCounters zoomCounters,
      JankCounters compoundCounters) {
    this.panCounters = panCounters;
    this.zoomCounters = zoomCounters;
    this.compoundCounters = compoundCounters;
  }

  /**
   * Maps the one-based event type to a set: 2 is pan, 3 is zoom, 4 is compound. Type 1, zero,
   * negatives and anything above 4 return null. Callers must therefore null-check the result, as
   * they must for UNTRACKED_FRAGMENT.
   */
  public JankCounters getCounters(int velocityEventType) {
    // The event type is one-based.
    switch (velocityEventType - 1) {
      case 3:
        return compoundCounters;
      case 2:
        return zoomCounters;
      case 1:
        return panCounters;
      default:
        // Invalid velocity event type.
        return null;
    }
  }
}
