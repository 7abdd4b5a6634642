package com.google.android.libraries.navigation.internal.visibility;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import com.google.android.libraries.navigation.internal.base.Absent;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.base.Pair;
import com.google.android.libraries.navigation.internal.geometry.Rects;
import com.google.android.libraries.navigation.internal.impressions.ConfigStore;
import com.google.android.libraries.navigation.internal.impressions.ImpressionData;
import com.google.android.libraries.navigation.internal.impressions.ImpressionHost;
import com.google.android.libraries.navigation.internal.impressions.RouteCallback;
import com.google.android.libraries.navigation.internal.logproto.ElementProto;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.tags.ViewTags;
import com.google.android.libraries.navigation.internal.viewlogging.ViewLogging;
import com.google.android.libraries.navigation.internal.visualelements.ImpressionInfo;
import com.google.android.libraries.navigation.internal.visualelements.LoggingExtra;

import java.lang.ref.WeakReference;

/**
 * Tracks impressions of {@link View}s and dispatch the outcomes back to concrete views after
 * they have been shown <b>on-screen</b> (not necessarily to users). Note that visibility tracking
 * of a view won't begin unless the view carries a {@link LoggingExtra} (see
 * {@link ViewLogging#getLoggingExtra(View)}).
 *
 * @see ViewAttachment for details on how this class is used.
 */
public final class VisibilityTracker
    implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {

  /**
   * The key in {@link View#setTag(int, Object)} that caches the instance of {@link VisibilityTracker} on
   * a {@link View}.
   */
  public static final int tagKey = ViewTags.VISIBILITY_TRACKER;

  private final View view;
  private final ConfigStore dispatcher;

  private final boolean useRootView;

  /** Whether the initial draw has happened. Set false when reattached to a new window. */
  private boolean drawn;

  private WeakReference<ImpressionHost> lastHost = new WeakReference<>(null);

  private Optional2<ImpressionInfo> lastState =
      (Optional2<ImpressionInfo>) (Optional2) Absent.INSTANCE;

  private Rect visibleRect = new Rect();

  private final int[] location = new int[2];

  /**
   * Creates an instance of {@link VisibilityTracker}.
   */
  VisibilityTracker(View view, ConfigStore dispatcher, boolean useRootView) {
    this.useRootView = useRootView;
    this.view = view;
    this.dispatcher = dispatcher;
  }

  /**
   * Sends a final zero-percent report with an empty rect to the last host, then forgets both. Does
   * nothing if the host was collected or no state is held, so a second call never reports twice.
   */
  private void clearState() {
    ImpressionHost host = lastHost.get();
    ImpressionInfo state = lastState.orNull();
    if (host == null || state == null) {
      return;
    }
    host.reportVisibility(state, Rects.EMPTY, 0);
    lastHost.clear();
    lastState = (Optional2<ImpressionInfo>) (Optional2) Absent.INSTANCE;
  }

  private boolean isVisibleOnScreen() {
    LoggingExtra extra = ViewLogging.getLoggingExtra(view);
    // Views without a logging extra, or with the EMPTY one, are never reported.
    if (extra == null || extra.equals(LoggingExtra.EMPTY)) {
      return false;
    }
    final int width = view.getWidth(), height = view.getHeight();
    // Zero size rules a view out only for VISIBILITY_VISIBLE. Other visibilities go on as a single
    // point at the view's location.
    if (extra.visibility.get()
            == ElementProto.VisibilityInfo.Visibility.VISIBILITY_VISIBLE
        && (width == 0 || height == 0)) {
      return false;
    }

    view.getLocationOnScreen(location);
    int left = location[0], top = location[1];
    // Edges are inclusive here: a 100-pixel-wide view at x=10 spans 10 to 109.
    int right = width == 0 ? left : left + width - 1;
    int bottom = height == 0 ? top : top + height - 1;
    return overlaps(left, top, right, bottom);
  }

  @Override
  public boolean onPreDraw() {
    // Always returns true so the draw goes ahead. drawn limits reporting to one pass until
    // reattach or attach().
    if (drawn || !isVisibleOnScreen()) {
      return true;
    }
    Pair found = dispatcher.hostFor(view);
    ImpressionHost host = (ImpressionHost) found.first;
    ImpressionData info = host.createData(view);
    ViewLogging.setImpressionData(view, info);
    // 标记该视图已绘制。
    drawn = true;
    boolean resumed = (Boolean) found.second;
    if (!host.isEnabled() || !resumed) {
      return true;
    }
    final ImpressionInfo state = info.impressionInfo;
    if (state == null) {
      return true;
    }
    Optional2<ImpressionInfo> newState = Optional2.of(state);
    // When the state changes, the old state is first reported as zero to the old host.
    if (lastState.isPresent() && !lastState.equals(newState)) {
      clearState();
    }
    lastState = newState;
    lastHost = new WeakReference<>(host);
    Rect screenRect = getScreenRect(view);
    Rect visibleTarget = new Rect();
    // No overlap with the visible frame is reported as zero with an empty rect.
    if (visibleTarget.setIntersect(visibleRect, screenRect)) {
      int visiblePercent = visiblePercent(screenRect, visibleTarget);
      host.reportVisibility(state, visibleTarget, visiblePercent);
    } else {
      host.reportVisibility(
          state, Rects.EMPTY, 0);
    }
    return true;
  }

  @Override
  public void onGlobalLayout() {}

  @Override
  public void onViewAttachedToWindow(View v) {
    // Reset so the first draw in the new window reports again. The visible frame is taken from the
    // root's tracker or from the display size.
    drawn = false;
    if (useRootView) {
      WindowRectTracker tracker = WindowRectTracker.forView(v.getRootView());
      visibleRect = tracker.getVisibleFrame();
    } else {
      WindowManager windowManager = (WindowManager) v.getContext().getSystemService(
          Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getRectSize(visibleRect);
    }
    ViewTreeObserver observer = v.getViewTreeObserver();
    observer.addOnPreDrawListener(this);
    observer.addOnGlobalLayoutListener(this);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // Listeners are removed before the final zero report, so no further draw can report after
    // detach.
    ViewTreeObserver observer = v.getViewTreeObserver();

    observer.removeOnPreDrawListener(this);

    observer.removeOnGlobalLayoutListener(this);

    // Clears the caches.
    clearState();
    ViewLogging.setImpressionData(view, (ImpressionData) null);
  }

  /**
   * Stops tracking {@code view}; has no effect if the given view has never been tracked.
   */
  @Deprecated
  public static void untrack(View view) {
    // Clears the tag first, so a later attach creates a new tracker.
    VisibilityTracker tracker = (VisibilityTracker) view.getTag(tagKey);
    if (tracker != null) {
      view.setTag(tagKey, null);
      if (ViewCompat.isAttachedToWindow(view)) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnPreDrawListener(tracker);
        observer.removeOnGlobalLayoutListener(tracker);
      }
      // Dispatches a final impression with an empty visible rect.
      tracker.clearState();
      ViewLogging.setImpressionData(view, (ImpressionData) null);
      view.removeOnAttachStateChangeListener(tracker);
    }
  }

  private Rect getScreenRect(View v) {
    v.getLocationOnScreen(location);
    int left = location[0], top = location[1];
    // Unlike isVisibleOnScreen, right and bottom are exclusive here.
    return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
  }

  /**
   * Returns true if the given bounds overlaps with {@code visibleRect}.
   */
  private boolean overlaps(int left, int top, int right, int bottom) {
    // The view's right and bottom are inclusive, while visibleRect's are exclusive.
    return right >= visibleRect.left
        && left < visibleRect.right
        && bottom >= visibleRect.top
        && top < visibleRect.bottom;
  }

  private static int visiblePercent(Rect boundsOnScreen, Rect intersection) {
    if (boundsOnScreen.isEmpty() || intersection.isEmpty()) {
      return 0;
    }
    // Example: 100x100 bounds and a 50x33 intersection give (165000 + 5000) / 10000 = 17.
    // intersectionArea * 100 fits an int only for areas below about 21.4 million pixels.
    int overallArea = boundsOnScreen.width() * boundsOnScreen.height();
    int intersectionArea = intersection.width() * intersection.height();
    // Adds overallArea / 2 to round fractions up.
    return Math.min(100, (intersectionArea * 100 + overallArea / 2) / overallArea);
  }

  public static class DefaultViewAttachment implements ViewAttachment {

    private final RouteCallback routeCallback;
    private final ConfigStore dispatcher;

    public DefaultViewAttachment(
        RouteCallback routeCallback,
        ConfigStore dispatcher,
        SettingsStore settingsStore) {
      this.routeCallback = routeCallback;
      this.dispatcher = dispatcher;
    }

    /**
     * Creates a new {@link VisibilityTracker} instance for the given {@code view}, or returns the
     * existing one if the view is already being tracked; in any case, the view will be marked as
     * being impressed, so {@link ImpressionHost#reportVisibility(ImpressionInfo, Rect, int)}
     * will be called the next available time it draws onscreen.
     */
    @Deprecated
    private VisibilityTracker getOrCreateTracker(View view) {
      VisibilityTracker tracker = (VisibilityTracker) view.getTag(tagKey);
      if (tracker == null) {
        tracker = new VisibilityTracker(view, dispatcher, /* useRootView= */ false);
        // According to {@link View#setTag(int, Object)}:
        // The key must be an ID resource identifier.
        view.setTag(tagKey, tracker);
        view.addOnAttachStateChangeListener(tracker);
        // The attach callback does not fire for a view that is already attached, so it is called
        // directly.
        if (ViewCompat.isAttachedToWindow(view)) {
          tracker.onViewAttachedToWindow(view);
        }
      }
      // Reset even for an existing tracker, so every attach call leads to a report on the next
      // on-screen draw.
      tracker.drawn = false;
      return tracker;
    }

    @Override
    public void attach(View view) {
      getOrCreateTracker(view);
    }

    @Override
    public void detach(View view) {
      VisibilityTracker.untrack(view);
    }
  }
}
