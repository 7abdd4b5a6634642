package com.google.android.libraries.navigation.internal.tn;

import static android.os.Build.VERSION.SDK_INT;

import android.content.Context;

import java.io.File;

/**
 * Defines a means of obtaining an application-internal private data directory specific to this
 * application instance.
 */
public final class AppDataDirectory {
  private final Object lock = new Object();

  private final Context context;

  /** Constructs an {@code AppDataDirectory}. */
  public AppDataDirectory(Context context) {
    // Only the application context is kept, so an activity passed in is not retained.
    this.context = context.getApplicationContext();
  }

  private File dataDir;

  /**
   * Gets the application data directory. The directory is looked up once and then cached. Before
   * API level 24 it is derived from the parent of the databases directory.
   */
  public File getDataDir() {
    // The lock makes concurrent first calls perform a single lookup and share the cached result.
    synchronized (lock) {
      if (dataDir == null) {
        if (SDK_INT >= 24) {
          this.dataDir = context.getDataDir();
        } else {
          // The named database need not exist; only its path is used, and two parent steps up from
          // it is the app's base directory.
          File databasePath = context.getDatabasePath("dps-dummy");
          File databaseDir = databasePath.getParentFile();
          File appSpecificBaseDir = databaseDir.getParentFile();
          this.dataDir = appSpecificBaseDir;
        }
      }
      return dataDir;
    }
  }
}
