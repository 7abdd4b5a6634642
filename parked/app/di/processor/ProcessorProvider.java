package app.di.processor;

import ak.a_2;
import hj.d_2;
import jobqueue.JobStore;

/**
 * Each get builds a new JobRepositoryImpl around the JobStore obtained at that call.
 */
public final class ProcessorProvider implements d_2<JobRepositoryImpl> {
    private final a_2<JobStore> provider;

    public ProcessorProvider(a_2<JobStore> provider) {
        this.provider = provider;
    }

    @Override
    public JobRepositoryImpl get() {
        return wrap(provider.get());
    }

    public static ProcessorProvider create(a_2<JobStore> provider) {
        return new ProcessorProvider(provider);
    }

    /**
     * Static, so the wrapper can be built without a provider.
     */
    public static JobRepositoryImpl wrap(JobStore store) {
        return new JobRepositoryImpl(store);
    }


}
