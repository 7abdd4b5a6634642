/*
 * Creates SamplingGate instances from injected providers and checks every dependency for null
 * twice. The three providers are checked when the builder is constructed, and each resolved value
 * plus the settings provider is checked when createGate runs. The config provider is the one
 * argument left unchecked; SamplingGate handles a null one by selecting an ALWAYS_ON config. Each
 * createGate call resolves the context, executor and selector anew.
 */
package com.google.android.libraries.navigation.internal.sampling;

import android.content.Context;

import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.protos.SamplingProtos.SamplingConfig;
import com.google.android.libraries.navigation.internal.samplingsettings.SamplingSettings;

import java.util.concurrent.Executor;

public final class SamplingGateBuilder {
    private final a_2<Context> contextProvider;
    private final a_2<SamplingPolicySelector> backendFactoryProvider;
    private final a_2<Executor> executorProvider;

    public SamplingGateBuilder(a_2<Context> contextProvider, a_2<Executor> executorProvider, a_2<SamplingPolicySelector> samplingPolicySelectorProvider) {
        this.contextProvider = checkNotNull(contextProvider, 1);
        this.executorProvider = checkNotNull(executorProvider, 2);
        this.backendFactoryProvider = checkNotNull(samplingPolicySelectorProvider, 3);
    }

    public final SamplingGate createGate(com.google.android.libraries.navigation.internal.agi.a_2<? extends SamplingSettings> settingsProvider, a_2<SamplingConfig> configProvider) {
        return new SamplingGate(checkNotNull(this.contextProvider.a(), 1), checkNotNull(this.executorProvider.a(), 2), checkNotNull(this.backendFactoryProvider.a(), 3), checkNotNull(settingsProvider, 4), configProvider);
    }

    /**
     * Throws NullPointerException naming the 1-based argument index; otherwise returns the
     * argument unchanged.
     */
    private static <T> T checkNotNull(T argument, int argumentIndex) {
        if (argument == null) {
            throw new NullPointerException(new StringBuilder(93).append("@AutoFactory method argument is null but is not marked @Nullable. Argument index: ").append(argumentIndex).toString());
        }
        return argument;
    }
}
