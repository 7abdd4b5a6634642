/*
 * Dagger factory: each get() asks the injected Provider for a JobStore and returns a new
 * JobRepositoryImpl wrapping it; static create and wrap need no instance.
 */
package app.di.processor;

import javax.inject.Provider;
import dagger.internal.Factory;
import jobqueue.JobStore;

public final class ProcessorProvider implements Factory<JobRepositoryImpl> {
    private final Provider<JobStore> provider;

    public ProcessorProvider(Provider<JobStore> provider) {
        this.provider = provider;
    }

    @Override
    public JobRepositoryImpl get() {
        return wrap(provider.get());
    }

    public static ProcessorProvider create(Provider<JobStore> provider) {
        return new ProcessorProvider(provider);
    }

    public static JobRepositoryImpl wrap(JobStore store) {
        return new JobRepositoryImpl(store);
    }


}
