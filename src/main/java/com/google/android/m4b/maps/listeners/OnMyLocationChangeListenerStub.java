/*
 * Receiving side of location changes: code 1 is decoded and handed to onMyLocationChange, and any
 * other code returns false.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.m4b.maps.c.RemoteStub;

/**
 * An implementation of the framework-internal
 * {@link OnMyLocationChangeListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnMyLocationChangeListenerStub extends RemoteStub
    implements OnMyLocationChangeListener {

  public OnMyLocationChangeListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnMyLocationChangeListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        // Only a binder handle arrives, not a parcelled Location, so the subclass receives an
        // IObjectWrapper and must unwrap it itself.
        IObjectWrapper location =
            IObjectWrapper.Stub.asInterface(request.readStrongBinder());
        onMyLocationChange(location);
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
