/*
 * Event-bus subscriber that forwards FareBuilder events to DrawingManager.dispatchTap. subscribe
 * pairs FareBuilder.class with a new TapSubscriber through builder.b and registers the result of
 * builder.a() with the bus for the given manager.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.Subscriber;
import com.google.android.libraries.navigation.internal.fn.FareBuilder;
import com.google.android.libraries.navigation.internal.ext.Marker2;

public final class TapSubscriber<T> extends Subscriber<T> {


    private TapSubscriber(int index, final Class<? extends Marker2> eventClass, T marker) {
        super(eventClass, marker);
        // The index argument is ignored; every instance gets caseIndex 0, the only case handle
        // supports.
        this.caseIndex = 0;

    }

    public static void subscribe(final  EventBus bus, final DrawingManager marker) {

        final com.google.android.libraries.navigation.internal.aav.ew.a_2 builder = new com.google.android.libraries.navigation.internal.aav.fb_2.a_2<>();
        com.google.android.libraries.navigation.internal.aav.fb_2.a_2 builderWithTap = (com.google.android.libraries.navigation.internal.aav.fb_2.a_2)
                builder.b(FareBuilder.class, new TapSubscriber<>(0, FareBuilder.class, marker));
        bus.register(marker, (com.google.android.libraries.navigation.internal.aav.fb_2) builder.a());
    }

    @Override
    public final void handle(final Marker2 event) {
        // Case 0 casts the event to FareBuilder, so any other event type throws
        // ClassCastException; any other caseIndex throws RuntimeException.
        switch(this.caseIndex) {
            case 0:
                final DrawingManager marker = (DrawingManager)this.target;

                DrawingManager.dispatchTap((FareBuilder)event);
                break;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }

    private final int caseIndex;
}
