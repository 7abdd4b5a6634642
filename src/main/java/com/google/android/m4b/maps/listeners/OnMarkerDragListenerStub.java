/*
 * Receiving side of marker drags: dispatchTransaction maps code 1 to onMarkerDragStart, 2 to
 * onMarkerDrag and 3 to onMarkerDragEnd. Each time it rebuilds the marker from a strong binder and
 * replies with only the no-exception header.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.internal.IMarkerDelegate;

/**
 * An implementation of the framework-internal {@link OnMarkerDragListener}
 * interface that unmarshals incoming transactions and dispatches them to its
 * methods.
 */
public abstract class OnMarkerDragListenerStub extends RemoteStub
    implements OnMarkerDragListener {

  public OnMarkerDragListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnMarkerDragListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        IMarkerDelegate marker = IMarkerDelegate.Stub.asInterface(request
            .readStrongBinder());
        onMarkerDragStart(marker);
        reply.writeNoException();
        return true;
      case 2:
        // This reuses the marker variable declared in case 1, because all cases of a Java switch
        // share one scope and redeclaring it here would not compile.
        marker = IMarkerDelegate.Stub.asInterface(request.readStrongBinder());
        onMarkerDrag(marker);
        reply.writeNoException();
        return true;
      case 3:
        marker = IMarkerDelegate.Stub.asInterface(request.readStrongBinder());
        onMarkerDragEnd(marker);
        reply.writeNoException();
        return true;
      default:
        // Codes outside 1 to 3 return false, with nothing written to the reply.
        return false;
    }
  }
}
