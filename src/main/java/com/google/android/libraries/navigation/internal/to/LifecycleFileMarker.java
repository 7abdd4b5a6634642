/*
 * Keeps a marker file that exists while the observed lifecycle is resumed, so a marker found at
 * start means an earlier run ended without passing onPause. start builds the marker path under the
 * app's files directory. It then runs every registered cleanup task if a marker is left over,
 * deletes the marker, registers for lifecycle events, and recreates the marker if the lifecycle is
 * already resumed. Cleanup tasks must be added before start to take part in that check. One shared
 * instance comes from getInstance, and start, onPause, onResume and addCleanupTask synchronize on
 * it.
 */
package com.google.android.libraries.navigation.internal.to;

import static androidx.lifecycle.Lifecycle.State.RESUMED;

import android.content.Context;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Keeps a marker file on disk while the observed app process is resumed. If the marker is still
 * present on start, the registered cleanup tasks are run.
 */
public class LifecycleFileMarker implements DefaultLifecycleObserver {
  /**
   * Created lazily by getInstance and never replaced.
   */
  private static LifecycleFileMarker instance;

  private LifecycleFileMarker(String tag) {
    this.tag = tag;
    tasks = new LinkedHashSet<>();
  }

  /** A cleanup task for this file marker. */
  public interface CleanupTask {
    void execute();
  }

  /** Returns singleton instance of LifecycleFileMarker. */
  public static synchronized LifecycleFileMarker getInstance() {
    if (instance == null) {
      instance = new LifecycleFileMarker(LifecycleFileMarker.class.getName());
    }
    return instance;
  }

  private String markerPath;
  private boolean started;
  private final String tag;
  /**
   * Insertion-ordered set: tasks run in the order they were first added, and adding the same task
   * twice keeps a single entry.
   */
  private final LinkedHashSet<CleanupTask> tasks;

  private final void runTasksAndDelete() {
    File markerFile = new File(markerPath);
    // Disk access is allowed for the duration; the policy saved before both calls is the one
    // restored in finally, even if a task throws.
    ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    StrictMode.allowThreadDiskWrites();
    try {
      if (markerFile.exists()) {
        for (CleanupTask task : tasks) {
          task.execute();
        }

        // Deleted only after all tasks finish; if one throws, the marker stays and the tasks run
        // again at the next start that finds it.
        markerFile.delete();
      }
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  private final void deleteMarker() {
    File markerFile = new File(markerPath);
    ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    StrictMode.allowThreadDiskWrites();
    try {
      if (markerFile.exists()) {
        markerFile.delete();
      }
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  private final void createMarker() {
    File markerFile = new File(markerPath);
    ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
    try {
      // createNewFile leaves an existing file alone, so repeated onResume calls have no further
      // effect.
      markerFile.createNewFile();
    } catch (IOException e) {
      // A marker that cannot be created is ignored.
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
  }

  @Override
  public synchronized void onPause(LifecycleOwner owner) {
    deleteMarker();
  }

  @Override
  public synchronized void onResume(LifecycleOwner owner) {
    createMarker();
  }

  @Override
  public void onCreate(LifecycleOwner owner) {}

  @Override
  public void onStart(LifecycleOwner owner) {}

  @Override
  public void onStop(LifecycleOwner owner) {}

  @Override
  public void onDestroy(LifecycleOwner owner) {}

  /** Starts the marker. Returns false and does nothing if already started. */
  public final synchronized boolean start(Context context) {
    return start(context, ProcessLifecycleOwner.get().getLifecycle());
  }

  private final synchronized boolean start(Context context, Lifecycle lifecycle) {
    // Second and later calls return false without touching the file or adding another observer.
    if (started) {
      return false;
    }
    started = true;

    String filesDir = String.valueOf(context.getFilesDir());
    String sep = File.separator;
    String tag = this.tag;
    // The capacity counts the files directory, the "/" literal, the separator and the tag.
    StringBuilder markerPathBuilder =
        new StringBuilder(filesDir.length() + 1 + sep.length() + tag.length());
    markerPathBuilder.append(filesDir).append("/").append(sep).append(tag);
    markerPath = markerPathBuilder.toString();

    // Runs before the observer is registered, so a marker written by this run's onResume cannot be
    // taken for one left over.
    runTasksAndDelete();
    lifecycle.addObserver(this);
    // Covers a start made while already resumed, when no fresh onResume would otherwise write the
    // marker.
    if (lifecycle.getCurrentState().isAtLeast(RESUMED)) {
      createMarker();
    }
    return true;
  }

  /** Add a task to be run when the marker is found. */
  public final synchronized void addCleanupTask(CleanupTask task) {
    tasks.add(task);
  }
}
