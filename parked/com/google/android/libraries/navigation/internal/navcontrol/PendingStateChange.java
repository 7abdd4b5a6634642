package com.google.android.libraries.navigation.internal.navcontrol;

import com.google.android.libraries.navigation.internal.fragmentstate.FragmentState;
import com.google.android.libraries.navigation.internal.io.HostLifecycleListener;

/**
 * One queued fragment state change for one listener. toState stays writable so a later change
 * for the same listener can update it in place; fromState is fixed.
 */
final class PendingStateChange {
   private final HostLifecycleListener listener;
   public FragmentState toState;
   private final FragmentState fromState;

   PendingStateChange(HostLifecycleListener listener, FragmentState fromState, FragmentState toState) {
      this.listener = listener;
      this.toState = toState;
      this.fromState = fromState;
   }

   final void notifyStateChanged() {
      this.listener.onFragmentStateChanged(this.fromState, this.toState);
   }
}
