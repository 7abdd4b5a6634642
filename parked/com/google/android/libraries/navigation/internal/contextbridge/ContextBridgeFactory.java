/*
 * Produces a ContextBridge per request through the generic Factory interface. Each get() call
 * fetches a Context from the held provider and wraps it in a newly constructed ContextBridge.
 * Unlike the appmodule factories, the result is returned directly, without passing through
 * Providers.of.
 */
package com.google.android.libraries.navigation.internal.contextbridge;

import android.content.Context;

import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class ContextBridgeFactory implements Factory {
    private final Provider2<Context> contextProvider;

    private ContextBridgeFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBridgeFactory of(Provider2<Context> contextProvider) {
        return new ContextBridgeFactory(contextProvider);
    }

    private static ContextBridge newBridge(Context context) {
        return new ContextBridge(context);
    }

    @Override // com.google.android.libraries.navigation.internal.factory.Factory
    public final Object get() {
        return bridge();
    }

    private final ContextBridge bridge() {
        return newBridge(this.contextProvider.get());
    }
}
