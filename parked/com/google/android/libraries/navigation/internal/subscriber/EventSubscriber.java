/*
 * Connects a RouteRenderer to an event bus so that o_2 events reach its onStateChanged. register
 * maps the o_2 event class to a new subscriber for that renderer, passing at.UI_THREAD, and hands
 * the map to bus.a along with the renderer. When an event arrives, a(event) casts the stored
 * target back to RouteRenderer and the event to o_2.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.vv.o_2;

public final class EventSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    // Index of the generated handler branch; only branch 0 exists.
    private final int handlerIndex;

    private EventSubscriber(int index, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> eventType, T target, at thread) {
        super(eventType, target, thread);
        this.handlerIndex = 0;
    }

    /** Subscribes the renderer to {@link o_2} events, delivered on the UI thread. */
    public static void register(e_2 bus, RouteRenderer renderer) {
        ew.a_2 builder = new fb_2.a_2<>();
        fb_2.a_2 builderResult = (fb_2.a_2)builder.b(o_2.class, new EventSubscriber<>(0, o_2.class, renderer, at.UI_THREAD));
        bus.a(renderer, (fb_2)builder.a());
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        // The constructor always sets handlerIndex to 0, so this throw is not reached. The cast to
        // o_2 relies on register tying this subscriber only to o_2.class.
        if (handlerIndex != 0) {
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
        ((RouteRenderer)a).onStateChanged((o_2)event);
    }
}
