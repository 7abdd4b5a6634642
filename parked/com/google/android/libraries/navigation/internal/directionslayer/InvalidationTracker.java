/*
 * Accumulates per-guidance screen bounds and reports them on the event bus as one RouteBoundsEvent
 * after a delay. setItems defines which guidance items are tracked and resets all bounds.
 * markDirty merges or clears bounds for a tracked item and arms a single delayed flush, and
 * flushDirtyRects builds the event in item order. Shared state is guarded by the instance monitor,
 * while the bus post happens outside it.
 */
package com.google.android.libraries.navigation.internal.directionslayer;

import android.graphics.Rect;
import android.util.LongSparseArray;

import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.ky;
import com.google.android.libraries.navigation.internal.aav.mn_2;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.geometry.Bounds;
import com.google.android.libraries.navigation.internal.routedata.RouteBounds;
import com.google.android.libraries.navigation.internal.routedata.RouteBoundsEvent;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

import java.util.Iterator;

/** Collects per-item screen bounds and posts them to the event bus in batches. */
final class InvalidationTracker {

  private final Executor2 scheduler;
  private final EventBus dispatcher;
  /**
   * Keyed by Guidance.id, so items with the same id share one accumulated rectangle. Entries
   * survive flushes and are dropped only by setItems or a null rect.
   */
  private final LongSparseArray<Bounds> dirtyRects = new LongSparseArray<Bounds>();
  private ey<Guidance> pendingItems = (ey<Guidance>) (ey) ky.a;
  /**
   * True from the first markDirty after a flush until that flush runs, so a burst of updates
   * schedules one task.
   */
  private boolean flushScheduled;

  InvalidationTracker(Executor2 scheduler, EventBus dispatcher) {
    this.scheduler = scheduler;
    this.dispatcher = dispatcher;
  }

  final synchronized void setItems(Iterable<Guidance> items) {
    this.pendingItems = ey.a(items);
    this.dirtyRects.clear();
  }

  final void markDirty(Guidance item, Bounds rect) {
    synchronized (this) {
      // Updates for items outside the last setItems call are ignored and do not schedule a flush.
      if (!this.pendingItems.contains(item)) {
        return;
      }
      if (rect == null) {
        this.dirtyRects.remove(item.id);
      } else {
        Bounds existing = this.dirtyRects.get(item.id);
        if (existing == null) {
          existing = new Bounds(0.0f, 0.0f, 0.0f, 0.0f);
          this.dirtyRects.put(item.id, existing);
        }
        // Successive rects for the same id are merged by union rather than replacing one another.
        existing.union(rect);
      }
      // Updates arriving within the delay are posted together.
      if (!this.flushScheduled) {
        this.flushScheduled = true;
        this.scheduler.scheduleDelayed(
            this::flushDirtyRects,
            ThreadPool.BACKGROUND_THREADPOOL,
            500L);
      }
    }
  }

  final void flushDirtyRects() {
    du regions;
    synchronized (this) {
      regions = ea_2.a(this.pendingItems.size());
      Iterator iter = (mn_2) this.pendingItems.iterator();
      while (iter.hasNext()) {
        Guidance item = (Guidance) iter.next();
        Bounds rect = this.dirtyRects.get(item.id);
        // Items with no rect are left out. Edges are rounded with Math.round, so 10.5 becomes 11
        // and 10.4 becomes 10.
        if (rect != null) {
          regions.b(
              RouteBounds.create(item, new Rect(
                  Math.round(rect.left),
                  Math.round(rect.top),
                  Math.round(rect.right),
                  Math.round(rect.bottom))));
        }
      }
      // Cleared inside the lock, so a markDirty racing with this flush schedules a new flush
      // instead of being lost.
      this.flushScheduled = false;
    }
    // Posted even when no item has bounds, so listeners can receive an empty batch.
    this.dispatcher.post(RouteBoundsEvent.create((ea_2) regions.a()));
  }
}
