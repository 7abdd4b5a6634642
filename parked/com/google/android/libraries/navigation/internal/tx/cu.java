/*
 * Event-bus subscriber that delivers fn.a_2 events to a cf_2. Registration and delivery are shown
 * below.
 */
package com.google.android.libraries.navigation.internal.tx;

public final class cu<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
    private final int d;

    private cu(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls,
            T t, com.google.android.libraries.navigation.internal.od.at threadPool) {
        super(cls, t, threadPool);
        this.d = 0;
    }

    /**
     * Builds a one-entry map from fn.a_2.class to a new cu wrapping target, with od.at.UI_THREAD
     * as its thread pool. It registers that map for target through bus.a, so one call subscribes
     * target to that one event type.
     */
    public static void a(com.google.android.libraries.navigation.internal.lz.e_2 bus, cf_2 target) {
        com.google.android.libraries.navigation.internal.aav.ew.a_2 builder =
                new com.google.android.libraries.navigation.internal.aav.fb_2.a_2<>();
        builder.b(com.google.android.libraries.navigation.internal.fn.a_2.class,
                new cu<>(0, com.google.android.libraries.navigation.internal.fn.a_2.class, target,
                        com.google.android.libraries.navigation.internal.od.at.UI_THREAD));
        bus.a(target, (com.google.android.libraries.navigation.internal.aav.fb_2) builder.a());
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
        if (this.d != 0) {
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
        // The cast relies on fn.a_2 being the only type registered in a(bus, target). The target
        // is read back from the superclass field a and cast to cf_2.
        com.google.android.libraries.navigation.internal.fn.a_2 typedEvent =
                (com.google.android.libraries.navigation.internal.fn.a_2) event;
        ((cf_2) this.a).a(typedEvent);
    }
}
