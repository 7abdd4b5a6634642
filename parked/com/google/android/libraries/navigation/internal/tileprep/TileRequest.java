package com.google.android.libraries.navigation.internal.tileprep;

import com.google.android.libraries.navigation.internal.indoor.bl_2;

/** A request for a single tile, created by {@link NeighborWalker}. */
final class TileRequest {
  /** The tile to request. */
  public final bl_2 key;
  /** Whether this is a local request. */
  public final boolean isLocalRequest;
  /** The fetch token of the batch at the time of the request. */
  public final long fetchToken;
  /** Whether the requested tile is the rendered tile (false) or an ancestor of it (true). */
  public final boolean isAncestorRequest;

  /**
   * The parameter order differs from the field order: fetchToken comes second. Swapping the two
   * booleans would still compile.
   */
  public TileRequest(
      bl_2 key, long fetchToken, boolean isLocalRequest, boolean isAncestorRequest) {
    this.key = key;
    this.isLocalRequest = isLocalRequest;
    this.fetchToken = fetchToken;
    this.isAncestorRequest = isAncestorRequest;
  }

  @Override
  public final String toString() {
    return key
        + ", isLocalRequest="
        + isLocalRequest
        + ", isAncestorRequest="
        + isAncestorRequest
        + ", fetchToken="
        + fetchToken;
  }
}
