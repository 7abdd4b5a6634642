/*
 * Receiving side of the map-ready callback, plus the asInterface factory that turns a raw binder
 * into an OnMapReadyCallback. asInterface prefers a local implementation found under the
 * descriptor and otherwise falls back to an OnMapReadyCallbackProxy, while dispatchTransaction
 * decodes code 1 into onMapReady.
 */
package com.google.android.m4b.maps.listeners;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.m4b.maps.c.RemoteStub;

/**
 * Framework-internal implementation of {@link OnMapReadyCallback}.
 */
public abstract class OnMapReadyCallbackStub extends RemoteStub
    implements OnMapReadyCallback {

  public static OnMapReadyCallback asInterface(IBinder binder) {
    // A null binder yields null rather than a proxy.
    if (binder == null) {
      return null;
    }

    IInterface iface = binder.queryLocalInterface(
        "com.google.android.m4b.maps.internal.IOnMapReadyCallback");
    // queryLocalInterface finds an object only when the binder lives in this process, so calls
    // then skip marshalling; the descriptor here must equal the constructor's.
    if (iface instanceof OnMapReadyCallback) {
      return (OnMapReadyCallback) iface;
    }

    return new OnMapReadyCallbackProxy(binder);
  }

  public OnMapReadyCallbackStub() {
    super("com.google.android.m4b.maps.internal.IOnMapReadyCallback");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request,
      Parcel reply, int flags) {
    switch (code) {
      case 1:
        IMapDelegate mapDelegate = IMapDelegateStub.asInterface(
            request.readStrongBinder());
        onMapReady(mapDelegate);
        reply.writeNoException();
        return true;

      default:
        return false;
    }
  }
}
