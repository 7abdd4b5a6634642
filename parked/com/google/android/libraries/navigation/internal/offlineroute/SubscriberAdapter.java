/*
 * Routes SettingsHolder events from the EventBus to DeviceSettings.onSettingsChanged: register
 * pairs SettingsHolder.class with an adapter wrapping the given DeviceSettings and registers the
 * result with deviceSettings as the owner, and handle forwards each delivered event.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.Subscriber;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.settings3.SettingsHolder;

public final class SubscriberAdapter<T> extends Subscriber<T> {
    private final int switchIndex;

    private SubscriberAdapter(int i, Class<? extends Marker2> cls, T t) {
        super(cls, t);
        // Fixed at 0 here, so handle always takes case 0.
        this.switchIndex = 0;
    }

    public static void register(EventBus eventBus, DeviceSettings deviceSettings) {
        ew.a_2 builder = new fb_2.a_2<>();
        builder.b(SettingsHolder.class, new SubscriberAdapter<>(0, SettingsHolder.class, deviceSettings));
        // The value built from builder.a() is handed to the bus as the subscriber set for
        // deviceSettings.
        eventBus.register(deviceSettings, (fb_2) builder.a());
    }

    @Override // com.google.android.libraries.navigation.internal.eventbus.Subscriber
    public final void handle(Marker2 event) {
        switch (this.switchIndex) {
            case 0:
                ((DeviceSettings) this.target).onSettingsChanged((SettingsHolder) event);
                return;
            default:
                throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
