/*
 * Host callback that receives the AuthState derived from each delivered channel.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import com.ixtatix.sdk.deviceplatform.network.auth.util.AuthState;

public interface IAuthenticationListener {
     void onAuthenticationChanged(AuthState authState);
}
