/*
 * One queued fragment change for one listener, delivered by notifyStateChanged. The target state
 * is fixed at construction. fromState stays public so that NavigationControllers can overwrite it
 * when a later change for the same listener arrives before delivery.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

import com.google.android.libraries.navigation.internal.fragmentstate.FragmentState;
import com.google.android.libraries.navigation.internal.io.HostLifecycleListener;

final class PendingStateChange {
   private final HostLifecycleListener listener;
   private final FragmentState toState;
   public FragmentState fromState;

   PendingStateChange(HostLifecycleListener listener, FragmentState fromState, FragmentState toState) {
      this.listener = listener;
      this.toState = toState;
      this.fromState = fromState;
   }

   final void notifyStateChanged() {
      this.listener.onFragmentStateChanged(this.fromState, this.toState);
   }
}
