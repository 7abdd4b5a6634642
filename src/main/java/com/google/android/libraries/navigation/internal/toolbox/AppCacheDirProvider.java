package com.google.android.libraries.navigation.internal.toolbox;

import android.content.Context;

import java.io.File;

/**
 * A {@link CacheDirProvider} that lazily resolves the {@code volley} directory inside the cache
 * directory of a {@link Context}.
 */
final class AppCacheDirProvider implements CacheDirProvider {

  private final Context context;

  /**
   * If the cache directory has been resolved yet then this will be non-null.
   */
  private File rootDirectory;

  AppCacheDirProvider(Context context) {
    this.context = context;
    rootDirectory = null;
  }

  @Override
  public final File getRootDirectory() {
    // Resolved on the first call, not at construction. The volley directory may not exist yet, and
    // DiskBasedCache creates it.
    if (rootDirectory == null) {
      rootDirectory = new File(context.getCacheDir(), "volley");
    }
    return rootDirectory;
  }
}
