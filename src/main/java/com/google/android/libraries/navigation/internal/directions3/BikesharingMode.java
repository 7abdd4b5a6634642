package com.google.android.libraries.navigation.internal.directions3;

/** Logical grouping of bikesharing modes. */
public enum BikesharingMode {
  NONE(/* isBikesharing= */ false),
  DOCKLESS_BIKESHARING(/* isBikesharing= */ true),
  DOCKED_BIKESHARING(/* isBikesharing= */ true);

  /**
   * True for both docked and dockless modes; false only for NONE.
   */
  public final boolean isBikesharing;

  BikesharingMode(boolean isBikesharing) {
    this.isBikesharing = isBikesharing;
  }
}
