/*
 * Lifecycle-manager listener that ignores every state change; create hands it to
 * NavLifecycleManager.
 */
package com.google.android.libraries.navigation.internal.navcontrol;

import com.google.android.libraries.navigation.internal.lifecycle.NavLifecycleManager;

final class NoOpStateListener implements NavLifecycleManager.Listener {
   @Override
   public final void onStateChanged() {
   }
}
