package com.google.android.apps.gmm.renderer;

import java.util.List;

/**
 * A queue of items to be rendered.
 */
public interface RenderQueue {
  /**
   * Sets the time of the frame being drawn.
   */
  void setFrameTime(long now);

  /**
   * Adds an item to the queue.
   */
  void add(RenderItem item);

  /**
   * Clears all items from the queue.
   */
  void clear();

  /**
   * Removes an item from the queue.
   */
  void remove(RenderItem item);

  /**
   * Returns true if the item is in the queue.
   */
  boolean contains(RenderItem item);

  /**
   * Returns the list of items to render.
   */
  List<RenderItem> collect(GlWorker glWorker);
}
