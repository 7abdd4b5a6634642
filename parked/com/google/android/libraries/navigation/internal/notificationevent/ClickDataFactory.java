/*
 * Factory whose a() reads the Application from its held source and builds a new EventLogger with
 * it on every call; create is the only way to get an instance.
 */
package com.google.android.libraries.navigation.internal.notificationevent;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

public final class ClickDataFactory implements f_2 {
    private final a_2<Application> applicationProvider;

    private ClickDataFactory(a_2<Application> provider2) {
        this.applicationProvider = provider2;
    }

    public static ClickDataFactory create(a_2<Application> provider2) {
        return new ClickDataFactory(provider2);
    }

    private static EventLogger createClickData(Application application) {
        return new EventLogger(application);
    }

    @Override
    public final Object a() {
        return provideClickData();
    }

    /**
     * Nothing is cached, so two calls return two distinct EventLogger objects.
     */
    private final EventLogger provideClickData() {
        return createClickData(this.applicationProvider.a());
    }
}
