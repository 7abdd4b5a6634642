package com.google.android.libraries.navigation.internal.visibility;

import android.graphics.Rect;
import android.view.View;

import com.google.android.libraries.navigation.internal.resourceids.VisibleFrameIds;

import java.lang.ref.WeakReference;

/**
 * Track and query the current visible rectangle of the app window.
 *
 * <p>Do not create `WindowRectTracker` manually; use {@link WindowRectTracker#forView} to create,
 * or reuse an existing one.
 */
public final class WindowRectTracker implements View.OnAttachStateChangeListener {

  private static final int tagKey = VisibleFrameIds.VISIBLE_FRAME;

  private final Rect visibleRect = new Rect();

  private final int[] location = new int[2];

  private final WeakReference<View> viewRef;

  private WindowRectTracker(View view) {
    viewRef = new WeakReference<>(view);
  }

  /**
   * Returns the {@link WindowRectTracker} of the given view, creating one if none is attached.
   */
  public static synchronized WindowRectTracker forView(View decorView) {
    // Synchronized on the class, so two callers cannot both tag the same view. A tag of another
    // type is overwritten.
    Object tag = decorView.getTag(tagKey);
    if (tag instanceof WindowRectTracker) {
      return (WindowRectTracker) tag;
    }
    WindowRectTracker newTracker = new WindowRectTracker(decorView);
    newTracker.attachTag();
    return newTracker;
  }

  /** Attach the tracker to the view. */
  private void attachTag() {
    View view = viewRef.get();
    if (view == null) {
      return;
    }
    view.setTag(tagKey, this);
    view.addOnAttachStateChangeListener(this);
  }

  @Override
  public void onViewAttachedToWindow(View v) {}

  @Override
  public void onViewDetachedFromWindow(View v) {
    // Emptying the cache makes the next getVisibleFrame recompute the frame.
    synchronized (visibleRect) {
      visibleRect.setEmpty();
    }
  }

  /**
   * Returns a copy of the window's visible display frame, computing it when none is cached.
   */
  public Rect getVisibleFrame() {
    synchronized (visibleRect) {
      // An empty rect means "not cached", so a truly empty frame is recomputed on every call.
      // Copies are returned so callers cannot change the cache.
      if (!visibleRect.isEmpty()) {
        return new Rect(visibleRect);
      }
      View view = viewRef.get();
      if (view == null) {
        // Once the view has been collected, a copy of the cached rect is returned, which is empty
        // here.
        return new Rect(visibleRect);
      }
      view.getWindowVisibleDisplayFrame(visibleRect);
      return new Rect(visibleRect);
    }
  }
}
