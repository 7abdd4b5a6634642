/*
 * The constructor stores the caller's set reference directly, so later changes to that set show
 * through uuids.
 */
package com.google.android.libraries.navigation.internal.positioning;

import com.google.android.libraries.navigation.internal.ext.Marker2;

import java.util.Set;
import java.util.UUID;

/**
 * Holds a set of UUIDs.
 */

public final class UuidSetHolder implements Marker2 {

  public UuidSetHolder(Set<UUID> uuids) {
    this.uuids = uuids;
  }

  public final Set<UUID> uuids;
}
