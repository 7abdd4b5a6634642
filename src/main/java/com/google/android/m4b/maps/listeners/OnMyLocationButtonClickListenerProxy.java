/*
 * Asks a remote listener whether it consumed a my-location button click. No arguments are written;
 * code 1 is sent with sendForResult. The boolean read from the reply is returned after the reply
 * parcel is recycled.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;

/**
 * Framework-internal proxy for a remote
 * {@link OnMyLocationButtonClickListener}.
 */
public final class OnMyLocationButtonClickListenerProxy extends RemoteProxy
    implements OnMyLocationButtonClickListener {

  @Override
  public boolean onMyLocationButtonClick() throws RemoteException {
    Parcel request = obtainParcel();
    Parcel reply = sendForResult(1, request);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

  OnMyLocationButtonClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnMyLocationButtonClickListener");
  }
}
