/*
 * A cache key in which two keys are equal only when their key type, index and render context are
 * all equal, and hashCode uses the same three values. Because index is public and writable and
 * feeds the hash, a key's index must stay fixed while the key sits in a hash-based collection.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.cache.CacheKey;
import com.google.android.libraries.navigation.internal.cache.KeyType;
import com.google.android.libraries.navigation.internal.renderstate.RenderContext;

import java.util.Arrays;

/**
 * Provides a cache key based on a key type, an index and a render context.
 */
public class StyleKey implements CacheKey {
  private final KeyType<?> kind;
  public final RenderContext context;
  public int index;

  StyleKey(KeyType<?> kind, int index, RenderContext context) {
    this.kind = kind;
    this.index = index;
    this.context = context;
  }

  @Override
  public KeyType<?> getType() {
    return kind;
  }

  @Override
  public final int getIndex() {
    return index;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // Comparing classes means a subclass instance never equals a StyleKey, which keeps equals
    // symmetric.
    if (obj == null || obj.getClass() != getClass()) return false;
    StyleKey other = (StyleKey) obj;
    return this.getType().equals(other.getType()) && this.index == other.index &&
        context.equals(other.context);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, with index boxed, so equal keys always share a
    // hash.
    return Arrays.hashCode(new Object[] { kind, index, context });
  }
}
