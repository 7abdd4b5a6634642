/*
 * Supplies a wrapped Executor through the generic Factory interface. Each get() call takes an
 * executor from the held provider and wraps it with ExecutorWrapper.wrapExecutor. The wrapped
 * executor passes through Providers.of and is returned as Object. The raw executor is fetched anew
 * on every call.
 */
package com.google.android.libraries.navigation.internal.appmodule;

import com.google.android.libraries.navigation.internal.executors.ExecutorWrapper;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.provider.Provider2;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements Factory {
    /**
     * Source of the raw executor, which this class only ever hands out in wrapped form.
     */
    private final Provider2<Executor> executorProvider;

    private ExecutorProviderFactory(Provider2<Executor> executorProvider) {
        this.executorProvider = executorProvider;
    }

    public static ExecutorProviderFactory of(Provider2<Executor> executorProvider) {
        return new ExecutorProviderFactory(executorProvider);
    }

    private static Executor wrapExecutor(Executor executor) {
        return Providers.of(ExecutorWrapper.wrapExecutor(executor));
    }

    @Override // com.google.android.libraries.navigation.internal.factory.Factory
    public final Object get() {
        return createExecutor();
    }

    private final Executor createExecutor() {
        return wrapExecutor(this.executorProvider.get());
    }
}
