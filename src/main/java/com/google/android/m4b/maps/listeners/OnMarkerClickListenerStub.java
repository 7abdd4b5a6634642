/*
 * Receiving side of marker clicks: code 1 is turned back into onMarkerClick, and its boolean
 * answer is sent back in the reply.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

/**
 * An implementation of the framework-internal {@link OnMarkerClickListener}
 * interface that unmarshals incoming transactions and dispatches them to its
 * methods.
 */
public abstract class OnMarkerClickListenerStub extends RemoteStub
    implements OnMarkerClickListener {

  public OnMarkerClickListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnMarkerClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) throws RemoteException {
    switch (code) {
      case 1:
        // The marker arrives as a strong binder and is rewrapped with
        // IMarkerDelegate.Stub.asInterface, so the sender must have written a binder here.
        IMarkerDelegate marker = IMarkerDelegate.Stub.asInterface(request
            .readStrongBinder());
        boolean result = onMarkerClick(marker);
        reply.writeNoException();
        // The result must follow the no-exception header, matching the order in which the reply is
        // read back.
        ParcelUtils.write(reply, result);
        return true;
      default:
        return false;
    }
  }
}
