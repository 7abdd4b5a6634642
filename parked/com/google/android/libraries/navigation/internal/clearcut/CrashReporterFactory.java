/*
 * Builds a CrashReporter by taking each dependency from its provider at the moment create is
 * called, so each instance gets whatever the providers hand out then. Every provider and every
 * provided value is checked for null, and a failure names the argument's 1-based position.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.concurrent.ScheduledExecutor;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.clearcut2.ClearcutLogger;
import com.google.android.libraries.navigation.internal.inject.Provider2;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.support.ProcessInfo;
import com.google.android.libraries.navigation.internal.settings.ConfigSource;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class CrashReporterFactory {
    private final Provider2<Application> applicationProvider;
    private final Provider2<CrashReportBuilder> crashReportBuilderProvider;
    private final Provider2<LazyProvider<ConfigProvider>> configProviderProvider;
    private final Provider2<ScheduledExecutor> executorProvider;
    private final Provider2<LazyProvider<ConfigSource>> cacheProviderProvider;
    private final Provider2<ClearcutLogger> primaryLoggerProvider;
    private final Provider2<ClearcutLogger> alternateLoggerProvider;
    private final Provider2<Clock> clockProvider;
    private final Provider2<ProcessInfo> processInfoProvider;

    public CrashReporterFactory(
            Provider2<Application> applicationProvider,
            Provider2<CrashReportBuilder> crashReportBuilderProvider,
            Provider2<LazyProvider<ConfigProvider>> configProviderProvider,
            Provider2<ScheduledExecutor> executorProvider,
            Provider2<LazyProvider<ConfigSource>> cacheProviderProvider,
            Provider2<ClearcutLogger> primaryLoggerProvider,
            Provider2<ClearcutLogger> alternateLoggerProvider,
            Provider2<Clock> clockProvider,
            Provider2<ProcessInfo> networkMonitorProvider) {
        // Indexes 1 to 9 follow the constructor's parameter order; index 10 is reserved for
        // create's own argument.
        this.applicationProvider = requireNonNull(applicationProvider, 1);
        this.crashReportBuilderProvider = requireNonNull(crashReportBuilderProvider, 2);
        this.configProviderProvider = requireNonNull(configProviderProvider, 3);
        this.executorProvider = requireNonNull(executorProvider, 4);
        this.cacheProviderProvider = requireNonNull(cacheProviderProvider, 5);
        this.primaryLoggerProvider = requireNonNull(primaryLoggerProvider, 6);
        this.alternateLoggerProvider = requireNonNull(alternateLoggerProvider, 7);
        this.clockProvider = requireNonNull(clockProvider, 8);
        this.processInfoProvider = requireNonNull(networkMonitorProvider, 9);
    }

    /**
     * The controller passed in becomes the reporter's service provider, and the reporter registers
     * its start and completion callbacks on it during construction.
     */
    public final CrashReporter create(BasicClearcutController serviceProvider) {
        // The primary logger is passed as the default logger and the alternate one as the
        // alternate, matching CounterHolder's order.
        return new CrashReporter(
                requireNonNull(applicationProvider.get(), 1),
                requireNonNull(crashReportBuilderProvider.get(), 2),
                requireNonNull(configProviderProvider.get(), 3),
                requireNonNull(executorProvider.get(), 4),
                requireNonNull(cacheProviderProvider.get(), 5),
                requireNonNull(primaryLoggerProvider.get(), 6),
                requireNonNull(alternateLoggerProvider.get(), 7),
                requireNonNull(clockProvider.get(), 8),
                requireNonNull(processInfoProvider.get(), 9),
                requireNonNull(serviceProvider, 10));
    }

    /**
     * Returns its argument unchanged so that it can wrap values inline; a null throws
     * NullPointerException with the index in the message.
     */
    private static <T> T requireNonNull(T instance, int index) {
        if (instance == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. "
                            + "Argument index: "
                            + index);
        }
        return instance;
    }
}
