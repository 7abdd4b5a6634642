package com.google.android.libraries.navigation.internal.phenotype;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.util.Map;

/**
 * Loads a {@code Map<String, T>} from a supplier on the first lookup, unless a map was set earlier
 * through {@link #trySetMap(Map)}, and offers access to {@code T} by key through
 * {@link #getValue(String)}.
 */
final class LazyValueMap<T> {
  private volatile Map<String, T> cachedMap;
  private Supplier<Map<String, T>> loader;
  private final Object lock = new Object();

  /**
   * Construct an instance for the provided {@link Supplier} to be called at most once on
   * {@link #getValue} to load the map.
   *
   * @param supplier the supplier to load the map from
   */
  LazyValueMap(Supplier<Map<String, T>> supplier) {
    loader = Preconditions.checkNotNull(supplier);
  }

  /**
   * Returns the loaded value for the provided key, loading the map if necessary.
   */
  public T getValue(String key) {
    Map<String, T> map = cachedMap;
    if (map == null) {
      synchronized (lock) {
        map = cachedMap;
        if (map == null) {
          map = Preconditions.checkNotNull(loader.get());
          cachedMap = map;
          loader = null;
        }
      }
    }
    return map.get(key);
  }

  /**
   * Sets the cached map if not done yet and returns true. When a map was already set, returns
   * whether it equals the given one.
   *
   * @param map Externally loaded map
   * @return A boolean indicating whether the flags in map are used.
   */
  public boolean trySetMap(Map<String, T> map) {
    Preconditions.checkNotNull(map);
    synchronized (lock) {
      if (cachedMap == null) {
        cachedMap = map;
        loader = null;
        return true;
      } else {
        return cachedMap.equals(map);
      }
    }
  }
}
