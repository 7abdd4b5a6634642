package com.google.android.libraries.navigation.internal.label;

/**
 * Internal enum for label hide reason.
 */
enum LabelHideKind {
  TRUMPED(LabelOpType.TRUMPED), REPRESSED(LabelOpType.REPRESSED);

  public final int stateValue;

  /**
   * stateValue becomes the op type that selects the hidden branch in applyOp.
   */
  LabelHideKind(Integer stateValue) {
    this.stateValue = stateValue;
  }
}
