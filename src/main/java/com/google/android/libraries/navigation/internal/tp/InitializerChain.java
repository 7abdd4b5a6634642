package com.google.android.libraries.navigation.internal.tp;

import android.content.Context;

import com.google.common.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.crashmarker.CrashMarkers;

/** Runs a series of initializers, clearing the recovery markers if all of them succeed. */
public class InitializerChain {

  private static final String TAG = "a";

  private final ImmutableList<Initializer> initializers;

  public InitializerChain(ImmutableList<Initializer> initializers) {
    this.initializers = initializers;
  }

  /**
   * Runs the initialization chain. Returns whether the initializers completed without exceptions.
   */
  public final synchronized boolean runInitializers(Context context) {
    String fileDir = context.getFilesDir().getAbsolutePath();

    // With no recovery marker, no initializer runs and false is returned.
    if (!CrashMarkers.hasRecoveryMarker(fileDir)) {
      return false;
    }

    try {
      for (Initializer initializer : initializers) {
        initializer.initialize(context);
      }
      // Markers are cleared only after every initializer succeeds. A RuntimeException stops the
      // chain and leaves the markers in place. Other throwables propagate.
      CrashMarkers.clearRecoveryMarkers(fileDir);
      return true;
    } catch (RuntimeException e) {
      return false;
    }
  }
}
