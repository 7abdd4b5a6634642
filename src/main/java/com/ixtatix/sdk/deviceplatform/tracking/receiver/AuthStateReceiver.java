/*
 * Holds the latest authentication state and type reported by AUTH_STATE broadcasts in two int
 * fields per receiver instance. Other code reads the fields through the getters or overwrites them
 * through the setters.
 */
package com.ixtatix.sdk.deviceplatform.tracking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class AuthStateReceiver extends BroadcastReceiver {

    private int isAuthenticated;
    private int authType;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("[SOCKET]: ", "Auth broadcast received");
        if (intent != null && "com.deviceplatform.dp.action.AUTH_STATE".equals(intent.getAction())) {
            // When the extra is missing, the current value is kept but folded to 0 or 1: a stored
            // 2 becomes 1, and 0 stays 0.
            int authState = intent.getIntExtra("KEY_AUTH_STATE",
                    isAuthenticated == 0 ? 0 : 1);
            // The same fallback applies to the type, using the field rather than the local of the
            // same name.
            int authType = intent.getIntExtra("KEY_AUTH_TYPE",
                    this.authType == 0 ? 0 : 1);
            Logger.e("[SOCKET]: ", "Auth state: " + authState);
            Logger.e("[SOCKET]: ", "Auth Type: " + authType);
            setIsAuthenticated(authState);
            setAuthType(authType);
        }
    }

    public int getAuthType() {
        return authType;
    }

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setIsAuthenticated(int authenticated) {
        this.isAuthenticated = authenticated;
    }

}
