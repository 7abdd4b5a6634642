/*
 * Routes ad_2 events to a SnapResultHandler. subscribe gives the bus, through eventBus.a, a
 * mapping from ad_2 to a single SnapResultSubscriber created with LOCATION_DISPATCHER. Method a
 * then hands each received event to handleResult.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.positioning.ad_2;

public final class SnapResultSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    private final int handlerIndex;

    private SnapResultSubscriber(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T t,
            com.google.android.libraries.navigation.internal.od.at threadPool) {
        super(cls, t, threadPool);
        // The index is fixed at 0 regardless of i, so case 0 is the only path taken.
        this.handlerIndex = 0;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        switch (this.handlerIndex) {
            case 0:
                ((SnapResultHandler) this.a).handleResult((ad_2) event);
                return;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }

    public static void subscribe(com.google.android.libraries.navigation.internal.lz.e_2 eventBus, SnapResultHandler snapResultHandler) {
        ew.a_2 builder = new fb_2.a_2<>();
        builder.b(ad_2.class,
                new SnapResultSubscriber<>(0, ad_2.class, snapResultHandler,
                        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER));
        eventBus.a(snapResultHandler, (fb_2) builder.a());
    }
}
