/*
 * Bound service that gives the system a fresh OlaAccountAuthenticator binder on each bind and
 * records the bind and unbind times in DevicePreference.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.DevicePreference;

public class OlaAccountManagerService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        DevicePreference.getInstance().setBindTime(System.currentTimeMillis());
        return new OlaAccountAuthenticator(this).getIBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DevicePreference.getInstance().setUnBindTime(System.currentTimeMillis());
        return super.onUnbind(intent);
    }
}
