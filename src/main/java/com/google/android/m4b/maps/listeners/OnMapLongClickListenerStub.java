/*
 * Receives long-click transactions and turns code 1 back into onMapLongClick, which concrete
 * subclasses implement.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.LatLng;

/**
 * An implementation of the framework-internal {@link OnMapLongClickListener}
 * interface that unmarshals incoming transactions and dispatches them to its
 * methods.
 */
public abstract class OnMapLongClickListenerStub extends RemoteStub
    implements OnMapLongClickListener {

  public OnMapLongClickListenerStub() {
    super("com.google.android.m4b.maps.internal" +
        ".IOnMapLongClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply,
      int flags) {
    switch (code) {
      case 1:
        // Reads the point with LatLng.CREATOR, so the sender must have written a LatLng at this
        // position, as the proxy does.
        LatLng position = ParcelUtils.readParcelable(request, LatLng.CREATOR);
        onMapLongClick(position);
        reply.writeNoException();
        return true;
      default:
        // Any code other than 1 returns false and writes nothing to the reply.
        return false;
    }
  }
}
