package com.google.android.libraries.navigation.internal.tp;

import android.content.Context;

/** A single step of an {@link InitializerChain}. */
public interface Initializer {
  /** Runs this initialization step. */
  public void initialize(Context context);
}
