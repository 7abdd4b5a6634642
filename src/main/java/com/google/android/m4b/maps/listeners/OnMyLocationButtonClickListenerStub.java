/*
 * Receiving side of my-location button clicks: code 1 calls onMyLocationButtonClick and returns
 * its boolean through the reply.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;

/**
 * An implementation of the framework-internal
 * {@link OnMyLocationButtonClickListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnMyLocationButtonClickListenerStub extends RemoteStub
    implements OnMyLocationButtonClickListener {

  public OnMyLocationButtonClickListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnMyLocationButtonClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) throws RemoteException {
    switch (code) {
      case 1:
        // No arguments are read from the request, matching the proxy, which writes none.
        boolean result = onMyLocationButtonClick();
        reply.writeNoException();
        // This is written after the no-exception header, the order in which the result is read
        // back.
        ParcelUtils.write(reply, result);
        return true;
      default:
        return false;
    }
  }
}
