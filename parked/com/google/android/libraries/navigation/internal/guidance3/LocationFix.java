/*
 * Defines a small message type of public scalar fields, an optional LocationPoint and a list of
 * SegmentProtos.Range. It uses the same default-instance, builder and operation-dispatch
 * arrangement as the other message classes in this package.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bi_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.cv;

public final class LocationFix
        extends av<LocationFix, LocationFix.Builder>
        implements ck_2 {
    private static volatile cr<LocationFix> PARSER;

    public static final LocationFix DEFAULT_INSTANCE = new LocationFix();

    static {
        av.a(LocationFix.class, DEFAULT_INSTANCE);
    }

    /**
     * Only ranges gets an explicit start value; location stays null, and the numeric and boolean
     * fields start at zero or false.
     */
    public int bitField0;
    public long timestamp;
    public float latitudeDelta;
    public float longitudeDelta;
    public float altitudeDelta;
    public boolean valid;
    public LocationPoint location;
    public float speedDelta;
    public float bearingDelta;
    public float accuracyDelta;
    public float confidence;
    /**
     * Casting through the raw bi_2 type lets the shared cv.b object be typed as a Range list
     * without a compile error. The element type is unchecked, so only Range values belong in it.
     */
    public bi_2<SegmentProtos.Range> ranges = (bi_2<SegmentProtos.Range>) (bi_2) cv.b;

    private LocationFix() {
    }

    public static final class Builder
            extends av.a_2<LocationFix, Builder>
            implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // Trace: methodToInvoke 4 gives case 3 and a fresh LocationFix whose ranges is the shared
        // cv.b object, since field initializers run on every construction.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // SegmentProtos.Range.class here matches the element type of ranges, the only list
                // field.
                Object[] objects = new Object[]{
                        "", "", "", "", "", "", "", "",
                        SegmentProtos.Range.class, "", "", "", "",
                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new LocationFix();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    cr<LocationFix> parser = PARSER;
                    if (parser == null) {
                        synchronized (LocationFix.class) {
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
}
