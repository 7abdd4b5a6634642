/*
 * Runs a GlViewThreadImpl's render loop on its own thread at default priority; however the loop
 * ends, it marks the owner exited and wakes every thread waiting on the owner's monitor.
 */
package com.google.android.apps.gmm.renderer;

import android.os.Process;

import com.google.android.libraries.navigation.internal.support.SdkLogger;

final class GlViewRunnerThread extends Thread {
  private final GlViewThreadImpl owner;

  @Override
  public final void run() {
    try {
      Process.setThreadPriority(0);
    } catch (SecurityException e) {
      // A SecurityException is rethrown unchecked, so the render loop never starts.
      SdkLogger.sneakyThrow(new IllegalArgumentException("You don't have permission to set thread GlViewThreadImpl to 0"));
    }

    try {
      this.owner.runRenderLoop();
    } catch (InterruptedException e) {
      // Interruption ends the render loop quietly.
    } finally {
      synchronized (this.owner) {
        GlViewThreadImpl owner = this.owner;
        owner.exited = true;
        owner.notifyAll();
      }
    }
  }

  GlViewRunnerThread(GlViewThreadImpl owner) {
    this.owner = owner;
  }
}
