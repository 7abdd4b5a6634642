package com.google.android.libraries.navigation.internal.fw;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.bf_2;

/**
 * Key for identifying a tile.
 */
public final class ah_2 {

  /**
   * The bounds of the key.
   */
  public final bf_2 a;

  /**
   * A value that must match for keys to be equal.
   */
  public final int b;

  /**
   * Expiry time, on the scale of the clock's d().
   */
  public final long c;

  ah_2(
      bf_2 bounds,
      int zoom,
      long expiry) {
    this.a = bounds;
    this.b = zoom;
    this.c = expiry;
  }

  /**
   * Checks that this key has not expired, has the same zoom as the given key and
   * covers it closely enough.
   */
  final boolean a(ah_2 other, com.google.android.libraries.navigation.internal.sw.a_2 clock) {
    return clock.d() - this.c < 0L && b == other.b && a(other);
  }

  /**
   * Checks for equality.
   */
  @Override
  public final boolean equals(Object other) {
    return (this == other)
        || (other instanceof ah_2
        && ((ah_2) other).a.equals(this.a)
        && ((ah_2) other).b == this.b);
  }

  private boolean a(ah_2 other) {
    bf_2 otherBounds = other.a;
    if (this.a.b(otherBounds)) {
      boolean containsMin = this.a.a(otherBounds.b);
      boolean containsMax = this.a.a(otherBounds.c);
      if (containsMin && containsMax) {
        ab_2 minOffset = otherBounds.b.h(this.a.b);
        if (!((double) minOffset.a / otherBounds.a.d() < 0.1)
            && !((double) minOffset.b / otherBounds.a() < 0.1)) {
          ab_2 maxOffset = this.a.c.h(otherBounds.c);
          if (!((double) maxOffset.a / otherBounds.a.d() < 0.1)
              && !((double) maxOffset.b / otherBounds.a() < 0.1)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return b * 31 + a.hashCode();
  }
}
