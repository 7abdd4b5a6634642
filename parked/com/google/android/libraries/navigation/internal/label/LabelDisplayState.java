/*
 * Maps each combination of hidden secondary and tertiary text to the LabelOpType code that a
 * placed LabelOp stores in opType.
 */
package com.google.android.libraries.navigation.internal.label;

/**
 * Internal enum for label visibility state.
 */
enum LabelDisplayState {
  FULL(LabelOpType.PLACED_FULLY), SECONDARY_HIDDEN(LabelOpType.SECONDARY_HIDDEN), TERTIARY_HIDDEN(LabelOpType.TERTIARY_HIDDEN),

  SECONDARY_AND_TERTIARY_HIDDEN(LabelOpType.SECONDARY_AND_TERTIARY_HIDDEN);

  public final int code;

  LabelDisplayState(Integer code) {
    this.code = code;
  }
}
