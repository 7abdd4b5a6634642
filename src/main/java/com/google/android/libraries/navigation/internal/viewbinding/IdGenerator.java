package com.google.android.libraries.navigation.internal.viewbinding;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

  private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

  /**
   * @return A new unique id for a view.
   */
  @Deprecated
  public static int generateViewId() {
    // From API 17 the platform generator is used; older devices use the local counter.
    return Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : nextSequentialId();
  }

  /**
   * Ids higher than 0x00FFFFFF are reserved for resource types.
   * @return The next id in a sequence.
   */
  private static int nextSequentialId() {
    // Aapt-compiled IDs have the high byte nonzero. Use a value that cannot be an aapt id.
    int result;
    int newValue;
    AtomicInteger nextId;
    // This compare-and-set loop retries whenever another thread moved the counter between get and
    // set. It returns the old value, so at 0x00FFFFFF it returns 0x00FFFFFF and stores 1.
    do {
      nextId = NEXT_ID;
      result = nextId.get();
      newValue = result + 1;
      if (newValue > 0x00FFFFFF) {
        newValue = 1; // Roll over to 1, not 0.
      }
    } while (!nextId.compareAndSet(result, newValue));
    return result;
  }
}
