/*
 * Cache key for a text color and size. equals accepts any CacheKey whose textColor() and
 * textSize() match, hashCode mixes both with the constant 1,000,003, and toString lists both.
 */
package com.google.android.libraries.navigation.internal.gz;

final class TextStylesCacheKey extends CacheKey {
  private final int textSize;
  private final int textColor;

  TextStylesCacheKey(int textColor, int textSize) {
    this.textColor = textColor;
    this.textSize = textSize;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Compared through CacheKey's accessors, so another CacheKey type with the same color and size
    // is equal.
    if (obj instanceof CacheKey) {
      CacheKey styleCacheKey = (CacheKey) obj;
      if (this.textColor == styleCacheKey.textColor() &&
              this.textSize == styleCacheKey.textSize()) {
        return true;
      }
      return false;
    }
    return false;
  }

  public final int hashCode() {
    // int arithmetic, so the product wraps on overflow instead of failing.
    return (((textColor ^ 1_000_003) * 1_000_003) ^ this.textSize);
  }

  public final String toString() {
    int color = this.textColor;
    int size = this.textSize;
    // Example: color 1 and size 2 give TextStylesCacheKey{textColor=1, textSize=2}.
    return new StringBuilder(63)
        .append("TextStylesCacheKey{")
        .append("textColor=")
        .append(color)
        .append(", ")
        .append("textSize=")
        .append(size)
        .append("}")
        .toString();
  }

  @Override
  final int textColor() {
    return this.textColor;
  }

  @Override
  final int textSize() {
    return this.textSize;
  }
}
