/*
 * Declares one generic method that starts a request with options, a response listener and an
 * executor, returning an RpcPending.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.rpcoptions.RpcOptions;

import java.util.concurrent.Executor;

public interface RpcChannel {
   <Q extends ci_2, S extends ci_2> RpcPending start(Q request, RpcOptions options, ResponseListener<Q, S> listener, Executor executor);
}
