/*
 * Callback that receives an account change as a single int event code.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.callback;

public interface OnOlaAccountChangedListener {
    void onAccountChangedEvent(int event);
}
