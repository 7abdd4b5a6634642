/*
 * Defines a message whose payload sits in a field typed Object, plus hypothesisNumber and a
 * Hypothesis enum that maps the numbers 0 to 2 onto its constants. It also has the standard
 * default instance, builder, and dispatch method with a lazily created parser.
 */
package com.google.android.libraries.navigation.internal.guidance3;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class StepEvent
        extends av<StepEvent, StepEvent.Builder>
        implements ck_2 {
    private static volatile cr<StepEvent> PARSER;

    public static final StepEvent DEFAULT_INSTANCE = new StepEvent();

    static {
        av.a(StepEvent.class, DEFAULT_INSTANCE);
    }

    public Object payload;
    public int bitField0;

    /**
     * Starts at 0, the number that Hypothesis.forNumber maps to HYPOTHESIS_NOT_SET.
     */
    public int hypothesisNumber = 0;

    private StepEvent() {
    }

    public enum Hypothesis {
        ON_SEGMENT_HYPOTHESIS(1),
        OFF_SEGMENT_HYPOTHESIS(2),
        HYPOTHESIS_NOT_SET(0);

        /**
         * The argument is discarded, so the enum stores no number. Because declaration order
         * differs from the numbers, ordinal() does not equal them: ON_SEGMENT_HYPOTHESIS has
         * ordinal 0 but number 1.
         */
        Hypothesis(int ignored) {
        }

        public static StepEvent.Hypothesis forNumber(int value) {
            // Values outside 0 to 2, such as 3 or -1, return null rather than throwing, so callers
            // must check the result.
            switch (value) {
                case 0:
                    return HYPOTHESIS_NOT_SET;
                case 1:
                    return ON_SEGMENT_HYPOTHESIS;
                case 2:
                    return OFF_SEGMENT_HYPOTHESIS;
                default:
                    return null;
            }
        }
    }

    // Message runtime operations, selected by operation index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The two class references are SpeedEvent and PositionEvent; no field here is
                // declared with either type, and payload is typed Object.
                Object[] objects =
                        new Object[] {
                                "",
                                "",
                                "",
                                SpeedEvent.class,
                                PositionEvent.class,
                                                };
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StepEvent();
            case 4:
                return new StepEvent.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Volatile PARSER plus a locked re-read yields a single parser, even under
                    // concurrent first calls.
                    cr<StepEvent> parser = PARSER;
                    if (parser == null) {
                        synchronized (StepEvent.class) {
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

    public static final class Builder
            extends av.a_2<StepEvent, Builder>
            implements ck_2 {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
