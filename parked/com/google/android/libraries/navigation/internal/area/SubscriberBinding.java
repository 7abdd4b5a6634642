/*
 * Connects a dj_2.d_2 listener to an lz.e_2 bus for ad_2 events. register maps ad_2.class to a
 * binding that holds the listener and hands that map to the bus. The bus later calls a(marker),
 * which passes the event on to the listener.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.fn.ad_2;

public final class SubscriberBinding<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    private final int switchIndex;

    private SubscriberBinding(int index, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T t) {
        super(cls, t);
        this.switchIndex = 0;
    }

    public static void register(com.google.android.libraries.navigation.internal.lz.e_2 eventBus, dj_2.d_2 listener) {
        com.google.android.libraries.navigation.internal.aav.ew.a_2 builder = new com.google.android.libraries.navigation.internal.aav.fb_2.a_2<>();
        com.google.android.libraries.navigation.internal.aav.fb_2.a_2 chained = (com.google.android.libraries.navigation.internal.aav.fb_2.a_2) builder.b(ad_2.class,
                new SubscriberBinding<>(0, ad_2.class, listener));
        eventBus.a(listener, (com.google.android.libraries.navigation.internal.aav.fb_2) builder.a());
    }

    @Override
    public void a(com.google.android.libraries.navigation.internal.ma.a_2 marker) {
        // The constructor sets switchIndex to 0, so dispatch goes ahead. A marker that is not an
        // ad_2 fails the cast with ClassCastException.
        if (this.switchIndex != 0) {
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
        ((dj_2.d_2) this.a).a((ad_2) marker);
    }
}
