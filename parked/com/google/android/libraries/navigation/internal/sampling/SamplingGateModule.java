/*
 * Injection factory for SamplingGateBuilder. create stores the context, executor and selector
 * providers. Each a() call returns a new builder that holds those providers without resolving
 * them, so the context, executor and selector are fetched only when the builder's createGate runs.
 * The builder rejects any null provider with a NullPointerException at construction.
 */
package com.google.android.libraries.navigation.internal.sampling;

import android.content.Context;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

import java.util.concurrent.Executor;

public final class SamplingGateModule implements f_2 {
    private final a_2<Context> contextProvider;
    private final a_2<SamplingPolicySelector> backendFactoryProvider;
    private final a_2<Executor> executorProvider;

    /**
     * The parameters put the executor before the selector; the field order differs, but each value
     * lands in its matching field.
     */
    private SamplingGateModule(a_2<Context> contextProvider, a_2<Executor> executorProvider, a_2<SamplingPolicySelector> samplingPolicySelectorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.backendFactoryProvider = samplingPolicySelectorProvider;
    }

    @Override
    public final Object a() {
        return newBuilder(this.contextProvider, this.executorProvider, this.backendFactoryProvider);
    }

    public static SamplingGateModule create(a_2<Context> contextProvider, a_2<Executor> executorProvider, a_2<SamplingPolicySelector> samplingPolicySelectorProvider) {
        return new SamplingGateModule(contextProvider, executorProvider, samplingPolicySelectorProvider);
    }

    private static SamplingGateBuilder newBuilder(a_2<Context> contextProvider, a_2<Executor> executorProvider, a_2<SamplingPolicySelector> samplingPolicySelectorProvider) {
        return new SamplingGateBuilder(contextProvider, executorProvider, samplingPolicySelectorProvider);
    }
}
