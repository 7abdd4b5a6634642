/*
 * Protocol message that holds one metric together with whatever snapshot data the sources
 * contribute. MetricSnapshotBroadcaster fills and serializes it, and MetricSnapshotReceiver parses
 * it back from the broadcast bytes. Its single a method answers numbered per-type requests, such
 * as making instances, builders, the shared default instance and the parser.
 */
package com.google.android.libraries.navigation.internal.metrics2;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.metricsproto.MetricProtos;

public final class MetricSnapshot extends av.e_2<MetricSnapshot, MetricSnapshot.MetricSnapshotBuilder> {
    public static final MetricSnapshot DEFAULT_INSTANCE;
    private static volatile cr<MetricSnapshot> PARSER;
    /**
     * Presence bits for the fields; bit 1 is set when metric is assigned, as
     * MetricSnapshotBroadcaster does.
     */
    public int bits;
    public MetricProtos.Metric metric;
    private byte initState = 2;

    private MetricSnapshot() {
    }

    @Override
    protected final Object a(int method, Object arg) {
        // Request numbers start at 1, so method 1 lands on case 0; any number outside 1 to 7
        // throws UnsupportedOperationException.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.initState);
            case 1:
                // A null arg stores 0 and any other arg stores 1.
                this.initState = arg == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                Object[] objs = new Object[] {"", ""};
                return av.a(DEFAULT_INSTANCE, "", objs);
            case 3:
                return new MetricSnapshot();
            case 4:
                return new MetricSnapshotBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is created lazily and shared by all callers: PARSER is volatile and
                // is read again under the class lock, so two racing threads never install
                // different parsers.
                cr<MetricSnapshot> parser = PARSER;
                if (parser == null) {
                    synchronized (MetricSnapshot.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new av.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class MetricSnapshotBuilder extends av.b_2<MetricSnapshot, MetricSnapshotBuilder> {
        MetricSnapshotBuilder() {
            super(MetricSnapshot.DEFAULT_INSTANCE);
        }
    }

    static {
        // DEFAULT_INSTANCE must be assigned here before any builder is made, because the builder
        // constructor passes it to its superclass.
        MetricSnapshot defaultInstance = new MetricSnapshot();
        DEFAULT_INSTANCE = defaultInstance;
        av.a(MetricSnapshot.class, defaultInstance);
    }
}
