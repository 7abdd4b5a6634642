/*
 * Wires a NavUpdateListener to an event bus. subscribe builds a mapping from the ua.a_2 event
 * class to one NavUpdateSubscriber given LOCATION_DISPATCHER and hands it, with the listener, to
 * eventBus.a. Method a then passes each event it receives to the listener's onUpdate.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;

public final class NavUpdateSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    private final int handlerIndex;

    private NavUpdateSubscriber(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T t,
            com.google.android.libraries.navigation.internal.od.at threadPool) {
        super(cls, t, threadPool);
        // Whatever i is passed, the index is fixed at 0, so only case 0 ever runs.
        this.handlerIndex = 0;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        switch (this.handlerIndex) {
            case 0:
                ((NavigationListeners.NavUpdateListener) this.a).onUpdate((com.google.android.libraries.navigation.internal.ua.a_2) event);
                return;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }

    public static void subscribe(com.google.android.libraries.navigation.internal.lz.e_2 eventBus, NavigationListeners.NavUpdateListener navUpdateListener) {
        ew.a_2 builder = new fb_2.a_2<>();
        builder.b(com.google.android.libraries.navigation.internal.ua.a_2.class,
                new NavUpdateSubscriber<>(0, com.google.android.libraries.navigation.internal.ua.a_2.class, navUpdateListener,
                        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER));
        eventBus.a(navUpdateListener, (fb_2) builder.a());
    }
}
