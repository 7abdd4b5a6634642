/*
 * Routes en.d_2 events from an lz event bus to a NavigationTransactionRecorder. subscribe wraps
 * the recorder in a subscriber, maps the en.d_2 class to it, and registers the map on the bus with
 * the recorder as key. Each delivered event then reaches recorder.a.
 */
package com.google.android.libraries.navigation;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.e_2;

    public final class TransactionRecordSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
        private final int switchState;

        private TransactionRecordSubscriber(int i, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> cls, T obj) {
            super(cls, obj);
            this.switchState = 0;
        }

        public static void subscribe(e_2 eventBus, NavigationTransactionRecorder navigationTransactionRecorder) {
            // Holds one entry, from the event class to its subscriber.
            ew.a_2 builder = new fb_2.a_2<>();
            builder.b(com.google.android.libraries.navigation.internal.en.d_2.class,
                    new TransactionRecordSubscriber<>(0, com.google.android.libraries.navigation.internal.en.d_2.class, navigationTransactionRecorder));
            eventBus.a(navigationTransactionRecorder, (fb_2) builder.a());
        }

        @Override
        public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
            int i = this.switchState;
            if (i == 0) {
                ((NavigationTransactionRecorder) this.a).a((com.google.android.libraries.navigation.internal.en.d_2) event);
                return;
            }
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
