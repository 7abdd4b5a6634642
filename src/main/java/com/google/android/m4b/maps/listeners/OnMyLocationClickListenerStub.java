/*
 * Receiving side of my-location clicks: code 1 is unparcelled into a Location and passed to
 * onMyLocationClick, and other codes return false.
 */
package com.google.android.m4b.maps.listeners;

import android.location.Location;
import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;

/**
 * An implementation of the framework-internal
 * {@link OnMyLocationClickListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnMyLocationClickListenerStub extends RemoteStub
    implements OnMyLocationClickListener {

  public OnMyLocationClickListenerStub() {
    super("com.google.android.m4b.maps.internal"
        + ".IOnMyLocationClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        // Unlike the location-change listener, the Location arrives by value through its CREATOR,
        // so the subclass gets a new object rather than a remote handle.
        Location location = ParcelUtils.readParcelable(request, Location.CREATOR);
        onMyLocationClick(location);
        reply.writeNoException();
        return true;
      default:
        return false;
    }
  }
}
