/*
 * Pairs a display name with an arbitrary value; equals and hashCode use both, with null-safe
 * comparison, while toString shows only the name.
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class NamedValue {
  public final String displayName;
  private final Object value;

  public NamedValue(String name, Object value) {
    this.displayName = name;
    this.value = value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof NamedValue)) {
      return false;
    }
    NamedValue other = (NamedValue) obj;
    return Objects.equal(displayName, other.displayName)
        && Objects.equal(value, other.value);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {displayName, value});
  }

  @Override
  public final String toString() {
    // The value is left out of the text, so two unequal instances with the same name print
    // identically.
    return MoreObjects.toStringHelper(this).add(
        "displayName", displayName).toString();
  }
}
