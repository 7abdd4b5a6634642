/*
 * Holds a callout icon's position and style in final fields, with equality, hashing and text
 * output based on exactly those two values.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.guidanceproto.BannerProto.CalloutProto.CalloutIconProto.IconPosition;
import com.google.android.libraries.navigation.internal.style.Style;

final class CalloutIconValue extends CalloutIcon {
  private final IconPosition position;
  private final Style iconStyle;

  CalloutIconValue(IconPosition position, Style iconStyle) {
    this.position = position;
    this.iconStyle = iconStyle;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CalloutIcon, not only this class, and compares through its getters; both fields
    // are assumed non-null, which the builder enforces.
    if (o instanceof CalloutIcon) {
      CalloutIcon that = (CalloutIcon) o;
      return (this.position.equals(that.getPosition()) && this.iconStyle.equals(that.getRange()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes ((1 * 1000003) ^ position.hashCode()) * 1000003 ^ iconStyle.hashCode() with int
    // overflow, so equal fields give equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= position.hashCode();
    h$ *= 1000003;
    h$ ^= iconStyle.hashCode();
    return h$;
  }

  @Override
  IconPosition getPosition() {
    return position;
  }

  @Override
  Style getRange() {
    return iconStyle;
  }

  @Override
  public String toString() {
    return "CalloutIcon{" + "position=" + position + ", " + "iconStyle=" + iconStyle + "}";
  }
}
