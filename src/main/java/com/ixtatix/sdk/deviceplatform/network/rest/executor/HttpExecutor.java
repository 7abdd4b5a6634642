/*
 * Base HTTP executor whose methods are no-op defaults. cancel, cancelAll and execute do nothing,
 * and executeSync returns null unless a subclass overrides it.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.executor;

import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.lang.ref.WeakReference;

public abstract class HttpExecutor implements NetworkExecutor{

    public void cancel(String tag){}

    public void cancelAll(String[] tags){}

    public OlaResponse executeSync(OlaRequest request){
        return null;
    }

    public void execute(OlaRequest request, WeakReference<NetworkCallbackListener> listenerWeakReference){}
}
