/*
 * Read-only holder of a label-key-to-state map, a version number and a per-group label count map,
 * built by LabelSnapshotManager.commit() for its listeners.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.labelmodel.LabelState;
import com.google.android.libraries.navigation.internal.labelmodel.VersionedSnapshot;

import java.util.Map;

/**
 * Snapshot of label states, with its version and the number of labels per group.
 */
public final class LabelSnapshot implements VersionedSnapshot {
  private final Map<bb_2, LabelState> states;
  /**
   * The manager's counter at commit time. Two commits with no incrementVersion between them
   * produce the same version.
   */
  private final int version;
  private final ei_2<Integer, Integer> groupMap;

  public LabelSnapshot(Map<bb_2, LabelState> states,
      int version, ei_2<Integer, Integer> groupMap) {
    this.states = states; this.version = version; this.groupMap = groupMap;
  }

  @Override
  public final int getVersion() {
    return version;
  }
}
