/*
 * Delivers one event type, lt.a_2, from the event bus to a SharedGuidedNavViewModelImpl on the UI
 * thread, where it triggers refresh. register builds a single-entry map from that message class to
 * a new subscriber and hands the map to the bus, keyed by the view model; a() then casts the
 * incoming message and calls refresh.
 */
package com.google.android.libraries.navigation.internal.xi;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.a_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.od.at;

public final class ModeChangeSubscriber<T> extends a_2<T> {
    private final int switchIndex;

    private ModeChangeSubscriber(int index, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> msgType, T handler, at scope) {
        super(msgType, handler, scope);
        this.switchIndex = 0;
    }

    public static void register(e_2 eventBus, SharedGuidedNavViewModelImpl handler) {
        ew.a_2 builder = new fb_2.a_2<>();
        builder.b(com.google.android.libraries.navigation.internal.lt.a_2.class, new ModeChangeSubscriber<>(0, com.google.android.libraries.navigation.internal.lt.a_2.class, handler, at.UI_THREAD));
        eventBus.a(handler, (fb_2) builder.a());
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.ma.a_2 msg) {
        // switchIndex picks the handler branch; zero is the only branch here, and any other value
        // throws.
        if (this.switchIndex != 0) {
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        } else {
            SharedGuidedNavViewModelImpl handler = (SharedGuidedNavViewModelImpl) this.a;
            com.google.android.libraries.navigation.internal.lt.a_2 event = (com.google.android.libraries.navigation.internal.lt.a_2) msg;
            handler.refresh();
        }
    }
}
