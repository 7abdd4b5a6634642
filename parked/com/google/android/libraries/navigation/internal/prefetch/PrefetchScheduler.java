/*
 * Sends tile prefetch loads to a TileLoader in batches, taking tiles from the subclass's nextItem
 * until the batch size from the settings is reached or no item is left. onReady posts doPrefetch
 * to the navigation pool. schedule either posts runNow after a delay or, when the loader's idle
 * delay is zero, issues a batch at once. Each counted load result reaches PrefetchListener, which
 * posts onResult; that lowers the in-flight count, counts hits and schedules again with a delay
 * picked by whether any load hit. A new batch starts only while enabled, canRun, nothing is
 * scheduled and no load is in flight.
 */
package com.google.android.libraries.navigation.internal.prefetch;

import com.google.android.libraries.navigation.internal.fetchpriority.FetchPriorities;
import com.google.android.libraries.navigation.internal.indoor.TileData;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;
import com.google.android.libraries.navigation.internal.threads.Executor2;
import com.google.android.libraries.navigation.internal.threads.ThreadPool;
import com.google.android.libraries.navigation.internal.tileloader.LoadListener;
import com.google.android.libraries.navigation.internal.tileloader.LoadResult;
import com.google.android.libraries.navigation.internal.tileloader.TileLoadObserver;
import com.google.android.libraries.navigation.internal.tileloader.TileLoader;

/**
 * Prefetches tiles in batches, scheduling the next batch once the loads of the previous one
 * have finished.
 */
abstract class PrefetchScheduler implements TileLoadObserver {
  private static final Logger2 logger = Logger2.forName("com/google/android/libraries/navigation/internal/wq/j");

  private final PrefetchListener listener = new PrefetchListener();
  private final VehicleModel settings;
  public final Executor2 scheduler;
  private final TileLoader loader;
  private final String tag;

  public boolean enabled = true;
  private boolean canRun = true;
  /**
   * True while a delayed runNow is pending, so that further schedule calls do not post a second
   * run.
   */
  private boolean scheduled;
  /**
   * Loads issued by prefetchAll whose results have not yet been handled by onResult; schedule
   * waits for this to reach zero.
   */
  private int inFlight;
  /**
   * Hits since the start of the current batch; prefetchAll resets it.
   */
  private int hitCount;


  public PrefetchScheduler(
      VehicleModel settings, Executor2 scheduler, TileLoader loader, String tag) {
    this.scheduler = scheduler;
    this.loader = loader;
    this.settings = settings;
    this.tag = tag;
  }

  @Override
  public synchronized void onReady() {
    if (enabled) {
      scheduler.execute(this::doPrefetch, ThreadPool.NAVIGATION_INTERNAL);
    }
  }

  /**
   * Cancels the scheduling of any further prefetching.
   */
  public synchronized void disable() {
    enabled = false;
  }

  /**
   * Called on the navigation thread pool to prefetch some more tiles.
   */
  protected abstract void doPrefetch();

  /**
   * @return if there are more items, the next item to prefetch.
   */
  protected abstract TileState nextItem();

  /**
   * Runs the prefetch scheduler immediately.
   */
  final void runNow() {
    // Cleared first so that schedule is not turned away by the very run that is now executing.
    scheduled = false;
    schedule(0);
  }

  protected final synchronized void markReady() {
    canRun = true;
  }

  final synchronized void onResult(int result) {
    inFlight--;
    if (result == Outcome.HIT) {
      hitCount++;
    }
    // Example: for a batch of three loads with one hit, the first two results return early in
    // schedule because inFlight is still above zero; the third brings inFlight to 0 and, with
    // hitCount 1, uses delayWithHits.
    schedule(hitCount == 0 ? settings.delayWithoutHits() : settings.delayWithHits());
  }

  protected final synchronized void schedule(long delay) {
    if (!enabled || !canRun || scheduled || inFlight > 0) {
      return;
    }

    // Short delays are replaced by the loader's own delay.
    if (delay <= 4L) {
      delay = loader.getIdleDelay(400L);
      if (delay == 0) {
        prefetchAll();
        return;
      }
    }

    scheduler.executeDelayed(this::runNow, ThreadPool.NAVIGATION_INTERNAL, delay);
    scheduled = true;
  }

  private void prefetchAll() {
    hitCount = 0;
    int nextPrefetchSize = settings.prefetchBatchSize();
    for (int i = 0; i < nextPrefetchSize; i++) {
      TileState state = nextItem();
      if (null == state) {
        // With no items left, schedule refuses to run until markReady sets canRun again.
        canRun = false;
        break;
      }
      loader.load(state,
          listener, FetchPriorities.Level.Source.PREFETCH_ROUTE);
      inFlight++;
    }
  }

  @Override
  public void onTileEvent(TileState state, int eventType) {}

  @Override
  public void onTileUpdated(TileState state, TileData data, TileData one) {}

  private final class PrefetchListener implements LoadListener {

    @Override
    public void onLoaded(TileState tile, LoadResult result, TileData data,
        TileData oldData) {
      // Results of this kind return without posting onResult.
      if (result.equals(LoadResult.NOT_FOUND_LOCALLY)) {
        return;
      }
      // Any load that produced data counts as a hit; null data counts as a miss.
      final int outcome = null == data ? Outcome.MISS : Outcome.HIT;
      synchronized (PrefetchScheduler.this) {
        if (!enabled) {
          return; // Disabled since the load was scheduled.
        }
        // onResult is posted to the navigation pool rather than called on the loader's callback
        // thread.
        scheduler.execute(() -> onResult(outcome), ThreadPool.NAVIGATION_INTERNAL);
      }
    }
  }

  private static final class Outcome {
    public static final int HIT = 1;
    public static final int MISS = 2;
    private static final int[] VALUES = buildValues();
    private static int[] buildValues() {
      return new int[] {
          HIT,
          MISS,
      };
    }
  }

  public void unregister() {
    // Stops this scheduler from receiving the loader's onReady and tile events.
    loader.unregister(this);
  }
}
