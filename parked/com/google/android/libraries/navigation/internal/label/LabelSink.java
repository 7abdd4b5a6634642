package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aee.t_2;

/**
 * Receives batches of labels and labels that are added or removed.
 */
public interface LabelSink {
  boolean isReady();

  void applyBatch(LabelBatch batch);

  /**
   * These take single labels outside a batch, unlike applyBatch.
   */
  void addLabel(LabelController label);

  void removeLabel(LabelController label);

  t_2 getCollisionSet();
}
