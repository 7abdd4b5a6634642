/*
 * Receiving side of polygon clicks: code 1 becomes a call to onPolygonClick, and any other code
 * returns false without touching the reply.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.internal.IPolygonDelegate;

/**
 * An implementation of the framework-internal
 * {@link OnPolygonClickListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnPolygonClickListenerStub extends RemoteStub
    implements OnPolygonClickListener {

  public OnPolygonClickListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnPolygonClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        // The polygon arrives as a binder handle rather than by value, so calls the subclass makes
        // on it go to the object behind that binder.
        IPolygonDelegate polygon =
            IPolygonDelegate.Stub.asInterface(request.readStrongBinder());
        onPolygonClick(polygon);
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
