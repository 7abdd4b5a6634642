/*
 * Defines a large message type held in public mutable fields, with one shared DEFAULT_INSTANCE, a
 * Builder seeded from it, and a dispatch method. The dispatch method maps an operation index to a
 * new instance, a builder, the default, a lazily built parser, or whatever av.a returns for an
 * object array. List and map fields start on shared empty objects. The nested EntryHolder supplies
 * key and value defaults for costByIndex.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.apps.gmm.location.navigation.RoutePath;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ax;
import com.google.android.libraries.navigation.internal.proto2.be_2;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.bj_2;
import com.google.android.libraries.navigation.internal.proto2.bw;
import com.google.android.libraries.navigation.internal.proto2.ca_2;
import com.google.android.libraries.navigation.internal.proto2.cc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;
import com.google.android.libraries.navigation.internal.proto2.el_2;
import com.google.android.libraries.navigation.internal.geometry.LatLngBox;
import com.google.android.libraries.navigation.internal.geometry.SpanInfo;
import com.google.android.libraries.navigation.internal.matching.snap.SnapResult;
import com.google.android.libraries.navigation.internal.progress.ProgressEvent;

public final class GuidanceState
        extends av<GuidanceState, GuidanceState.Builder>
        implements ck_2 {
    /**
     * Volatile so that a parser installed under the class lock in case 6 is seen fully built by
     * threads that read it without the lock.
     */
    private static volatile cr<GuidanceState> PARSER;

    public static final GuidanceState DEFAULT_INSTANCE = new GuidanceState();

    static {
        // Runs after DEFAULT_INSTANCE is assigned because static initializers execute in textual
        // order; placed above that declaration, it would pass null.
        av.a(GuidanceState.class, DEFAULT_INSTANCE);
    }

    /**
     * Fields the constructor does not set keep Java defaults: message-typed ones such as position,
     * startPoint, snapResult, routeInfo and lastKnownFix start null, numbers start at zero and
     * booleans start false.
     */
    public long startTimeMillis;
    public boolean offRoute;
    public boolean rerouting;
    public Anchor position;
    public float zoom;
    public double tilt;
    public double lat;
    public double lng;
    public int bitField0;
    public boolean muted;
    public boolean arrived;
    public boolean onRoute;
    public Coordinate startPoint;
    public Coordinate endPoint;
    public int stepCount;
    public SnapResult snapResult;
    public float speedAverage;
    public float speedLimit;
    public double destLng;
    public int legIndex;
    public bi_2<Waypoint2> waypointsList;
    public LatLngBox routeInfo;
    public SpanInfo routeSummary;
    public long endTimeMillis;
    public boolean tolls;
    public bi_2<Segment> segmentsList;
    public String label;
    public boolean ferries;
    public bi_2<StepEvent> hypothesesList;
    public bi_2<SegmentProtos.Range> rangesList;
    public bj_2 timeline;
    public double bearing;
    public String summary;
    public be_2 rightBound;
    public boolean active;
    public bi_2<ProgressEvent> eventsList;
    public int mode;
    public be_2 leftBound;
    public be_2 detour;
    public long sequence;
    public double speed;
    public int flags;
    public SpeedSample speedSample;
    public RoutePath lastKnownFix;
    public bj_2 segmentFlags;
    public int progress;
    public double originLat;
    public double originLng;
    public double destLat;
    public int lanes;
    public bj_2 stepsFlags;
    public bi_2<Timing> timingList;
    public cc_2<Long, CostEntry> costByIndex;
    public int stepIndex;

    // Repeated fields start out as the shared empty lists.
    private GuidanceState() {
        // Every new object runs these assignments, DEFAULT_INSTANCE and each one from case 3
        // included, so no list, map or string field starts out null.
        costByIndex = cc_2.b;
        label = "";
        // All six message-list fields share the one cv.b object; in the same way, the three bj_2
        // fields share bw.b and the three be_2 fields share ax.b.
        cv emptyList = cv.b;
        hypothesesList = emptyList;
        bw emptyIntList = bw.b;
        timeline = emptyIntList;
        ax emptyDoubleList = ax.b;
        leftBound = emptyDoubleList;
        rightBound = emptyDoubleList;
        waypointsList = emptyList;
        detour = emptyDoubleList;
        stepsFlags = emptyIntList;
        segmentFlags = emptyIntList;
        timingList = emptyList;
        segmentsList = emptyList;
        eventsList = emptyList;
        rangesList = emptyList;
        summary = "";
    }

    public static final class Builder
            extends av.a_2<GuidanceState, Builder>
            implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Subtracting one turns the operation index into the case number. For example,
        // methodToInvoke 7 reaches case 6 and returns the parser, while 0, a negative value or
        // anything above 7 matches no case and throws UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Rebuilt on every call. Among the empty strings it names the element classes of
                // the six message-list fields and, for costByIndex, the entry defaults held by
                // EntryHolder.
                Object[] objects =
                        new Object[] {
                                "", "", "", "", "", "", "", "", "", "", "",
                                StepEvent.class, "", "", "", "", "",
                                Waypoint2.class, "", "", EntryHolder.entryDefaults, "", "", "", "",
                                Timing.class, "", "", "", "", "",
                                Segment.class, "", "", "", "", "", "", "", "", "", "", ProgressEvent.class, "", "", "", "",
                                SegmentProtos.Range.class, "", "", "", "", "",
                                "", "", "", "", "", "", "", "",
                                                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new GuidanceState();
            case 4:
                return new GuidanceState.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // The re-read under the lock stops two racing first calls from each creating
                    // and publishing a parser.
                    cr<GuidanceState> parser = PARSER;
                    if (parser == null) {
                        synchronized (GuidanceState.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new av.c_2<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * A nested holder, so entryDefaults is built only when EntryHolder is first touched, which
     * happens in case 2. Key kind INT64 with default 0L and value kind MESSAGE with
     * CostEntry.DEFAULT_INSTANCE line up with the Long keys and CostEntry values of costByIndex.
     */
    private static final class EntryHolder {
        public static final ca_2<Long, CostEntry> entryDefaults =
                ca_2.a(
                        el_2.INT64,
                        0L,
                        el_2.MESSAGE,
                        CostEntry.DEFAULT_INSTANCE);
    }
}
