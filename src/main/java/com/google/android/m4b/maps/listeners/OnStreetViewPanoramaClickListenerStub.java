/*
 * Receiving side of panorama clicks: code 1 is decoded into a StreetViewPanoramaOrientation and
 * passed to onStreetViewPanoramaClick.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

/**
 * An implementation of the framework-internal {@link OnStreetViewPanoramaClickListener} interface
 * that unmarshals incoming transactions and dispatches them to its methods.
 */
public abstract class OnStreetViewPanoramaClickListenerStub extends RemoteStub
    implements OnStreetViewPanoramaClickListener {

  public OnStreetViewPanoramaClickListenerStub() {
    // The split literal joins to the same descriptor the proxy uses, and the two must stay exactly
    // equal.
    super("com.google.android.m4b.maps.internal" + ".IOnStreetViewPanoramaClickListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply, int flags) {
    switch (code) {
      case 1:
        StreetViewPanoramaOrientation orientation =
            ParcelUtils.readParcelable(request, StreetViewPanoramaOrientation.CREATOR);
        onStreetViewPanoramaClick(orientation);
        reply.writeNoException();
        return true;
      default:
        // Any other code returns false and leaves the reply untouched.
        return false;
    }
  }
}
