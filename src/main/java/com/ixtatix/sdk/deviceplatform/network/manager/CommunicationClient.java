/*
 * Wraps the HTTP executor that HttpFactory returns for "volley". It offers async calls with a
 * weakly held callback, synchronous calls that return an OlaResponse, and cancellation by request
 * tag. The routed variants pass requests through processNginxRouting. That method returns its
 * argument as is, so execute and executeSync send the same request as their raw counterparts.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import com.ixtatix.sdk.deviceplatform.network.rest.communication.http.HttpFactory;
import com.ixtatix.sdk.deviceplatform.network.rest.executor.HttpExecutor;
import com.ixtatix.sdk.deviceplatform.network.rest.init.config.NetworkConfig;
import com.ixtatix.sdk.deviceplatform.network.rest.listeners.NetworkCallbackListener;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

import java.lang.ref.WeakReference;

class CommunicationClient {

    private NetworkConfig mNetworkConfig = NetworkFacade.getInstance().getNetworkConfig();
    private HttpExecutor mHttpExecutor = HttpFactory.getClient("volley");


    /**
     * The callback arrives as a WeakReference, so the caller must keep its own strong reference
     * for the listener to stay reachable.
     */
    public void execute(OlaRequest request, WeakReference<NetworkCallbackListener> networkCallbackListener) {
        OlaRequest supplyRequest = processNginxRouting(request);
        mHttpExecutor.execute(supplyRequest, networkCallbackListener);
    }


    public void executeRaw(OlaRequest request, WeakReference<NetworkCallbackListener> networkCallbackListener) {
        mHttpExecutor.execute(request, networkCallbackListener);
    }

    public OlaResponse executeSync(OlaRequest request) {
        OlaRequest supplyRequest = processNginxRouting(request);
        return mHttpExecutor.executeSync(supplyRequest);
    }


    public OlaResponse executeSyncRaw(OlaRequest request) {
        return mHttpExecutor.executeSync(request);
    }

    public void cancel(String requestTag) {
        mHttpExecutor.cancel(requestTag);
    }


    /**
     * Each tag in the array is handed to the executor for cancellation.
     */
    public void cancelAll(String[] requestTags) {
        mHttpExecutor.cancelAll(requestTags);
    }

    @Deprecated
    private OlaRequest processNginxRouting(OlaRequest request) {
        return request;
    }

}
