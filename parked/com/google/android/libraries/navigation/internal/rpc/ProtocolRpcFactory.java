/*
 * Holds the dependencies that all RPCs share and builds a new AsyncGmmServerProtocolRpc on each
 * create call. The HTTP client, session config, client properties, clock, metrics recorder,
 * executor and API key are passed through as they are, while each RPC gets a serialization context
 * of its own.
 */
package com.google.android.libraries.navigation.internal.rpc;

import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.agi.a_2;
import com.google.android.libraries.navigation.internal.mm.aa_2;
import com.google.android.libraries.navigation.internal.mm.ae_2;
import com.google.android.libraries.navigation.internal.mm.q_2;
import com.google.android.libraries.navigation.internal.mo.j_2;
import com.google.android.libraries.navigation.internal.nj.x_2;

import java.util.concurrent.Executor;

public final class ProtocolRpcFactory implements RpcFactory {
    private final Executor callbackExecutor;
    private final ae_2 clientProperties;
    private final com.google.android.libraries.navigation.internal.sw.a_2 clock;
    private final wl.b_2 httpClient;
    private final String mobileApiKey;
    private final com.google.android.libraries.navigation.internal.pz.d_2 metricsRecorder;
    private final a_2<com.google.android.libraries.navigation.internal.mm.c_2> propertiesParserProvider;
    /**
     * Source of the value from which each new serialization context is built.
     */
    private final a_2<aa_2> propertiesProvider;
    private final j_2 sessionConfig;

    public ProtocolRpcFactory(j_2 sessionConfig, ae_2 clientProperties, wl.b_2 httpClient,
            a_2<com.google.android.libraries.navigation.internal.mm.c_2> propertiesParserProvider, a_2<aa_2> propertiesProvider,
            com.google.android.libraries.navigation.internal.sw.a_2 clock,
            com.google.android.libraries.navigation.internal.pz.d_2 metricsRecorder, Executor executor, String mobileApiKey) {
        this.sessionConfig = sessionConfig;
        this.clientProperties = clientProperties;
        this.httpClient = httpClient;
        this.propertiesParserProvider = propertiesParserProvider;
        this.propertiesProvider = propertiesProvider;
        this.clock = clock;
        this.metricsRecorder = metricsRecorder;
        this.callbackExecutor = executor;
        this.mobileApiKey = mobileApiKey;
    }

    /**
     * The caller picks the response type S, and the constructor casts the definition's parser to
     * it, so the definition must match S. A new q_2 is built on each call from propertiesProvider
     * and the clock, which keeps the offsets and counters that a context records while reading one
     * reply apart from those of any other RPC.
     */
    @Override
    public final <S extends ci_2> AsyncRpc<S> create(ci_2 request, x_2 headerProvider, com.google.android.libraries.navigation.internal.nb.b_2 rpcDefinition) {
        return new AsyncGmmServerProtocolRpc<>(request, this.httpClient, this.sessionConfig, this.clientProperties, headerProvider, rpcDefinition, this.propertiesParserProvider, new q_2(this.propertiesProvider.a(), this.clock), this.clock, this.metricsRecorder, this.callbackExecutor, this.mobileApiKey);
    }
}
