/*
 * Tells the render loop how many milliseconds to wait; 0 or less means draw now.
 */
package com.google.android.apps.gmm.renderer;

public interface FrameTimer {
  long timeToWait(long now, long lastFrameTime, boolean needsRender);
}
