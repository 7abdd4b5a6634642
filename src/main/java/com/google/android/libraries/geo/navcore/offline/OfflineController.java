package com.google.android.libraries.geo.navcore.offline;

import com.google.android.libraries.navigation.internal.navcallbacks.Resettable;

/**
 * Controller of offline data for navigation.
 */
public interface OfflineController extends Resettable {

  /**
   * Used to communicate the state of the current offline update.
   */
  interface OfflineUpdateStateListener {
    /**
     * Describes possible states of an offline update.
     */
    public enum OfflineUpdateState {

      /** No offline update is in progress. */
      NONE,

      /** Offline update is in progress. */
      ONGOING,

      /** Offline update is paused. */
      PAUSED,

      /** Offline update is being cancelled. */
      CANCELLING
    }

    /** Method called whenever the state of the offline update changes, giving an ID associated
     * with the currently downloading journey, and {@link OfflineUpdateState} describing the
     * current state of offline updates.
     */
  public void updateState(
      final OfflineUpdateState state, final int activeDownloadJourneyIdentifier);
  }

}
