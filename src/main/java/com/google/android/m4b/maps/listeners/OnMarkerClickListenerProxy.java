/*
 * Asks a remote marker-click listener whether it handled a click. The marker is written into the
 * request and sent as code 1 through sendForResult. The boolean the stub writes into the reply is
 * then read back and returned.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteProxy;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

/**
 * Framework-internal proxy for a remote {@link OnMarkerClickListener}.
 */
public final class OnMarkerClickListenerProxy extends RemoteProxy
    implements OnMarkerClickListener {

  @Override
  public boolean onMarkerClick(IMarkerDelegate marker) throws RemoteException {
    Parcel request = obtainParcel();
    ParcelUtils.write(request, marker);
    Parcel reply = sendForResult(1, request);
    boolean result = ParcelUtils.readBoolean(reply);
    // The boolean has already been copied out, so the reply parcel is no longer needed.
    reply.recycle();
    return result;
  }

  OnMarkerClickListenerProxy(IBinder target) {
    super(target, "com.google.android.m4b.maps.internal"
        + ".IOnMarkerClickListener");
  }
}
