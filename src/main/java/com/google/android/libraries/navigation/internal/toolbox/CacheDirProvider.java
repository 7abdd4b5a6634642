package com.google.android.libraries.navigation.internal.toolbox;

import java.io.File;

/**
 * An interface for providing a cache directory.
 */
public interface CacheDirProvider {

  /**
   * Returns the root directory for use by the cache. If it does not exist it will be automatically
   * created by the cache.
   */
  File getRootDirectory();
}
