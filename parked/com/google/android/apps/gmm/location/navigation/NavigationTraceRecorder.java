/*
 * Keeps a bounded, time-ordered buffer of navigation events. When random sampling picks an event,
 * it cuts out the span from 25 seconds before to 10 seconds after that moment and encodes it as a
 * compact trace message for the sink. Each public on* handler turns its input into a StateHolder
 * through newEntry, which reuses the oldest entry once the buffer is full and first folds that
 * entry's payload into snapshot fields. The handler then appends the entry through enqueue, which
 * keeps timestamps non-decreasing. Sampling draws from a seeded Random and widens the shared
 * window fields; a trace is built, the window reset and the result handed to the sink when an
 * appended entry lands past the window end, or when onPeriodicTickFlush is called directly.
 * buildTrace replays the snapshot and the entries before the window to find the starting state,
 * then writes times, positions and route geometry as deltas against the first positioned entry in
 * the window.
 */
package com.google.android.apps.gmm.location.navigation;

import android.location.Location;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.Polyline;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.libraries.navigation.internal.aek.bw;
import com.google.android.libraries.navigation.internal.aer.af_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.Random;

/**
 * The pending deque is the monitor guarding the buffer and the snapshot fields that newEntry
 * writes. The window fields and the change-detection fields (mode, networkConnected, navigating,
 * currentPoint) are also read and written outside it.
 */
public final class NavigationTraceRecorder {
    /**
     * Span kept after a sampled moment: a hit at t=100000 pushes windowEnd to at least 110000.
     */
    private static final long WINDOW_AFTER_MS = 10000L;
    /**
     * Span kept before a sampled moment: the same hit pulls windowStart down to at most 75000, so
     * one isolated hit gives a 35000-wide window.
     */
    private static final long WINDOW_BEFORE_MS = 25000L;
    /**
     * Status value (the c of an hw.f_2) as of the newest evicted entry that carried one. Like the
     * other snapshot fields, it only changes when newEntry evicts an entry, and buildTrace starts
     * its replay from it.
     */
    private boolean currentFlag;
    /**
     * Latest quantized cell passed to onPosition, used only to drop repeats of the same cell; it
     * is separate from lastPoint, which follows evictions.
     */
    private IntPair currentPoint;
    /**
     * Newest evicted bw.l_2 payload; stays null until such an entry is evicted, and buildTrace
     * emits a starting audio event only when a value exists.
     */
    private com.google.android.libraries.navigation.internal.bw.l_2 guidance;
    /**
     * Mode from the newest evicted af_2 payload; starts at WALK, so a trace built before any mode
     * entry is evicted or replayed reports WALK.
     */
    private af_2 lastMode;
    /**
     * Position cell from the newest evicted IntPair payload; starts at (0,0), which buildTrace
     * treats as no starting position.
     */
    private IntPair lastPoint;
    /**
     * Network flag from the newest evicted NETWORK entry; starts false, matching networkConnected,
     * so it is never null when buildTrace unboxes it.
     */
    private Boolean lastNetworkConnected;
    /**
     * Compared against Random.nextFloat(), which lies in [0,1): a rate of 0 never keeps, a rate of
     * 1 or more always keeps, and 0.25 keeps about one check in four.
     */
    private final float locationSampleRate;
    /**
     * Capacity of pending; newEntry evicts once the size reaches this value.
     */
    private final int maxEntries;
    /**
     * Live mode, used by setMode to record only real changes; lastMode is the evicted counterpart
     * used by buildTrace.
     */
    private af_2 mode;
    /**
     * Live status, compared by onStatusChanged so only changes are recorded; starts false.
     */
    private boolean navigating;
    /**
     * Live network flag, compared by onConnectivity so a NETWORK entry is added only when the
     * value flips.
     */
    private Boolean networkConnected;
    /**
     * Entries in append order with non-decreasing timestamps, oldest at the front, holding at most
     * maxEntries entries.
     */
    private final Deque<StateHolder> pending;
    /**
     * Seeded in the constructor, so the same seed and the same sequence of checks give the same
     * decisions. Each check that actually runs consumes one draw, so adding or reordering checks
     * shifts every later decision.
     */
    private final Random random;
    private com.google.android.libraries.navigation.internal.go.ah_2 route;
    /**
     * Counts events of one distance subtype between recorded ones; see onDistance.
     */
    private int sampleCounter;
    /**
     * Rate for shouldKeepSensor, with the same [0,1) comparison as locationSampleRate.
     */
    private final float sensorSampleRate;
    /**
     * Route path from the newest evicted LOCATION_UPDATE whose C() was non-null; buildTrace writes
     * its samples before the window's entries.
     */
    private RoutePath stepPath;
    /**
     * Timestamp of the entry that supplied stepPath; buildTrace may move its time base back to
     * this value.
     */
    private long stepPathTime;
    /**
     * May be null, in which case built traces are discarded after the window reset.
     */
    private final SnapListener sink;
    /**
     * Its d() supplies default entry timestamps and the moment around which shouldKeepLocation and
     * shouldKeepSensor widen the window.
     */
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    /**
     * Window end, inclusive; see windowStart for the empty state.
     */
    private long windowEnd;
    /**
     * Window start, inclusive. A start greater than the end means an empty window, which is the
     * state after construction and after every flush.
     */
    private long windowStart;

    /**
     * maxEntries must be at least 1. With 0 or less, newEntry calls removeFirst on an empty deque,
     * which throws NoSuchElementException.
     */
    public NavigationTraceRecorder(int maxEntries, float locationSampleRate, float sensorSampleRate, SnapListener sink, long seed, com.google.android.libraries.navigation.internal.sw.a_2 clock) {
        this.pending = new ArrayDeque<>();
        // Both modes start at WALK, so setMode records a first change to any other mode, and a
        // repeated WALK records nothing.
        this.lastMode = this.mode = af_2.WALK;
        this.networkConnected = false;
        this.lastNetworkConnected = false;
        this.navigating = false;
        this.currentFlag = false;
        this.stepPath = null;
        this.stepPathTime = 0L;
        // MAX start and MIN end form the empty window. The min and max in extendWindow then take
        // the first sampled span as it is: a first hit at 100000 gives exactly [75000, 110000].
        this.windowStart = Long.MAX_VALUE;
        this.windowEnd = Long.MIN_VALUE;
        // Starts at 10, not 0, so the first distance event of the counted subtype is recorded at
        // once instead of after nine skips.
        this.sampleCounter = 10;
        // Because currentPoint starts at (0,0), onPosition ignores a first fix that falls in the
        // (0,0) cell.
        this.currentPoint = new IntPair(0, 0);
        this.lastPoint = new IntPair(0, 0);
        // The buffer holds at most maxEntries entries before the oldest one is recycled.
        this.maxEntries = maxEntries;
        this.locationSampleRate = locationSampleRate;
        this.sensorSampleRate = sensorSampleRate;
        this.sink = sink;
        this.random = new Random(seed);
        this.clock = clock;
    }

    /**
     * Draws once from random. On a hit it also widens the window around the clock's current time,
     * so every flag set through this check pulls the surrounding 35 seconds into the next trace.
     */
    private final boolean shouldKeepLocation() {
        if (this.random.nextFloat() < this.locationSampleRate) {
            extendWindowNow();
            return true;
        }
        return false;
    }

    /**
     * Same as shouldKeepLocation but against sensorSampleRate; used to mark location samples and
     * periodic ticks as interpolated.
     */
    private final boolean shouldKeepSensor() {
        if (this.random.nextFloat() < this.sensorSampleRate) {
            extendWindowNow();
            return true;
        }
        return false;
    }

    /**
     * Holds the buffer lock for the whole build, because buildTrace iterates pending and reads the
     * snapshot fields that newEntry writes under the same lock.
     */
    private final com.google.android.libraries.navigation.internal.abm.bh_2 buildCurrentTrace() {
        synchronized (this.pending) {
            return buildTrace(this.windowStart, this.windowEnd);
        }
    }

    /**
     * Records a raw location sample. newEntry stamps it with the location's own g field instead of
     * the clock; enqueue may still raise that time. A sensor-rate hit marks the entry interpolated
     * and widens the window around now. Null input adds nothing and consumes no random draw.
     */
    public final void onLocationSample(com.google.android.libraries.navigation.internal.gp.g_2 location) {
        if (location == null) {
            return;
        }
        StateHolder newEntry = newEntry(StateConstants.LOCATION_SAMPLE, location);
        if (shouldKeepSensor()) {
            newEntry.isInterpolated = true;
        }
        enqueue(newEntry);
    }

    /**
     * Records a processed location update. First it may mark an earlier update as final, then it
     * sets up to three sampled flags on the new entry before appending it. Null input is ignored.
     */
    public final void onLocationUpdate(com.google.android.libraries.navigation.internal.gp.g_2 location) {
        if (location == null) {
            return;
        }
        StateHolder newEntry = newEntry(StateConstants.LOCATION_UPDATE, location);
        com.google.android.libraries.navigation.internal.gp.g_2.a_2 offPathStats = location.z();
        // The check needs y() and non-null stats from z(), and a positive h. h is then compared
        // with buffer timestamps to find the last update at or before it.
        if (location.y() && offPathStats != null) {
            long j = offPathStats.h;
            if (j > 0) {
                StateHolder stateHolder = null;
                synchronized (this.pending) {
                    // The scan relies on the deque being sorted by time: it stops at the first
                    // entry later than j. Example: updates at 1000, 2000 and 3000 with j=2500
                    // select the 2000 entry; other entry types in between are passed over.
                    Iterator<StateHolder> it = this.pending.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        StateHolder next = it.next();
                        if (next.timestamp > j) {
                            break;
                        }
                        if (next.type == StateConstants.LOCATION_UPDATE) {
                            stateHolder = next;
                        }
                    }
                    // The random draw happens only when an update was found. A hit widens the
                    // window around j rather than around now before the flag is set.
                    if (stateHolder != null && sampleWindow(j)) {
                        stateHolder.isFinal = true;
                    }
                }
            }
        }
        // Each flag costs a draw only when the location reports the matching v(), s() or u(),
        // because && short-circuits. Every hit widens the window around now, and buildTrace writes
        // these sampled flags next to the location's own v/s/u values.
        if (location.v() && shouldKeepLocation()) {
            newEntry.isSnapped = true;
        }
        if (location.s() && shouldKeepLocation()) {
            newEntry.isPredicted = true;
        }
        if (location.u() && shouldKeepLocation()) {
            newEntry.isRejected = true;
        }
        // The new entry is appended only after the scan above, so the scan never selects the
        // update being recorded.
        enqueue(newEntry);
    }

    /**
     * Adds a clock-stamped entry with no payload, so buildTrace gives it no position. A
     * sensor-rate hit marks it interpolated. It builds no trace itself, although enqueue may flush
     * if the tick falls past the window end.
     */
    public final void onPeriodicTick() {
        StateHolder newEntry = newEntry(StateConstants.PERIODIC_TICK, null);
        if (shouldKeepSensor()) {
            newEntry.isInterpolated = true;
        }
        enqueue(newEntry);
    }

    /**
     * Records distance events, stamped by newEntry with their own field a instead of the clock.
     */
    public final void onDistance(com.google.android.libraries.navigation.internal.ep.d_2 event) {
        // Only every tenth event of this subtype is recorded.
        if (event instanceof com.google.android.libraries.navigation.internal.eq.d_2) {
            // The counter reaches 11 on the first event, which is recorded and resets it to 0.
            // Counts 1 to 9 are then skipped and the tenth event after the reset is recorded.
            // Events of other ep.d_2 subtypes skip this block and are always recorded.
            int i = this.sampleCounter + 1;
            this.sampleCounter = i;
            if (i < 10) {
                return;
            }
            this.sampleCounter = 0;
        }
        enqueue(newEntry(StateConstants.DISTANCE, event));
    }

    /**
     * Only events whose a is true are recorded, as payload-free clock-stamped entries. A
     * location-rate hit marks the entry stale and widens the window; events with a false consume
     * no draw.
     */
    public final void onFlagsEvent(com.google.android.libraries.navigation.internal.wc.l_2 event) {
        if (event.a) {
            StateHolder newEntry = newEntry(StateConstants.FLAGS, null);
            if (shouldKeepLocation()) {
                newEntry.isStale = true;
            }
            enqueue(newEntry);
        }
    }

    /**
     * Returns an entry ready for enqueue but not yet in the buffer. When pending holds maxEntries
     * entries, the oldest is taken off the front and reused; otherwise a new one is made. The
     * caller must append the result, or the buffer shrinks by the entry removed here.
     */
    private final StateHolder newEntry(int type, Object payload) {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        StateHolder stateHolder;
        synchronized (this.pending) {
            // Eviction happens before the new entry is appended, so the size never exceeds
            // maxEntries. Example: with maxEntries 3 and three entries held, the fourth call
            // reuses the first entry and leaves two in the deque until enqueue adds it back.
            if (this.pending.size() >= this.maxEntries) {
                stateHolder = this.pending.removeFirst();
            } else {
                stateHolder = new StateHolder((byte) 0);
            }
            // The recycled entry's payload is folded into the state snapshot before it is overwritten.
            Object obj = stateHolder.payload;
            // Most snapshot fields follow from the payload's class alone; the network flag and the
            // step path also require a matching entry type. A fresh entry has no payload yet, so
            // only a recycled one changes the snapshot.
            if (obj instanceof com.google.android.libraries.navigation.internal.go.ah_2) {
                this.route = (com.google.android.libraries.navigation.internal.go.ah_2) obj;
            }
            if (obj instanceof af_2) {
                this.lastMode = (af_2) obj;
            }
            if (obj instanceof com.google.android.libraries.navigation.internal.hw.f_2) {
                this.currentFlag = ((com.google.android.libraries.navigation.internal.hw.f_2) obj).c;
            }
            int i = stateHolder.type;
            if (i == StateConstants.NETWORK && (obj instanceof Boolean)) {
                this.lastNetworkConnected = (Boolean) obj;
            }
            if (obj instanceof com.google.android.libraries.navigation.internal.bw.l_2) {
                this.guidance = (com.google.android.libraries.navigation.internal.bw.l_2) obj;
            }
            if (obj instanceof IntPair) {
                this.lastPoint = (IntPair) obj;
            }
            // Only a non-null C() replaces the step path, so a later update without a path leaves
            // the earlier path and its time in place.
            if (i == StateConstants.LOCATION_UPDATE && (obj instanceof com.google.android.libraries.navigation.internal.gp.g_2)) {
                RoutePath path = ((com.google.android.libraries.navigation.internal.gp.g_2) obj).C();
                if (path != null) {
                    this.stepPath = path;
                    this.stepPathTime = stateHolder.timestamp;
                }
            }
        }
        // The timestamp defaults to the clock. Distance events use their own a and location
        // samples their own g, so those entries sit at the time they describe; enqueue may still
        // raise the value to keep the deque ordered.
        long now = this.clock.d();
        if (payload instanceof com.google.android.libraries.navigation.internal.ep.d_2) {
            now = ((com.google.android.libraries.navigation.internal.ep.d_2) payload).a;
        } else if (type == StateConstants.LOCATION_SAMPLE && (payload instanceof com.google.android.libraries.navigation.internal.gp.g_2)) {
            now = ((com.google.android.libraries.navigation.internal.gp.g_2) payload).g;
        }
        stateHolder.set(type, now, payload);
        return stateHolder;
    }

    /**
     * The mode from the request is applied first, so any MODE entry lands in the buffer before the
     * ROUTE_UPDATE entry carrying event.b.a.
     */
    public final void onRouteRequest(com.google.android.libraries.navigation.internal.wc.k event) {
        setMode(event.b.c().a.f);
        enqueueEntry(StateConstants.ROUTE_UPDATE, event.b.a);
    }

    /**
     * A disconnect always appends a ROUTE_UPDATE carrying ah_2.a, even when the recorder already
     * considered itself disconnected. A NETWORK entry is added only on a change. Since
     * networkConnected starts false, the first connected event is recorded and a first
     * disconnected one is not.
     */
    public final void onConnectivity(com.google.android.libraries.navigation.internal.vv.o_2 event) {
        boolean isConnected = event.b();
        if (!isConnected) {
            enqueueEntry(StateConstants.ROUTE_UPDATE, com.google.android.libraries.navigation.internal.go.ah_2.a);
        }
        if (this.networkConnected.booleanValue() != isConnected) {
            this.networkConnected = Boolean.valueOf(isConnected);
            enqueueEntry(StateConstants.NETWORK, this.networkConnected);
        }
    }

    /**
     * Mode changes from state events go through the same change filter as route requests.
     */
    public final void onStateChange(com.google.android.libraries.navigation.internal.vw.a_2 event) {
        setMode(event.a.a());
    }

    /**
     * Compares by identity with the live mode; an equal mode adds no entry and consumes no draw.
     */
    private final void setMode(af_2 mode) {
        if (mode != this.mode) {
            this.mode = mode;
            enqueueEntry(StateConstants.MODE, mode);
        }
    }

    public final void onInstruction(com.google.android.libraries.navigation.internal.vq.c_2 event) {
        enqueueEntry(StateConstants.INSTRUCTION, event);
    }

    /**
     * The event is stored whole; buildTrace later narrows its a to int and leaves it unset when
     * that is -1.
     */
    public final void onRouteProgress(com.google.android.libraries.navigation.internal.vq.e_2 event) {
        enqueueEntry(StateConstants.ROUTE_PROGRESS, event);
    }

    /**
     * Only event.a is kept as the payload, not the event itself.
     */
    public final void onDistanceEvent(com.google.android.libraries.navigation.internal.vq.d_2 event) {
        enqueueEntry(StateConstants.DISTANCE_EVENT, event.a);
    }

    /**
     * Records on a change of c only. navigating starts false, so a first event with c false adds
     * nothing. The whole event is stored because the snapshot, the replay and the per-entry case
     * all read c from it.
     */
    public final void onStatusChanged(com.google.android.libraries.navigation.internal.hw.f_2 event) {
        boolean z = event.c;
        if (this.navigating != z) {
            this.navigating = z;
            enqueueEntry(StateConstants.STATUS, event);
        }
    }

    /**
     * The signal is stored whole; buildTrace writes its a and g through addAudioState.
     */
    public final void onAudioSignal(com.google.android.libraries.navigation.internal.bw.l_2 event) {
        enqueueEntry(StateConstants.AUDIO, event);
    }

    /**
     * Quantizes to tenths of a degree: 37.77 and -122.41 give the cell (377, -1224). A repeat of
     * the current cell adds nothing, and only a new cell becomes a POSITION entry.
     */
    public final void onPosition(double lat, double lng) {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        // The int casts truncate toward zero, so both 0.05 and -0.05 give 0, and cells near the
        // axes cover twice the width of the others.
        int i = (int) (lat * 10.0d);
        int i2 = (int) (lng * 10.0d);
        // A non-zero value that truncates to zero is kept as 1.
        if (i2 == 0 && lng != 0.0d) {
            // Any longitude in (-0.1, 0.1) except exactly 0 becomes 1, sign dropped. This keeps
            // such points from failing the second != 0 test that buildTrace uses for the starting
            // position.
            i2 = 1;
        }
        IntPair intPair = this.currentPoint;
        if (intPair.first == i && intPair.second == i2) {
            return;
        }
        IntPair intPair2 = new IntPair(i, i2);
        this.currentPoint = intPair2;
        enqueueEntry(StateConstants.POSITION, intPair2);
    }

    /**
     * Grows the window to cover [timestamp-25000, timestamp+10000] without ever shrinking it. Hits
     * at 100000 and 120000 give [75000, 130000]; a later hit merges into the same window until a
     * flush resets it.
     */
    private final void extendWindow(long timestamp) {
        this.windowStart = Math.min(this.windowStart, timestamp - WINDOW_BEFORE_MS);
        this.windowEnd = Math.max(this.windowEnd, timestamp + WINDOW_AFTER_MS);
    }

    private final void enqueueEntry(int type, Object payload) {
        enqueue(newEntry(type, payload));
    }

    /**
     * Builds from whatever the window currently covers. The window is reset even when no trace
     * results, so a window with no positioned entry is dropped. Only entries still buffered can
     * appear; anything evicted earlier survives only through the snapshot state.
     */
    public final void onPeriodicTickFlush() {
        com.google.android.libraries.navigation.internal.abm.bh_2 trace = buildCurrentTrace();
        this.windowStart = Long.MAX_VALUE;
        this.windowEnd = Long.MIN_VALUE;
        if (trace != null) {
            SnapListener snapListener = this.sink;
            if (snapListener != null) {
                snapListener.onResult(trace);
            }
        }
    }

    /**
     * Appends under the lock, then checks whether the append has passed the window end.
     */
    private final void enqueue(StateHolder holder) {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        synchronized (this.pending) {
            StateHolder last = this.pending.peekLast();
            if (last != null) {
                // Raises the entry's time to the last entry's when it is smaller: last at 5000 and
                // new at 4800 stores 5000. This keeps the deque sorted, which the scan in
                // onLocationUpdate and the time deltas in buildTrace depend on.
                holder.timestamp = Math.max(holder.timestamp, last.timestamp);
            }
            this.pending.addLast(holder);
        }
        long j = this.windowStart;
        long j2 = this.windowEnd;
        // A flush needs a non-empty window and a time strictly past its end. The triggering entry
        // is already appended but lies outside [start, end], so it is not in the trace. Example:
        // window [75000, 110000] flushes on an entry at 110001 but not on one at 110000.
        if (j < j2 && holder.timestamp > j2) {
            onPeriodicTickFlush();
        }
    }

    /**
     * Same rate as shouldKeepLocation, but the window is widened around the given timestamp
     * instead of the current time.
     */
    private final boolean sampleWindow(long timestamp) {
        if (this.random.nextFloat() < this.locationSampleRate) {
            extendWindow(timestamp);
            return true;
        }
        return false;
    }

    /**
     * Returns null for an empty window or when no entry inside it has a position. Otherwise it
     * writes a header location, events for the state at the window start, the step path samples,
     * and one event per window entry. Its only caller holds the pending lock while it iterates.
     */
    private final com.google.android.libraries.navigation.internal.abm.bh_2 buildTrace(long startMs, long endMs) {
        if (startMs > endMs) {
            return null;
        }
        ArrayList arrayList = new ArrayList<>();
        // These locals start from the snapshot of evicted entries. Retained entries before startMs
        // advance them below, giving the state in force when the window opens.
        com.google.android.libraries.navigation.internal.go.ah_2 routeGroup = this.route;
        af_2 drivingMode = this.lastMode;
        boolean statusEnabled = this.currentFlag;
        Boolean connected = this.lastNetworkConnected;
        RoutePath routePath = this.stepPath;
        long pathTime = this.stepPathTime;
        com.google.android.libraries.navigation.internal.bw.l_2 audioSignal = this.guidance;
        IntPair intPair = this.lastPoint;
        ViewBounds bounds = null;
        CameraPosition2 origin = null;
        // One pass handles both roles. The replay branch needs a time before startMs and the
        // collection branch a time in [startMs, endMs], so no entry takes both; later entries are
        // ignored.
        for (StateHolder stateHolder : this.pending) {
            // Entries before the window only update the state at the window start.
            if (stateHolder.timestamp < startMs) {
                Object obj = stateHolder.payload;
                if (obj instanceof com.google.android.libraries.navigation.internal.go.ah_2) {
                    routeGroup = (com.google.android.libraries.navigation.internal.go.ah_2) obj;
                }
                if (obj instanceof af_2) {
                    drivingMode = (af_2) obj;
                }
                if (obj instanceof com.google.android.libraries.navigation.internal.bw.l_2) {
                    audioSignal = (com.google.android.libraries.navigation.internal.bw.l_2) obj;
                }
                if (obj instanceof com.google.android.libraries.navigation.internal.hw.f_2) {
                    statusEnabled = ((com.google.android.libraries.navigation.internal.hw.f_2) obj).c;
                }
                int i = stateHolder.type;
                if (i == StateConstants.NETWORK && (obj instanceof Boolean)) {
                    connected = (Boolean) obj;
                }
                if (i == StateConstants.POSITION && (obj instanceof IntPair)) {
                    intPair = (IntPair) obj;
                }
                // Like the snapshot, the replay keeps the newest non-null path and moves pathTime
                // with it.
                if (i == StateConstants.LOCATION_UPDATE && (obj instanceof com.google.android.libraries.navigation.internal.gp.g_2)) {
                    RoutePath path = ((com.google.android.libraries.navigation.internal.gp.g_2) obj).C();
                    if (path != null) {
                        pathTime = stateHolder.timestamp;
                        routePath = path;
                    }
                }
            }
            long j2 = stateHolder.timestamp;
            // Both ends are inclusive. Entries keep deque order, so the collected list is sorted
            // by time.
            if (j2 >= startMs && j2 <= endMs) {
                arrayList.add(stateHolder);
                Object obj2 = stateHolder.payload;
                CameraPosition2 point;
                // Positions come from location payloads via M() and from distance events whose a()
                // holds; other payloads leave the bounds and origin alone.
                if (obj2 instanceof com.google.android.libraries.navigation.internal.gp.g_2) {
                    point = ((com.google.android.libraries.navigation.internal.gp.g_2) obj2).M();
                } else if (obj2 instanceof com.google.android.libraries.navigation.internal.ep.d_2) {
                    com.google.android.libraries.navigation.internal.ep.d_2 distanceEvent = (com.google.android.libraries.navigation.internal.ep.d_2) obj2;
                    point = distanceEvent.a() ? distanceEvent.b() : null;
                } else {
                    point = null;
                }
                if (point != null) {
                    // The first positioned entry fixes origin. The header, every position delta
                    // and every route vertex are written relative to it.
                    if (bounds == null) {
                        bounds = new ViewBounds(new CameraPosition2(point), new CameraPosition2(point));
                        origin = point;
                    }
                    // Each point grows the bounds by a margin of 100 times mercatorScale applied
                    // twice to its y, cast to int. addRouteShape passes the bounds to each segment
                    // to select the polylines it writes.
                    bounds.extend(point, (int) (CameraPosition2.mercatorScale(CameraPosition2.mercatorScale(point.y)) * 100.0d));
                }
            }
        }
        // With no positioned entry there is no origin. This also covers an empty collected list,
        // so arrayList.get(0) below always has an element.
        if (origin == null) {
            return null;
        }
        // When origin is set, bounds was created in the same step, so this check passes whenever
        // the one above does.
        if (bounds == null) {
            return null;
        }
        // The same factor is computed by addRouteShape from the same origin, so positions and
        // route vertices share one scale. It multiplies raw coordinate differences before
        // rounding.
        double scale = 1.0d / CameraPosition2.mercatorScale(CameraPosition2.mercatorScale(origin.y));
        // Every field write below follows one guard: when a builder's c flag is set, p() runs and
        // c is cleared before builder.b is cast and changed. Each assignment also sets that
        // field's bit in the message's a mask.
        com.google.android.libraries.navigation.internal.abm.bh_2.a_2 builder = (com.google.android.libraries.navigation.internal.abm.bh_2.a_2) com.google.android.libraries.navigation.internal.abm.bh_2.d.s();
        com.google.android.libraries.navigation.internal.aff.av.a_2 builder2 = (com.google.android.libraries.navigation.internal.afj.h_2.a_2) com.google.android.libraries.navigation.internal.afj.h_2.e.s();
        com.google.android.libraries.navigation.internal.aff.av.a_2 builder3 = (com.google.android.libraries.navigation.internal.afj.b_2.b_3.a_2) com.google.android.libraries.navigation.internal.afj.b_2.b_3.d.s();
        // Header location: origin's getX and getY in a point, marked CURRENT_LOCATION and
        // DEVICE_LOCATION, then wrapped in i_2 and g_2 and stored as the trace's b.
        int x = origin.getX();
        if (builder3.c) {
            builder3.p();
            builder3.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.b_2.b_3 point = (com.google.android.libraries.navigation.internal.afj.b_2.b_3) builder3.b;
        point.a |= 1;
        point.b = x;
        int y = origin.getY();
        if (builder3.c) {
            builder3.p();
            builder3.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.b_2.b_3 point2 = (com.google.android.libraries.navigation.internal.afj.b_2.b_3) builder3.b;
        point2.a |= 2;
        point2.c = y;
        if (builder2.c) {
            builder2.p();
            builder2.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.h_2 locationFix = (com.google.android.libraries.navigation.internal.afj.h_2) builder2.b;
        com.google.android.libraries.navigation.internal.afj.b_2.b_3 point3 = (com.google.android.libraries.navigation.internal.afj.b_2.b_3) (com.google.android.libraries.navigation.internal.aff.av) builder3.t();
        point3.getClass();
        locationFix.d = point3;
        locationFix.a |= 0x20;
        com.google.android.libraries.navigation.internal.afj.f_2 fixSource = com.google.android.libraries.navigation.internal.afj.f_2.CURRENT_LOCATION;
        if (builder2.c) {
            builder2.p();
            builder2.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.h_2 locationFix2 = (com.google.android.libraries.navigation.internal.afj.h_2) builder2.b;
        locationFix2.b = fixSource.c;
        locationFix2.a |= 1;
        com.google.android.libraries.navigation.internal.afj.d_2 fixType = com.google.android.libraries.navigation.internal.afj.d_2.DEVICE_LOCATION;
        if (builder2.c) {
            builder2.p();
            builder2.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.h_2 locationFix3 = (com.google.android.libraries.navigation.internal.afj.h_2) builder2.b;
        locationFix3.c = fixType.d;
        locationFix3.a |= 2;
        com.google.android.libraries.navigation.internal.afj.h_2 locationFix4 = (com.google.android.libraries.navigation.internal.afj.h_2) (com.google.android.libraries.navigation.internal.aff.av) builder2.t();
        com.google.android.libraries.navigation.internal.aff.av.a_2 builder4 = (com.google.android.libraries.navigation.internal.afj.i_2.a_2) com.google.android.libraries.navigation.internal.afj.i_2.c.s();
        if (builder4.c) {
            builder4.p();
            builder4.c = false;
        }
        com.google.android.libraries.navigation.internal.afj.i_2 locationHolder = (com.google.android.libraries.navigation.internal.afj.i_2) builder4.b;
        locationFix4.getClass();
        locationHolder.b = locationFix4;
        locationHolder.a |= 1;
        com.google.android.libraries.navigation.internal.afj.i_2 locationHolder2 = (com.google.android.libraries.navigation.internal.afj.i_2) (com.google.android.libraries.navigation.internal.aff.av) builder4.t();
        com.google.android.libraries.navigation.internal.afj.g_2 locationUpdate = (com.google.android.libraries.navigation.internal.afj.g_2) (com.google.android.libraries.navigation.internal.aff.av) ((com.google.android.libraries.navigation.internal.afj.g_2.a_2) com.google.android.libraries.navigation.internal.afj.g_2.c.s())
                .a(locationHolder2).t();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        com.google.android.libraries.navigation.internal.abm.bh_2 trace = (com.google.android.libraries.navigation.internal.abm.bh_2) builder.b;
        locationUpdate.getClass();
        trace.b = locationUpdate;
        trace.a |= 1;
        // Starting-state events are emitted only for some values: status and network only when
        // false, mode only when not DRIVE, audio and route only when present, and position only
        // when its second value is non-zero.
        if (!statusEnabled) {
            com.google.android.libraries.navigation.internal.aff.av.a_2 builder6 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            if (builder6.c) {
                builder6.p();
                builder6.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent = (com.google.android.libraries.navigation.internal.abm.bi_2) builder6.b;
            traceEvent.b = 13;
            traceEvent.c = Boolean.FALSE;
            builder.a((com.google.android.libraries.navigation.internal.abm.bi_2) (com.google.android.libraries.navigation.internal.aff.av) builder6.t());
        }
        if (!connected) {
            com.google.android.libraries.navigation.internal.aff.av.a_2 builder7 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            if (builder7.c) {
                builder7.p();
                builder7.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent2 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder7.b;
            traceEvent2.b = 16;
            traceEvent2.c = Boolean.FALSE;
            builder.a((com.google.android.libraries.navigation.internal.abm.bi_2) (com.google.android.libraries.navigation.internal.aff.av) builder7.t());
        }
        // Writes the mode's k under tag 9, the same tag the per-entry mode case uses, so a reader
        // sees one kind of mode event.
        if (drivingMode != af_2.DRIVE) {
            com.google.android.libraries.navigation.internal.aff.av.a_2 builder8 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            if (builder8.c) {
                builder8.p();
                builder8.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent3 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder8.b;
            traceEvent3.c = drivingMode.k;
            traceEvent3.b = 9;
            builder.a((com.google.android.libraries.navigation.internal.abm.bi_2) (com.google.android.libraries.navigation.internal.aff.av) builder8.t());
        }
        if (audioSignal != null) {
            com.google.android.libraries.navigation.internal.abm.bi_2.b_2 builder9 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            addAudioState(builder9, audioSignal);
            builder.a(builder9);
        }
        // The starting route is written with the whole window's bounds, the same way a
        // ROUTE_UPDATE entry inside the window is written.
        if (routeGroup != null) {
            com.google.android.libraries.navigation.internal.abm.bi_2.b_2 builder10 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            addRouteShape(builder10, routeGroup, origin, bounds);
            builder.a(builder10);
        }
        // The (0,0) start value, or any cell whose second value is 0, is skipped. onPosition turns
        // a non-zero longitude that truncates to 0 into 1, so only an exact zero longitude is lost
        // here.
        if (intPair.second != 0) {
            com.google.android.libraries.navigation.internal.aff.av.a_2 builder11 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            com.google.android.libraries.navigation.internal.aff.av.a_2 builder12 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.h_2.d.s();
            int i2 = intPair.first;
            if (builder12.c) {
                builder12.p();
                builder12.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) builder12.b;
            positionDelta.a |= 1;
            positionDelta.b = i2;
            int i3 = intPair.second;
            if (builder12.c) {
                builder12.p();
                builder12.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta2 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) builder12.b;
            positionDelta2.a |= 2;
            positionDelta2.c = i3;
            if (builder11.c) {
                builder11.p();
                builder11.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent4 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder11.b;
            com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta3 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) (com.google.android.libraries.navigation.internal.aff.av) builder12.t();
            positionDelta3.getClass();
            traceEvent4.c = positionDelta3;
            traceEvent4.b = 19;
            builder.a((com.google.android.libraries.navigation.internal.abm.bi_2) (com.google.android.libraries.navigation.internal.aff.av) builder11.t());
        }
        // latest is the running relative position shared by addPosition across path samples and
        // entries. The first entry's position delta is therefore taken from the last path sample,
        // or from origin when there is no path.
        CameraPosition2 latest = new CameraPosition2(0, 0);
        // Offsets count from the first window entry, or from the step path's time when that is
        // earlier. Example: first entry at 50000 and pathTime 48000 give base 48000, so the first
        // entry's offset is 2000.
        long baseTime = ((StateHolder) arrayList.get(0)).timestamp;
        if (routePath != null) {
            baseTime = Math.min(pathTime, baseTime);
        }
        CameraPosition2 current = new CameraPosition2();
        if (routePath != null) {
            // Each path sample becomes a tag-15 event with no time delta. Its position is built
            // from the sample's sensorType and accuracyLevel fields; pitch, speed and gravity are
            // scaled by 10 and rounded, bearing is rounded, roll is kept as a float, and the three
            // accel values are added in order. Example: speed 12.34 is written as 123.
            for (SensorStateProto sensorStateProto : routePath.samples) {
                com.google.android.libraries.navigation.internal.abm.bi_2.b_2 builder14 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
                addPosition(builder14, new CameraPosition2(sensorStateProto.sensorType, sensorStateProto.accuracyLevel), origin, latest, scale);
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2.a_2 builder15 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.g_2.i.s();
                int pitch = Math.round(sensorStateProto.pitch * 10.0f);
                if (builder15.c) {
                    builder15.p();
                    builder15.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) builder15.b;
                pathPoint.a |= 1;
                pathPoint.b = pitch;
                float roll = sensorStateProto.roll;
                if (builder15.c) {
                    builder15.p();
                    builder15.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint2 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) builder15.b;
                pathPoint2.a |= 4;
                pathPoint2.c = roll;
                int speed = Math.round(sensorStateProto.speed * 10.0f);
                if (builder15.c) {
                    builder15.p();
                    builder15.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint3 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) builder15.b;
                pathPoint3.a |= 8;
                pathPoint3.d = speed;
                int bearing = Math.round(sensorStateProto.bearing);
                if (builder15.c) {
                    builder15.p();
                    builder15.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint4 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) builder15.b;
                pathPoint4.a |= 0x10;
                pathPoint4.e = bearing;
                com.google.android.libraries.navigation.internal.aff.av.a_2 accelBuilder = builder15.a(sensorStateProto.accelX).a(sensorStateProto.accelY).a(sensorStateProto.accelZ);
                int gravity = Math.round(sensorStateProto.gravity * 10.0f);
                if (accelBuilder.c) {
                    accelBuilder.p();
                    accelBuilder.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint5 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) accelBuilder.b;
                pathPoint5.a |= 0x40;
                pathPoint5.h = gravity;
                float yawRate = sensorStateProto.yawRate;
                // A zero yaw rate is left unset rather than written as 0; a non-zero one is scaled
                // by 10 and rounded like pitch.
                if (yawRate != 0.0f) {
                    int roundedYawRate = Math.round(yawRate * 10.0f);
                    if (builder15.c) {
                        builder15.p();
                        builder15.c = false;
                    }
                    com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint6 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) builder15.b;
                    pathPoint6.a |= 0x20;
                    pathPoint6.g = roundedYawRate;
                }
                if (builder14.c) {
                    builder14.p();
                    builder14.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent5 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder14.b;
                com.google.android.libraries.navigation.internal.abm.bi_2.g_2 pathPoint7 = (com.google.android.libraries.navigation.internal.abm.bi_2.g_2) (com.google.android.libraries.navigation.internal.aff.av) builder15.t();
                pathPoint7.getClass();
                traceEvent5.c = pathPoint7;
                traceEvent5.b = 15;
                builder.a(builder14);
            }
        }
        // Running values carried across the loop, so provider, tile version, on-road and
        // confidence are written only when they change from the previous entry of the same case.
        // They start at "", 0, true and false.
        int size = arrayList.size();
        String provider = "";
        int lastOffset = 0;
        boolean onRoad = true;
        int tileVersion = 0;
        boolean highConfidence = false;
        for (int i4 = 0; i4 < size; i4++) {
            StateHolder stateHolder2 = (StateHolder) arrayList.get(i4);
            com.google.android.libraries.navigation.internal.abm.bi_2.b_2 builder16 = (com.google.android.libraries.navigation.internal.abm.bi_2.b_2) com.google.android.libraries.navigation.internal.abm.bi_2.g.s();
            // Time is delta-encoded against the previous entry's offset. Base 1000 with entries at
            // 1000, 1000 and 1450 gives deltas 0, 0 and 450, and zero deltas are left unset.
            int offset = (int) (stateHolder2.timestamp - baseTime);
            int timeDelta = offset - lastOffset;
            if (timeDelta != 0) {
                if (builder16.c) {
                    builder16.p();
                    builder16.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent6 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                traceEvent6.a |= 1;
                traceEvent6.d = timeDelta;
            }
            // A payload gives a position if it is a location (its latitude and longitude), an
            // instruction (its a.c) or a distance event whose a() holds. current is reused for
            // every entry, so only hasPosition says whether it applies to this one.
            boolean hasPosition = false;
            Object obj3 = stateHolder2.payload;
            if (obj3 instanceof com.google.android.libraries.navigation.internal.gp.g_2) {
                Location location = (com.google.android.libraries.navigation.internal.gp.g_2) obj3;
                current.set(location.getLatitude(), location.getLongitude());
                hasPosition = true;
            }
            Object obj4 = stateHolder2.payload;
            if (obj4 instanceof com.google.android.libraries.navigation.internal.vq.c_2) {
                current.setFrom(((com.google.android.libraries.navigation.internal.vq.c_2) obj4).a.c);
                hasPosition = true;
            }
            Object obj5 = stateHolder2.payload;
            if (obj5 instanceof com.google.android.libraries.navigation.internal.ep.d_2) {
                com.google.android.libraries.navigation.internal.ep.d_2 distanceEvent = (com.google.android.libraries.navigation.internal.ep.d_2) obj5;
                if (distanceEvent.a()) {
                    current.setFrom(distanceEvent.b());
                    hasPosition = true;
                }
            }
            // Entries without a position still produce an event, carrying only their time delta
            // and any type data.
            if (hasPosition) {
                addPosition(builder16, current, origin, latest, scale);
            }
            // Cases are offset by one from the type: case k handles entry type k+1. Cases that
            // read a payload check its class first, so an unexpected payload yields an event with
            // only deltas.
            switch (stateHolder2.type - 1) {
                // Location entry written under tag 4 with s set. Accuracy is rounded, speed is
                // scaled by 10, bearing is rounded, the provider is written only when it changed,
                // and the interpolated flag is written when marked.
                case 1: {
                    Object obj6 = stateHolder2.payload;
                    if (obj6 instanceof com.google.android.libraries.navigation.internal.gp.g_2) {
                        Location location = (com.google.android.libraries.navigation.internal.gp.g_2) obj6;
                        com.google.android.libraries.navigation.internal.aff.av.a_2 builder17 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.f_2.y.s();
                        if (builder17.c) {
                            builder17.p();
                            builder17.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                        locationInfo.a |= 0x20000;
                        locationInfo.s = true;
                        if (location.hasAccuracy()) {
                            int accuracy = Math.round(location.getAccuracy());
                            if (builder17.c) {
                                builder17.p();
                                builder17.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo2 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                            locationInfo2.a |= 1;
                            locationInfo2.b = accuracy;
                        }
                        if (location.hasSpeed()) {
                            int speed = Math.round(location.getSpeed() * 10.0f);
                            if (builder17.c) {
                                builder17.p();
                                builder17.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo3 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                            locationInfo3.a |= 2;
                            locationInfo3.c = speed;
                        }
                        if (location.hasBearing()) {
                            int bearing = Math.round(location.getBearing());
                            if (builder17.c) {
                                builder17.p();
                                builder17.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo4 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                            locationInfo4.a |= 4;
                            locationInfo4.d = bearing;
                        }
                        // The provider is compared with the previous case-1 entry's: gps, gps,
                        // network writes it on the first and third. An empty result is written as
                        // unknown, but only when it differs from the previous value, so a first
                        // empty provider is not written at all.
                        String previousProvider = provider;
                        provider = com.google.android.libraries.navigation.internal.aat.aq.b(location.getProvider());
                        if (!previousProvider.equals(provider)) {
                            String providerName = provider.isEmpty() ? "unknown" : provider;
                            if (builder17.c) {
                                builder17.p();
                                builder17.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo5 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                            locationInfo5.a |= 0x400;
                            locationInfo5.l = providerName;
                        }
                        if (stateHolder2.isInterpolated) {
                            if (builder17.c) {
                                builder17.p();
                                builder17.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo6 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder17.b;
                            locationInfo6.a |= 0x800;
                            locationInfo6.m = true;
                        }
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent7 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo7 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) (com.google.android.libraries.navigation.internal.aff.av) builder17.t();
                        locationInfo7.getClass();
                        traceEvent7.c = locationInfo7;
                        traceEvent7.b = 4;
                    }
                    break;
                }
                // Payload-free case: tag 4 with k set, plus the interpolated flag when the
                // sensor-rate draw marked the entry.
                case 2: {
                    com.google.android.libraries.navigation.internal.aff.av.a_2 builder18 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.f_2.y.s();
                    if (builder18.c) {
                        builder18.p();
                        builder18.c = false;
                    }
                    com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo8 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder18.b;
                    locationInfo8.a |= 0x200;
                    locationInfo8.k = true;
                    if (stateHolder2.isInterpolated) {
                        if (builder18.c) {
                            builder18.p();
                            builder18.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo9 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder18.b;
                        locationInfo9.a |= 0x800;
                        locationInfo9.m = true;
                    }
                    if (builder16.c) {
                        builder16.p();
                        builder16.c = false;
                    }
                    com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent8 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                    com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo10 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) (com.google.android.libraries.navigation.internal.aff.av) builder18.t();
                    locationInfo10.getClass();
                    traceEvent8.c = locationInfo10;
                    traceEvent8.b = 4;
                    break;
                }
                // Distance event: tag 4 with n set, after which distanceEvent2.a fills further
                // fields on the same builder.
                case 3: {
                    Object obj6 = stateHolder2.payload;
                    if (obj6 instanceof com.google.android.libraries.navigation.internal.ep.d_2) {
                        com.google.android.libraries.navigation.internal.ep.d_2 distanceEvent2 = (com.google.android.libraries.navigation.internal.ep.d_2) obj6;
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2.a_2 builder19 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.f_2.y.s();
                        if (builder19.c) {
                            builder19.p();
                            builder19.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo11 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) builder19.b;
                        locationInfo11.a |= 0x1000;
                        locationInfo11.n = true;
                        distanceEvent2.a(builder19);
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent9 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.f_2 locationInfo12 = (com.google.android.libraries.navigation.internal.abm.bi_2.f_2) (com.google.android.libraries.navigation.internal.aff.av) builder19.t();
                        locationInfo12.getClass();
                        traceEvent9.c = locationInfo12;
                        traceEvent9.b = 4;
                    }
                    break;
                }
                // Location entry written under tag 5 with rounded accuracy, speed scaled by 10 and
                // rounded bearing, plus change-only fields and per-entry flags.
                case 4: {
                    Object obj6 = stateHolder2.payload;
                    if (obj6 instanceof com.google.android.libraries.navigation.internal.gp.g_2) {
                        com.google.android.libraries.navigation.internal.gp.g_2 gmmLocation = (com.google.android.libraries.navigation.internal.gp.g_2) obj6;
                        com.google.android.libraries.navigation.internal.aff.av.a_2 builder20 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.i_2.o.s();
                        if (gmmLocation.hasAccuracy()) {
                            int accuracy = Math.round(gmmLocation.getAccuracy());
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo.a |= 1;
                            sensorInfo.b = accuracy;
                        }
                        if (gmmLocation.hasSpeed()) {
                            int speed = Math.round(gmmLocation.getSpeed() * 10.0f);
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo2 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo2.a |= 2;
                            sensorInfo2.c = speed;
                        }
                        if (gmmLocation.hasBearing()) {
                            int bearing = Math.round(gmmLocation.getBearing());
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo3 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo3.a |= 4;
                            sensorInfo3.d = bearing;
                        }
                        // Tile version, l() and f() are written only on a change from the previous
                        // case-4 entry. Since tileVersion starts at 0, a version of 0 is never
                        // written; likewise l() true or f() false on the first entry. intValue()
                        // keeps only the low 32 bits of the Long.
                        Long version = gmmLocation.w();
                        if (version != null && tileVersion != version.intValue()) {
                            tileVersion = version.intValue();
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo4 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo4.a |= 0x10;
                            sensorInfo4.f = tileVersion;
                        }
                        if (onRoad != gmmLocation.l()) {
                            onRoad = gmmLocation.l();
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo5 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo5.a |= 8;
                            sensorInfo5.e = onRoad;
                        }
                        if (highConfidence != gmmLocation.f()) {
                            highConfidence = gmmLocation.f();
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo6 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo6.a |= 0x800;
                            sensorInfo6.m = highConfidence;
                        }
                        // The location's own v, s and u go to g, h and i. The sampled isSnapped,
                        // isPredicted and isRejected flags from onLocationUpdate go to j, k and l,
                        // and isFinal goes to n.
                        if (gmmLocation.v()) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo7 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo7.a |= 0x20;
                            sensorInfo7.g = true;
                        }
                        if (gmmLocation.s()) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo8 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo8.a |= 0x40;
                            sensorInfo8.h = true;
                        }
                        if (gmmLocation.u()) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo9 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo9.a |= 0x80;
                            sensorInfo9.i = true;
                        }
                        if (stateHolder2.isSnapped) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo10 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo10.a |= 0x100;
                            sensorInfo10.j = true;
                        }
                        if (stateHolder2.isPredicted) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo11 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo11.a |= 0x200;
                            sensorInfo11.k = true;
                        }
                        if (stateHolder2.isRejected) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo12 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo12.a |= 0x400;
                            sensorInfo12.l = true;
                        }
                        if (stateHolder2.isFinal) {
                            if (builder20.c) {
                                builder20.p();
                                builder20.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo13 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) builder20.b;
                            sensorInfo13.a |= 0x1000;
                            sensorInfo13.n = true;
                        }
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent10 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.i_2 sensorInfo14 = (com.google.android.libraries.navigation.internal.abm.bi_2.i_2) (com.google.android.libraries.navigation.internal.aff.av) builder20.t();
                        sensorInfo14.getClass();
                        traceEvent10.c = sensorInfo14;
                        traceEvent10.b = 5;
                    }
                    break;
                }
                // Tag 8 with b set only when the entry is marked stale; otherwise the nested
                // message is empty.
                case 5: {
                    com.google.android.libraries.navigation.internal.aff.av.a_2 builder21 = (com.google.android.libraries.navigation.internal.abm.bi_2.j_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.j_2.c.s();
                    if (stateHolder2.isStale) {
                        if (builder21.c) {
                            builder21.p();
                            builder21.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.j_2 stateInfo = (com.google.android.libraries.navigation.internal.abm.bi_2.j_2) builder21.b;
                        stateInfo.a |= 1;
                        stateInfo.b = true;
                    }
                    if (builder16.c) {
                        builder16.p();
                        builder16.c = false;
                    }
                    com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent11 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                    com.google.android.libraries.navigation.internal.abm.bi_2.j_2 stateInfo2 = (com.google.android.libraries.navigation.internal.abm.bi_2.j_2) (com.google.android.libraries.navigation.internal.aff.av) builder21.t();
                    stateInfo2.getClass();
                    traceEvent11.c = stateInfo2;
                    traceEvent11.b = 8;
                    break;
                }
                // Route geometry is written with the window bounds and origin, so each route
                // change in the window carries its own vertex list.
                case 6: {
                    Object obj7 = stateHolder2.payload;
                    if (obj7 instanceof com.google.android.libraries.navigation.internal.go.ah_2) {
                        addRouteShape(builder16, (com.google.android.libraries.navigation.internal.go.ah_2) obj7, origin, bounds);
                    }
                    break;
                }
                // Mode entry under tag 9 with the mode's k, matching the starting mode event.
                case 7: {
                    Object obj8 = stateHolder2.payload;
                    if (obj8 instanceof af_2) {
                        af_2 drivingMode2 = (af_2) obj8;
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent12 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        traceEvent12.c = drivingMode2.k;
                        traceEvent12.b = 9;
                    }
                    break;
                }
                // Instruction under tag 10: step type s, turn h and maneuver d. Text b is stored
                // as e, except for DESTINATION steps, where only f is set to true; with null text
                // neither e nor f is written.
                case 8: {
                    Object obj9 = stateHolder2.payload;
                    if (obj9 instanceof com.google.android.libraries.navigation.internal.vq.c_2) {
                        com.google.android.libraries.navigation.internal.vq.c_2 instructionEvent = (com.google.android.libraries.navigation.internal.vq.c_2) obj9;
                        com.google.android.libraries.navigation.internal.aff.av.a_2 builder22 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.e_2.g.s();
                        com.google.android.libraries.navigation.internal.acm.b_2 stepType = instructionEvent.a.d;
                        if (builder22.c) {
                            builder22.p();
                            builder22.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) builder22.b;
                        routeInfo.b = stepType.s;
                        routeInfo.a |= 1;
                        bw.i_2 turn = instructionEvent.a.f;
                        if (builder22.c) {
                            builder22.p();
                            builder22.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo2 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) builder22.b;
                        routeInfo2.c = turn.h;
                        routeInfo2.a |= 2;
                        bw.h_2 maneuver = instructionEvent.a.e;
                        if (builder22.c) {
                            builder22.p();
                            builder22.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo3 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) builder22.b;
                        routeInfo3.d = maneuver.d;
                        routeInfo3.a |= 4;
                        String str2 = instructionEvent.b;
                        if (str2 != null) {
                            if (instructionEvent.a.d != com.google.android.libraries.navigation.internal.acm.b_2.DESTINATION) {
                                if (builder22.c) {
                                    builder22.p();
                                    builder22.c = false;
                                }
                                com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo4 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) builder22.b;
                                routeInfo4.a |= 8;
                                routeInfo4.e = str2;
                            } else {
                                if (builder22.c) {
                                    builder22.p();
                                    builder22.c = false;
                                }
                                com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo5 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) builder22.b;
                                routeInfo5.a |= 0x10;
                                routeInfo5.f = true;
                            }
                        }
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent13 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.e_2 routeInfo6 = (com.google.android.libraries.navigation.internal.abm.bi_2.e_2) (com.google.android.libraries.navigation.internal.aff.av) builder22.t();
                        routeInfo6.getClass();
                        traceEvent13.c = routeInfo6;
                        traceEvent13.b = 10;
                    }
                    break;
                }
                case 9: {
                    Object obj10 = stateHolder2.payload;
                    if (obj10 instanceof com.google.android.libraries.navigation.internal.vq.e_2) {
                        // The cast narrows the progress value a to int; -1 is left unset, so the
                        // progress message is empty.
                        int i6 = (int) ((com.google.android.libraries.navigation.internal.vq.e_2) obj10).a;
                        com.google.android.libraries.navigation.internal.aff.av.a_2 builder23 = (com.google.android.libraries.navigation.internal.abm.bi_2.d_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.d_2.c.s();
                        if (i6 != -1) {
                            if (builder23.c) {
                                builder23.p();
                                builder23.c = false;
                            }
                            com.google.android.libraries.navigation.internal.abm.bi_2.d_2 progressInfo = (com.google.android.libraries.navigation.internal.abm.bi_2.d_2) builder23.b;
                            progressInfo.a |= 1;
                            progressInfo.b = i6;
                        }
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent14 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.d_2 progressInfo2 = (com.google.android.libraries.navigation.internal.abm.bi_2.d_2) (com.google.android.libraries.navigation.internal.aff.av) builder23.t();
                        progressInfo2.getClass();
                        traceEvent14.c = progressInfo2;
                        traceEvent14.b = 11;
                    }
                    break;
                }
                // Maps the payload's ordinal as 0 NEVER_PLAYED, 1 CANCELLED, 2 FINISHED_AUDIO and
                // 3 FINISHED_NON_AUDIO, with anything else UNKNOWN; the chosen value's f goes out
                // under tag 12.
                case 10: {
                    Object obj11 = stateHolder2.payload;
                    if (obj11 instanceof com.google.android.libraries.navigation.internal.vp.e_2) {
                        com.google.android.libraries.navigation.internal.abm.bi_2.c_2 playbackState = com.google.android.libraries.navigation.internal.abm.bi_2.c_2.UNKNOWN;
                        int ordinal = ((com.google.android.libraries.navigation.internal.vp.e_2) obj11).ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal == 3) {
                                        playbackState = com.google.android.libraries.navigation.internal.abm.bi_2.c_2.FINISHED_NON_AUDIO;
                                    }
                                } else {
                                    playbackState = com.google.android.libraries.navigation.internal.abm.bi_2.c_2.FINISHED_AUDIO;
                                }
                            } else {
                                playbackState = com.google.android.libraries.navigation.internal.abm.bi_2.c_2.CANCELLED;
                            }
                        } else {
                            playbackState = com.google.android.libraries.navigation.internal.abm.bi_2.c_2.NEVER_PLAYED;
                        }
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent15 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        traceEvent15.c = playbackState.f;
                        traceEvent15.b = 12;
                    }
                    break;
                }
                // Status entry under tag 13 with the event's c, the same tag the starting status
                // event uses.
                case 11: {
                    Object obj12 = stateHolder2.payload;
                    if (obj12 instanceof com.google.android.libraries.navigation.internal.hw.f_2) {
                        boolean enabled = ((com.google.android.libraries.navigation.internal.hw.f_2) obj12).c;
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent16 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        traceEvent16.b = 13;
                        traceEvent16.c = enabled;
                    }
                    break;
                }
                // Network entry under tag 16 with the stored Boolean, matching the starting
                // network event.
                case 12: {
                    Object obj13 = stateHolder2.payload;
                    if (obj13 instanceof Boolean) {
                        boolean value = (Boolean) obj13;
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent17 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        traceEvent17.b = 16;
                        traceEvent17.c = value;
                    }
                    break;
                }
                // Audio signal entry, written through the same helper as the starting audio state.
                case 13: {
                    Object obj14 = stateHolder2.payload;
                    if (obj14 instanceof com.google.android.libraries.navigation.internal.bw.l_2) {
                        addAudioState(builder16, (com.google.android.libraries.navigation.internal.bw.l_2) obj14);
                    }
                    break;
                }
                // Position cell under tag 19 as raw first and second values, which are not
                // delta-encoded against anything.
                case 14: {
                    Object obj15 = stateHolder2.payload;
                    if (obj15 instanceof IntPair) {
                        IntPair intPair2 = (IntPair) obj15;
                        com.google.android.libraries.navigation.internal.aff.av.a_2 builder25 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.h_2.d.s();
                        int i7 = intPair2.first;
                        if (builder25.c) {
                            builder25.p();
                            builder25.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta4 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) builder25.b;
                        positionDelta4.a |= 1;
                        positionDelta4.b = i7;
                        int i8 = intPair2.second;
                        if (builder25.c) {
                            builder25.p();
                            builder25.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta5 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) builder25.b;
                        positionDelta5.a |= 2;
                        positionDelta5.c = i8;
                        if (builder16.c) {
                            builder16.p();
                            builder16.c = false;
                        }
                        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent18 = (com.google.android.libraries.navigation.internal.abm.bi_2) builder16.b;
                        com.google.android.libraries.navigation.internal.abm.bi_2.h_2 positionDelta6 = (com.google.android.libraries.navigation.internal.abm.bi_2.h_2) (com.google.android.libraries.navigation.internal.aff.av) builder25.t();
                        positionDelta6.getClass();
                        traceEvent18.c = positionDelta6;
                        traceEvent18.b = 19;
                    }
                    break;
                }
                // Any other type, including one of 1 or less, adds no type data.
                default:
                    break;
            }
            // The event is appended even when it holds nothing but deltas. lastOffset then
            // advances so the next delta is relative to this entry.
            builder.a(builder16);
            lastOffset = offset;
        }
        return (com.google.android.libraries.navigation.internal.abm.bh_2) (com.google.android.libraries.navigation.internal.aff.av) builder.t();
    }

    /**
     * Converts a point to rounded, scaled offsets from origin, writes only the change from latest,
     * then stores the new offsets in latest. Example: origin.x 1000, position.x 1250 and scale 0.5
     * give 125; with latest.x 100 the event gets e=25. A zero change on either axis is left unset.
     */
    private static void addPosition(com.google.android.libraries.navigation.internal.abm.bi_2.b_2 event, CameraPosition2 position, CameraPosition2 origin, CameraPosition2 latest, double scale) {
        int roundedX = (int) Math.round((position.x - origin.x) * scale);
        int roundedY = (int) Math.round((position.y - origin.y) * scale);
        int i = roundedX - latest.x;
        int i2 = roundedY - latest.y;
        if (i != 0) {
            if (event.c) {
                event.p();
                event.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent = (com.google.android.libraries.navigation.internal.abm.bi_2) event.b;
            traceEvent.a |= 2;
            traceEvent.e = i;
        }
        if (i2 != 0) {
            if (event.c) {
                event.p();
                event.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent2 = (com.google.android.libraries.navigation.internal.abm.bi_2) event.b;
            traceEvent2.a |= 4;
            traceEvent2.f = i2;
        }
        latest.x = roundedX;
        latest.y = roundedY;
    }

    /**
     * Writes a route group as one tag-6 event: its id when d() holds, then every vertex of the
     * polylines that segment.a returns for the bounds, delta-encoded as scaled offsets from point.
     * a receives the vertex count so far at each segment start and b at each polyline start, so
     * polylines of 3 and 2 vertices give b(0) and b(3).
     */
    private static void addRouteShape(com.google.android.libraries.navigation.internal.abm.bi_2.b_2 trace, com.google.android.libraries.navigation.internal.go.ah_2 group, CameraPosition2 point, ViewBounds bounds) {
        // The same formula as buildTrace's scale. Callers pass origin, so route vertices and
        // positions agree.
        double scale = 1.0d / CameraPosition2.mercatorScale(CameraPosition2.mercatorScale(point.y));
        com.google.android.libraries.navigation.internal.abm.bi_2.k.a_2 builder = (com.google.android.libraries.navigation.internal.abm.bi_2.k.a_2) com.google.android.libraries.navigation.internal.abm.bi_2.k.g.s();
        if (group.d()) {
            int routeId = group.b();
            if (builder.c) {
                builder.p();
                builder.c = false;
            }
            com.google.android.libraries.navigation.internal.abm.bi_2.k routeShape = (com.google.android.libraries.navigation.internal.abm.bi_2.k) builder.b;
            routeShape.a |= 1;
            routeShape.b = routeId;
        }
        int pointIndex = 0;
        // lastX and lastY are local, so route deltas start from point and never disturb the latest
        // position that addPosition keeps.
        int lastX = 0;
        int lastY = 0;
        for (com.google.android.libraries.navigation.internal.go.af_2 segment : group) {
            builder.a(pointIndex);
            for (Polyline polyline : segment.a(bounds)) {
                builder.b(pointIndex);
                int i5 = 0;
                while (i5 < polyline.pointCount()) {
                    CameraPosition2 vertex = polyline.pointAt(i5);
                    int roundedX = (int) Math.round((vertex.x - point.x) * scale);
                    int roundedY = (int) Math.round((vertex.y - point.y) * scale);
                    // Each vertex is written as its change from the previous vertex across all
                    // polylines and segments. Offsets (10,4) then (13,2) give c(10).d(4) and
                    // c(3).d(-2).
                    builder.c(roundedX - lastX).d(roundedY - lastY);
                    pointIndex++;
                    i5++;
                    lastX = roundedX;
                    lastY = roundedY;
                }
            }
        }
        if (trace.c) {
            trace.p();
            trace.c = false;
        }
        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent = (com.google.android.libraries.navigation.internal.abm.bi_2) trace.b;
        com.google.android.libraries.navigation.internal.abm.bi_2.k routeShape2 = (com.google.android.libraries.navigation.internal.abm.bi_2.k) (com.google.android.libraries.navigation.internal.aff.av) builder.t();
        routeShape2.getClass();
        traceEvent.c = routeShape2;
        traceEvent.b = 6;
    }

    /**
     * Stores the signal's a and g as b and c of an audio message under tag 17. It serves both the
     * starting audio state and per-entry audio events.
     */
    private static void addAudioState(com.google.android.libraries.navigation.internal.abm.bi_2.b_2 trace, com.google.android.libraries.navigation.internal.bw.l_2 signal) {
        com.google.android.libraries.navigation.internal.aff.av.a_2 builder = (com.google.android.libraries.navigation.internal.abm.bi_2.a_2.a_3) com.google.android.libraries.navigation.internal.abm.bi_2.a_2.d.s();
        boolean z = signal.a;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        com.google.android.libraries.navigation.internal.abm.bi_2.a_2 audioState = (com.google.android.libraries.navigation.internal.abm.bi_2.a_2) builder.b;
        audioState.a |= 1;
        audioState.b = z;
        int i = signal.g;
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        com.google.android.libraries.navigation.internal.abm.bi_2.a_2 audioState2 = (com.google.android.libraries.navigation.internal.abm.bi_2.a_2) builder.b;
        audioState2.a |= 2;
        audioState2.c = i;
        com.google.android.libraries.navigation.internal.abm.bi_2.a_2 audioState3 = (com.google.android.libraries.navigation.internal.abm.bi_2.a_2) (com.google.android.libraries.navigation.internal.aff.av) builder.t();
        if (trace.c) {
            trace.p();
            trace.c = false;
        }
        com.google.android.libraries.navigation.internal.abm.bi_2 traceEvent = (com.google.android.libraries.navigation.internal.abm.bi_2) trace.b;
        audioState3.getClass();
        traceEvent.c = audioState3;
        traceEvent.b = 17;
    }

    /**
     * Widens the window around the clock's current time, not around an entry's timestamp, so an
     * entry stamped from its payload may sit off-centre in it.
     */
    private final void extendWindowNow() {
        extendWindow(this.clock.d());
    }
}
