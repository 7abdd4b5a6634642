/*
 * Holds label output in public collections that callers fill directly, plus an int-keyed index of
 * LabelEntry values written through setEntry. clear() empties every collection, so one instance
 * can be reused across passes.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aat.au;
import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.aec.ch_2;
import com.google.android.libraries.navigation.internal.ahi.ax;
import com.google.android.libraries.navigation.internal.ahi.bc_2;
import com.google.android.libraries.navigation.internal.labelmodel.LabelEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Batch of modified labels and their drawing data.
 */
public final class LabelBatch {
  public final List<ch_2> geometries = new ArrayList<>();
  public final List<Feature2> labels = new ArrayList<>();
  public final Set<bb_2> keys = new HashSet<>();
  public final List<au<bb_2>> filters = new ArrayList<>();
  public final ax<LabelEntry> entryIndex = new bc_2<>();
  public final List<LabelCallback> callbacks = new ArrayList<>();

  // Index 0 is ignored; a null entry removes the index.
  public final void setEntry(int packedIndex, LabelEntry entry) {
    if (packedIndex == 0) return;
    if (entry != null) {
      entryIndex.a(packedIndex, entry);
    } else if (entryIndex.a(packedIndex)) {
      // The index is removed only when it is present, so a null entry for an absent index leaves
      // the map unchanged.
      entryIndex.b(packedIndex);
    }
  }

  /**
   * The fields are final, so references held elsewhere keep pointing at the same, now emptied,
   * collections.
   */
  public final void clear() {
    geometries.clear(); filters.clear();
    entryIndex.clear();  labels.clear();
    keys.clear();
    callbacks.clear();
  }
}
