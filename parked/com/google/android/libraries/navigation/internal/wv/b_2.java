package com.google.android.libraries.navigation.internal.wv;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.e_2;

/**
 * Dispatches events from the event bus to the handler methods of {@link a_2}.
 */
public final class b_2<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    // Selects the handler that events are dispatched to.
    private final int d;

    /**
     * Subscribes the handler methods of {@code o} on {@code bus}.
     */
    public static void a(
            e_2 bus, a_2 o) {
        ew.a_2 map = new fb_2.a_2<>();
        // Only um.a_2 events are mapped, each to handler index 0.
        map.b(com.google.android.libraries.navigation.internal.um.a_2.class, new b_2<>(0, com.google.android.libraries.navigation.internal.um.a_2.class, o));
        bus.a(o, (fb_2) map.a());
    }

    private b_2(int handlerIndex, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> eventType, T target) {
        super(eventType, target);
        d = 0;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        // Any index other than 0 throws, so a new event type needs its own case here.
        switch (d) {
            case 0:
                ((a_2) a).a((com.google.android.libraries.navigation.internal.um.a_2) event);
                break;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
