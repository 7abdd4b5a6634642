/*
 * Connects a NavFixListener to an event bus. subscribe pairs the j_2 event class with one
 * NavFixSubscriber given LOCATION_DISPATCHER and passes that mapping, together with the listener,
 * to eventBus.a. Method a then forwards each event it receives to the listener's onFix.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;

public final class NavFixSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    private final int handlerIndex;

    private NavFixSubscriber(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T t,
            com.google.android.libraries.navigation.internal.od.at threadPool) {
        super(cls, t, threadPool);
        // The index argument i is ignored and the field is always 0, so a always takes case 0 and
        // the default branch cannot be reached.
        this.handlerIndex = 0;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        switch (this.handlerIndex) {
            case 0:
                ((NavigationListeners.NavFixListener) this.a).onFix((com.google.android.libraries.navigation.internal.em.j_2) event);
                return;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }

    public static void subscribe(com.google.android.libraries.navigation.internal.lz.e_2 eventBus, NavigationListeners.NavFixListener navFixListener) {
        ew.a_2 builder = new fb_2.a_2<>();
        builder.b(com.google.android.libraries.navigation.internal.em.j_2.class,
                new NavFixSubscriber<>(0, com.google.android.libraries.navigation.internal.em.j_2.class, navFixListener,
                        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER));
        eventBus.a(navFixListener, (fb_2) builder.a());
    }
}
