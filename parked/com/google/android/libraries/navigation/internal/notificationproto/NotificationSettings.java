/*
 * Message type holding channelStates, typed cc_2<Integer, ChannelState>, along with the nested
 * ChannelState type and its NotificationState enum. Each message class creates one shared default
 * instance in a static block and answers requests through a(int, Object). The integer argument of
 * that method picks between the default instance, new instances, new builders, a field description
 * and a parser created on first use. Builders start from the default instance.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.ca_2;
import com.google.android.libraries.navigation.internal.proto2.cc_2;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.proto2.el_2;

public final class NotificationSettings
        extends av<NotificationSettings, NotificationSettings.NotificationSettingsBuilder>
        implements ck_2 {

    /**
     * volatile makes sure that a parser written under the lock is seen fully built by threads that
     * read it without taking the lock.
     */
    private static volatile cr<NotificationSettings> parser;
    public static final NotificationSettings defaultInstance;
    /**
     * Public and not final, so code outside the class can replace the reference; it starts as
     * cc_2.b.
     */
    public cc_2<Integer, ChannelState> channelStates;

    static {
        NotificationSettings notificationSettings = new NotificationSettings();
        defaultInstance = notificationSettings;
        av.a(NotificationSettings.class, notificationSettings);
    }

    private NotificationSettings() {
        cc_2<Integer, ChannelState> mapField = cc_2.b;
        channelStates = mapField;
    }

    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // The case is chosen by methodToInvoke minus one. 1 returns the byte 1, 2 returns null, 3
        // the field description, 4 a new message, 5 a new builder, 6 the default instance and 7
        // the parser. 0 or any value above 7 reaches default and throws
        // UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The entry is read from StatesDefaults, so that holder class, and ChannelState
                // through it, is first initialized when this case first runs.
                Object[] objArr = {"", StatesDefaults.defaultEntry};
                return av.a(defaultInstance, "", objArr);
            case 3:
                return new NotificationSettings();
            case 4:
                return new NotificationSettingsBuilder();
            case 5:
                return defaultInstance;
            case 6:
                // Lazily creates the shared parser with double-checked locking.
                cr parser = NotificationSettings.parser;
                if (parser == null) {
                    synchronized (NotificationSettings.class) {
                        // Read again under the lock because another thread may have set the parser
                        // between the first check and taking the lock; without this, two parsers
                        // could be built.
                        parser = NotificationSettings.parser;
                        if (parser == null) {
                            parser = new av.c_2<>(defaultInstance);
                            NotificationSettings.parser = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class NotificationSettingsBuilder
            extends av.a_2<NotificationSettings, NotificationSettingsBuilder>
            implements ck_2 {

        NotificationSettingsBuilder() {
            super(NotificationSettings.defaultInstance);
        }
    }

    /**
     * Keeps defaultEntry in its own class so that it is built only when case 2 first uses it.
     */
    private static final class StatesDefaults {
        public static final ca_2<Integer, ChannelState> defaultEntry;

        static {
            el_2 fieldType = el_2.INT32;
            // Pairs the INT32 kind with 0 and the MESSAGE kind with ChannelState.defaultInstance,
            // matching the Integer and ChannelState type arguments of channelStates.
            defaultEntry = ca_2.a(fieldType, 0, el_2.MESSAGE, ChannelState.defaultInstance);
        }
    }

    public static final class ChannelState
            extends av<ChannelState, ChannelState.ChannelStateBuilder>
            implements ck_2 {

        private static volatile cr<ChannelState> parser;
        public static final ChannelState defaultInstance;

        static {
            ChannelState channelState = new ChannelState();
            defaultInstance = channelState;
            av.a(ChannelState.class, channelState);
        }

        @Override
        protected final Object a(int methodToInvoke, Object arg) {
            switch (methodToInvoke - 1) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    // An empty array because ChannelState declares no fields; the other cases work
                    // as in NotificationSettings.a.
                    Object[] objArr = new Object[0];
                    return av.a(defaultInstance, "", objArr);
                case 3:
                    return new ChannelState();
                case 4:
                    return new ChannelStateBuilder();
                case 5:
                    return defaultInstance;
                case 6:
                    // Lazily creates the shared parser with double-checked locking.
                    cr parser = ChannelState.parser;
                    if (parser == null) {
                        synchronized (ChannelState.class) {
                            parser = ChannelState.parser;
                            if (parser == null) {
                                parser = new av.c_2<>(defaultInstance);
                                ChannelState.parser = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        private ChannelState() {
        }

        public static final class ChannelStateBuilder
                extends av.a_2<ChannelState, ChannelStateBuilder>
                implements ck_2 {

            ChannelStateBuilder() {
                super(ChannelState.defaultInstance);
            }
        }

        /**
         * Each constant carries a fixed number from 0 to 3, which a() returns.
         */
        public enum NotificationState implements ba_2 {
            UNKNOWN_STATE(0),
            ENABLED(1),
            INBOX_ONLY(2),
            DISABLED(3);

            private final int number;

            NotificationState(int number) {
                this.number = number;
            }

            @Override
            public final String toString() {
                // Prints the class name, the identity hash in hex, the number and the name, so
                // ENABLED gives text ending in "number=1 name=ENABLED>"; use name() when only the
                // constant name is wanted.
                return "<" + NotificationState.class.getName() + "@"
                        + Integer.toHexString(System.identityHashCode(this))
                        + " number=" + this.number + " name=" + name() + ">";
            }

            @Override
            public final int a() {
                return number;
            }
        }
    }
}
