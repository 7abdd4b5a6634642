/*
 * Callback taking an auth state, then a network event code.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

public interface NetworkEventReceiver {


    void onNetworkEvent(int authState, int event);


}
