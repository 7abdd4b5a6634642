/*
 * Callback contract with one success and one failure method, each handed the resulting
 * OlaResponse.
 */
package com.ixtatix.sdk.deviceplatform.network.rest.listeners;

import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaResponse;

public interface NetworkCallbackListener {

    /**
     * @param response
     */
    void onSuccess(OlaResponse response);


    /**
     * @param response
     */
     void onFailure(OlaResponse response);
}
