/*
 * Measures basemap frame rate per renderer id and reports it to metric sinks, tagged by the
 * fragment on screen. Callers register renderers with setRenderer, may set an expected frame rate,
 * and call onRendererFrame on each frame. That call feeds any running FrameRateTracker and then
 * lets the renderer's RendererState decide whether to start or stop a measurement. A stopped
 * measurement is reported on the UI thread, where the current fragment picks the counter set. Once
 * register installs ActivityLifecycleListener, it keeps activityTracker pointing at the foreground
 * FragmentActivity and discards running measurements whenever an activity pauses, stops or is
 * destroyed.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.navigation.internal.activitytracking.FragmentActivityTracker;
import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.clearcutcontrol.ClearcutController;
import com.google.android.libraries.navigation.internal.fragments.TrackedFragment;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.maprenderer.FeatureTags;
import com.google.android.libraries.navigation.internal.metrics.FragmentJankMetrics;
import com.google.android.libraries.navigation.internal.metrics.JankCounters;
import com.google.android.libraries.navigation.internal.metrics.JankMetrics;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.veconstants.DirectionsElements;
import com.google.android.libraries.navigation.internal.veconstants.NavigationElements;
import com.google.android.libraries.navigation.internal.veconstants.PlaceElements;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BasemapPerfManager {
    /**
     * Null while no FragmentActivity is tracked, in which case reports fall under
     * UNTRACKED_FRAGMENT.
     */
    public FragmentActivityTracker activityTracker;
    /** The activity that activityTracker follows. */
    Activity trackedActivity;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this, (byte) 0);
    private final Clock clock;
    private final ClearcutController metricsRecorder;
    private final Application application;
    private final Executor2 uiExecutor;
    /**
     * Keyed by renderer id; entries are added or removed by setRenderer, and clearRenderers
     * empties it when an activity is destroyed.
     */
    private final Map<Integer, RendererState> rendererStates;
    /**
     * Holds a tracker only between startMeasurement and stopMeasurement for that id; reset clears
     * it, so measurements cut off by a lifecycle change are never reported.
     */
    private final Map<Integer, FrameRateTracker> measurements;

    BasemapPerfManager(Clock clock, ClearcutController clearcutController, Context context, Executor2 uiExecutor) {
        this.clock = clock;
        this.metricsRecorder = clearcutController;
        // The context must be the Application itself; any other Context makes this cast throw
        // ClassCastException.
        this.application = (Application) context;
        this.uiExecutor = uiExecutor;
        this.rendererStates = new ConcurrentHashMap<>();
        this.measurements = new ConcurrentHashMap<>();
    }

    /**
     * Checks in order: no tracker gives UNTRACKED_FRAGMENT, and no current fragment gives
     * HOME_FRAGMENT_NAME. Otherwise it tries the current fragment itself, then its direct child
     * fragments in the child manager's order, and returns the first type classifyFragment
     * recognises. Deeper descendants are not searched.
     */
    private final FragmentJankMetrics getFragmentType() {
        FragmentActivityTracker fragmentActivityTracker = this.activityTracker;
        if (fragmentActivityTracker == null) {
            return FragmentJankMetrics.UNTRACKED_FRAGMENT;
        }
        Fragment currentFragment = fragmentActivityTracker.getCurrentFragment();
        if (currentFragment == null) {
            return FragmentJankMetrics.HOME_FRAGMENT_NAME;
        }
        if (currentFragment instanceof TrackedFragment) {
            FragmentJankMetrics fragmentType = classifyFragment((TrackedFragment) currentFragment);
            if (fragmentType != FragmentJankMetrics.UNTRACKED_FRAGMENT) {
                return fragmentType;
            }
        }
        Iterator<Fragment> it = currentFragment.getChildFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (fragment instanceof TrackedFragment) {
                FragmentJankMetrics fragmentType = classifyFragment((TrackedFragment) fragment);
                if (fragmentType != FragmentJankMetrics.UNTRACKED_FRAGMENT) {
                    return fragmentType;
                }
            }
        }
        return FragmentJankMetrics.UNTRACKED_FRAGMENT;
    }

    private final void updateState(int i) {
        RendererState rendererState = this.rendererStates.get(Integer.valueOf(i));
        if (rendererState == null || rendererState.getRenderer() == null) {
            return;
        }
        // The start check comes first, so one frame causes at most one transition.
        if (rendererState.shouldStartMeasurement()) {
            rendererState.state = 2;
            startMeasurement(i);
        } else if (rendererState.shouldStopMeasurement()) {
            rendererState.state = 3;
            stopMeasurement(i);
        }
    }

    /**
     * Until this runs, the listener cannot set activityTracker or reset measurements on lifecycle
     * events.
     */
    final void register() {
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Running measurements are dropped without being reported, but renderer registrations survive.
     * The tracker is dropped only for its own activity: the previous activity's stop or destroy
     * arrives after the next one has resumed and set its tracker.
     */
    final void reset(Activity activity) {
        if (activity == this.trackedActivity) {
            this.activityTracker = null;
            this.trackedActivity = null;
        }
        // Clears every renderer's measurement, not only those of renderers drawing in the given
        // activity.
        this.measurements.clear();
    }

    final void clearRenderers() {
        this.rendererStates.clear();
    }

    private final void stopMeasurement(int i) {
        // Removing first means a later startMeasurement begins a fresh tracker; null here means no
        // measurement was running, for example after reset.
        FrameRateTracker frameRateTracker = this.measurements.remove(Integer.valueOf(i));
        if (frameRateTracker == null) {
            return;
        }
        frameRateTracker.endTime = this.clock.now();
        reportMetrics(frameRateTracker);
    }

    public final void setRenderer(int i, FeatureTags featureTags) {
        // A null FeatureTags unregisters the renderer; a non-null one replaces any earlier
        // RendererState, so a frame rate set before is not carried over and setRendererFrameRate
        // must be called again.
        if (featureTags == null) {
            this.rendererStates.remove(Integer.valueOf(i));
        } else {
            this.rendererStates.put(Integer.valueOf(i), new RendererState(featureTags));
        }
    }

    private final void startMeasurement(int i) {
        // Only logs: the put below still replaces the running tracker, and that tracker's frames
        // are discarded without a report.
        if (this.measurements.containsKey(Integer.valueOf(i))) {
            SdkLogger.logMessage("Basemap performance measurement has already been started for rendererId %d - it should be stopped first.", Integer.valueOf(i));
        }
        RendererState rendererState = this.rendererStates.get(Integer.valueOf(i));
        if (rendererState == null || rendererState.getRenderer() == null) {
            return;
        }
        // The tracker copies the renderer's frame rate now, so later setRendererFrameRate calls
        // affect only the next measurement.
        this.measurements.put(Integer.valueOf(i), new FrameRateTracker(this.clock.now(), rendererState.frameRate));
    }

    public final void setRendererFrameRate(int i, long j) {
        RendererState rendererState = this.rendererStates.get(Integer.valueOf(i));
        if (rendererState != null) {
            // Narrowing keeps the low 32 bits: 60 stays 60, but 4294967356 (2^32 + 60) also
            // becomes 60.
            rendererState.frameRate = (int) j;
        }
    }

    public final void onRendererFrame(int i) {
        // Recording before updateState means the frame that ends a measurement is counted in it,
        // while the frame that starts one is not, because its tracker is created afterwards.
        recordFrame(i);
        updateState(i);
    }

    // Maps the fragment's visual element to the fragment type used for jank metrics.
    private static FragmentJankMetrics classifyFragment(TrackedFragment trackedFragment) {
        BaseVisualElement visualElement = trackedFragment.getLoggingContext().getVisualElement();
        if (visualElement == PlaceElements.SEARCH_LIST) {
            return FragmentJankMetrics.SEARCH_LIST_FRAGMENT;
        }
        if (visualElement == NavigationElements.NAVIGATION_PAGE) {
            return FragmentJankMetrics.NAVIGATION_FRAGMENT;
        }
        // Comparisons are by identity; the three directions elements map to DIRECTIONS_FRAGMENT
        // and the two placesheet elements to PLACESHEET_FRAGMENT.
        if (visualElement != DirectionsElements.DIRECTIONS_PAGE && visualElement != DirectionsElements.DIRECTIONS_TRIP_CARD
                && visualElement != DirectionsElements.DIRECTIONS_DETAILS) {
            if (visualElement != PlaceElements.PLACESHEET && visualElement != PlaceElements.PLACESHEET_CARD) {
                return FragmentJankMetrics.UNTRACKED_FRAGMENT;
            }
            return FragmentJankMetrics.PLACESHEET_FRAGMENT;
        }
        return FragmentJankMetrics.DIRECTIONS_FRAGMENT;
    }

    private final void reportMetrics(FrameRateTracker frameRateTracker) {
        // Trackers without data produce no report at all.
        if (frameRateTracker.hasData()) {
            // The fragment is classified when this task runs on the UI thread, not when the
            // measurement started or stopped, so a screen change in between tags the report with
            // the new screen.
            this.uiExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    BasemapPerfManager basemapPerfManager = BasemapPerfManager.this;
                    FrameRateTracker tracker = frameRateTracker;
                    JankCounters counters = basemapPerfManager.getFragmentType().getCounters(tracker.getState());
                    // A null counter set skips all six recordings.
                    if (counters == null) {
                        return;
                    }
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.actualFps)).record(tracker.getFrameRate());
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.percentageFps)).record(tracker.getFrameRatePercent());
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.percentageFpsFullFrameRate)).record(tracker.getGoodFramePercent());
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.percentageFpsHalfFrameRate)).record(tracker.getOkFramePercent());
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.maxFrameTimeMs)).record(tracker.maxFrameGap);
                    ((MetricSink) basemapPerfManager.metricsRecorder.getSink(counters.percentageFpsPerZoomLevel)).record(JankMetrics.bucketIndex(tracker.getFrameRatePercent(), tracker.getAverageFrameTime()));
                }
            }, ThreadPool.UI_THREAD);
        }
    }

    private final void recordFrame(int i) {
        // Frames from unregistered renderers, or from ones whose RendererState has no renderer,
        // are ignored entirely, including the saveState step.
        RendererState rendererState = this.rendererStates.get(Integer.valueOf(i));
        if (rendererState == null || rendererState.getRenderer() == null) {
            return;
        }
        FrameRateTracker frameRateTracker = this.measurements.get(Integer.valueOf(i));
        if (frameRateTracker != null) {
            frameRateTracker.recordFrame(this.clock.now(), rendererState.lastUpdateTime, rendererState.getZoom(), rendererState.hasCameraMoved(), rendererState.hasZoomChanged(), rendererState.hasTiltChanged(), rendererState.hasBearingChanged());
        }
        // Runs on every frame, whether or not a measurement is running, and only after the tracker
        // has read this state's values.
        rendererState.saveState(this.clock.now());
    }
}
