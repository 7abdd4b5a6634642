/*
 * Keeps a running count of increments in an AtomicInteger and, on flushPending, writes it to the
 * owner's settings under PENDING_COUNT and applies it. A zero count writes nothing, and since the
 * count never resets, each flush writes the total so far.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import com.google.android.libraries.navigation.internal.settings.SettingsKeys;

import java.util.concurrent.atomic.AtomicInteger;

final class CounterBatch {
   private final ClearcutControllerImpl owner;
   private final AtomicInteger pendingCount;

   CounterBatch(ClearcutControllerImpl owner, byte unused) {
      super();
      this.owner = owner;
      this.pendingCount = new AtomicInteger(0);
   }

   public final void flushPending() {
      if (this.pendingCount.intValue() > 0) {
         this.owner.flags.get().putInt(SettingsKeys.PENDING_COUNT, this.pendingCount.intValue());
         this.owner.flags.get().apply();
      }

   }

   public final void increment() {
      this.pendingCount.getAndIncrement();
   }
}
