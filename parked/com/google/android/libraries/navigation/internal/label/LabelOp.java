/*
 * Mutable, pooled record of one label event: a placement with a visibility, a queued hide, or a
 * removal. It is filled by one of the set methods and later applied by LabelSnapshotManager. Each
 * setter overwrites all six fields, so a reused instance carries nothing over from earlier use.
 * reset() returns it to the unset state before it goes back to the pool.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.AnchorPoint;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.w_2;

/**
 * =======================================================================
 * Internal logging operation for snapshot recording.
 * =======================================================================
 */
final class LabelOp {
  LabelOp() {
    this((byte) 0);
  }

  LabelOp(byte marker) {}

  public int labelId;

  public bb_2 key;

  public int opType;

  public int generation;

  public AnchorPoint anchor;

  /**
   * Non-null only for placed labels carrying a custom state. applyOp then counts the label in its
   * group instead of storing a per-label state.
   */
  public w_2 state;

  public final boolean isDetached() { return state == null; }

  // -559038737 (0xDEADBEEF) marks an unset id.
  final LabelOp reset() {
    labelId = -559038737;
    generation = -559038737;
    key = null; opType = 0; anchor = null; state = null;
    return this;
  }

  final LabelOp setPlaced(int labelId, bb_2 key,
      LabelDisplayState visibility, int generation, AnchorPoint anchor,
      w_2 detachedState) {
    this.labelId = labelId; this.key = key;
    this.opType = visibility.code; this.generation = generation;
    this.anchor = anchor; this.state = detachedState;
    return this;
  }

  final LabelOp setQueued(bb_2 key,
      LabelHideKind kind, int generation) {
    // Queued hides are keyed by the label key alone, so the id gets the unset marker.
    this.labelId = -559038737;
    this.key = key; this.opType = kind.stateValue;
    this.generation = generation;
    this.anchor = null; this.state = null;
    return this;
  }

  final LabelOp setRemoved(int labelId) {
    // A removal needs only the id. applyOp uses it to drop the per-label state and any group
    // membership.
    this.labelId = labelId; this.generation = -559038737;
    this.key = null; this.opType = LabelOpType.REMOVED;
    this.anchor = null; this.state = null;
    return this;
  }
}
