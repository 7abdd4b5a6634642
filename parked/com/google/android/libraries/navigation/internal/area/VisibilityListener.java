/*
 * Turns the int state from ba_2 into the boolean that r_2.b takes: zero gives false, and any other
 * value, including a negative one, gives true.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.renderer.ba_2;
import com.google.android.libraries.navigation.internal.up.r_2;

final class VisibilityListener implements ba_2 {
  private final r_2 listener;

  VisibilityListener(r_2 listener) {
    this.listener = listener;
  }

  @Override
  public void a(int state) {
    listener.b(state != 0);
  }
}
