/*
 * Receiving side of polyline clicks: code 1 becomes a call to onPolylineClick, and any other code
 * returns false without touching the reply.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

/**
 * An implementation of the framework-internal
 * {@link OnPolylineClickListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnPolylineClickListenerStub extends RemoteStub
    implements OnPolylineClickListener {

  public OnPolylineClickListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnPolylineClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        // The polyline arrives as a binder handle rather than by value, so calls the subclass
        // makes on it go to the object behind that binder.
        IPolylineDelegate polyline =
            IPolylineDelegate.Stub.asInterface(request.readStrongBinder());
        onPolylineClick(polyline);
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
