/*
 * Builds and starts a new SsbStateMonitor each time a() is called, using the values the three a_2
 * fields return at that moment.
 */
package com.google.android.libraries.navigation.internal.ssbmonitor;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.threading.Executor2;

public final class SsbStateMonitorFactory implements f_2 {
    private final a_2<Application> applicationProvider;
    private final a_2<EventBus> eventBusProvider;
    private final a_2<Executor2> schedulerProvider;

    private SsbStateMonitorFactory(a_2<Application> application, a_2<EventBus> eventBus, a_2<Executor2> scheduler) {
        this.applicationProvider = application;
        this.eventBusProvider = eventBus;
        this.schedulerProvider = scheduler;
    }

    /**
     * The only way to build the factory, as the constructor is private; the stored fields are not
     * read until a() is called.
     */
    public static SsbStateMonitorFactory create(a_2<Application> application, a_2<EventBus> eventBus, a_2<Executor2> scheduler) {
        return new SsbStateMonitorFactory(application, eventBus, scheduler);
    }

    private final SsbStateMonitor createInstance() {
        SsbStateMonitor ssbStateMonitor = provideInstance(applicationProvider.a(), eventBusProvider.a(), schedulerProvider.a());
        // start runs before the monitor is returned, so each instance has already registered its
        // package receiver and, when the client is available, requested state; calling a() twice
        // registers two receivers.
        ssbStateMonitor.start();
        return ssbStateMonitor;
    }

    private static SsbStateMonitor provideInstance(Application application, EventBus eventBus, Executor2 scheduler) {
        return new SsbStateMonitor(application, eventBus, scheduler);
    }

    @Override
    public final Object a() {
        return createInstance();
    }
}
