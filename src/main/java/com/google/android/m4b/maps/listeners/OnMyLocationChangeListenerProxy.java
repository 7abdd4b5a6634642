/*
 * Forwards a location change to a remote listener. The location travels as an IObjectWrapper
 * written under code 1, which OnMyLocationChangeListenerStub reads back as a strong binder and
 * rewraps with IObjectWrapper.Stub.asInterface.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;

/**
 * Framework-internal proxy for a remote {@link OnMyLocationChangeListener}.
 */
public final class OnMyLocationChangeListenerProxy extends RemoteProxy
    implements OnMyLocationChangeListener {

  @Override
  public void onMyLocationChange(IObjectWrapper locationWrapper) {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, locationWrapper);
    send(1, request);
  }

  OnMyLocationChangeListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnMyLocationChangeListener");
  }
}
