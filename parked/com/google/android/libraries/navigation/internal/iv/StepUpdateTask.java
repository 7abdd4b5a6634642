/*
 * Runnable given to each card built in StepCardController.rebuildStepCards; running it passes its
 * fixed step back to the controller's a(am_2).
 */
package com.google.android.libraries.navigation.internal.iv;

import com.google.android.libraries.navigation.internal.directions3.am_2;

final class StepUpdateTask implements Runnable {
   private final StepCardController controller;
   private final am_2 step;

   StepUpdateTask(StepCardController controller, am_2 step) {
      this.controller = controller;
      this.step = step;
   }

   @Override
   public final void run() {
      this.controller.a(this.step);
   }
}
