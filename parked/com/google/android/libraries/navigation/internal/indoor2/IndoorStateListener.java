/*
 * Callback for a changed RenderHook configuration or a new IndoorState.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.libraries.navigation.internal.rendering.RenderHook;

public interface IndoorStateListener {

  void onConfigChanged(RenderHook renderHook);

  void onStateChanged(IndoorState indoorState);
}
