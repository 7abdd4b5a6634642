package com.google.android.libraries.navigation.internal.crashmarker;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/** Set of helper methods to handle marker files used for detecting and limiting crashes. */
public final class CrashMarkers {

  private static final String logTag = "c";

  /** Name of the crash marker file. */
  private static final String CRASH_MARKER_NAME = "_google_maps_sdk_crash_";

  /** Name of the recovery marker file. */
  private static final String RECOVERY_MARKER_NAME = "_google_maps_sdk_recovery_needed_";

  /**
   * Prefix of crash count marker files, which are named
   * {@link CrashMarkers#CRASH_COUNT_MARKER_PREFIX}+[number].
   */
  public static final String CRASH_COUNT_MARKER_PREFIX = "_google_maps_sdk_crash_count_";

  /** Do not instantiate. */
  private CrashMarkers() {}

  /**
   * Only existence is checked; the file contents are never read.
   */
  public static boolean hasCrashMarker(String storageDir) {
    return new File(storageDir, CRASH_MARKER_NAME).exists();
  }

  public static boolean hasRecoveryMarker(String storageDir) {
    return new File(storageDir, RECOVERY_MARKER_NAME).exists();
  }

  /**
   * Removes the recovery marker and every crash count marker, but leaves the crash marker in
   * place.
   */
  public static void clearRecoveryMarkers(String storageDir) {
    deleteMarker(storageDir, RECOVERY_MARKER_NAME);
    File dir = new File(storageDir);
    String[] crashCountFiles = dir.list(CrashCountFileFilter.crashCountFilter);
    // File.list returns null when the directory is missing or unreadable; there is then nothing to
    // delete.
    if (crashCountFiles == null) {
      return;
    }
    for (String crashCountFile : crashCountFiles) {
      deleteMarker(storageDir, crashCountFile);
    }
  }

  public static String[] listCrashCountMarkers(String storageDir) {
    File dir = new File(storageDir);
    // Returns null, not an empty array, when the directory is missing or unreadable, so callers
    // must check.
    return dir.list(CrashCountMarkerFilter.crashCountFilter);
  }

  /**
   * Creates a crash count file, using the following naming convention:
   * CrashMarkers.CRASH_COUNT_MARKER_PREFIX+[number]
   *
   * @param storageDir The directory where markers should be created
   * @param newValue The new store crash count (used for naming the new filename)
   * @return True if the file was successfully created
   */
  public static boolean createCrashCountMarker(String storageDir, int newValue) {
    // Example: newValue 3 gives the prefix followed by "3"; a negative value puts a "-" in the
    // name.
    String filename = CrashMarkers.CRASH_COUNT_MARKER_PREFIX+newValue;
    return createMarker(storageDir, filename);
  }

  public static boolean createMarker(String storageDir, String filename) {
    File recoveryMarkerFile = new File(storageDir, filename);
    try {
      // createNewFile returns false when the file already exists, so an existing marker yields
      // false.
      if (recoveryMarkerFile.createNewFile()) {
        Log.w(
            logTag,
            (filename.length() != 0) ? "File created: ".concat(filename)
                : new String("File created: "));
        return true;
      } else {
        Log.w(
            logTag,
            (filename.length() != 0) ? "Couldn't create marker: ".concat(filename)
                : new String("Couldn't create marker: "));
        return false;
      }
    } catch (IOException e) {
      // Skipping creating file because of IO errors
      return false;
    }
  }

  public static void deleteMarker(String storageDir, String filename) {
    File recoveryMarkerFile = new File(storageDir, filename);
    // delete also returns false when the file did not exist; a failure is only logged, never
    // thrown.
    if (recoveryMarkerFile.delete()) {
      Log.w(
          logTag,
          (filename.length() != 0) ? "Marker deleted: ".concat(filename)
              : new String("Marker deleted: "));
    } else {
      Log.w(
          logTag,
          (filename.length() != 0) ? "Couldn't delete marker: ".concat(filename)
              : new String("Couldn't delete marker: "));
    }
  }
}
