/*
 * Receiving side of panorama location changes: code 1 is decoded into a StreetViewPanoramaLocation
 * and passed to onStreetViewPanoramaChange.
 */
package com.google.android.m4b.maps.listeners;

import android.os.Parcel;

import com.google.android.m4b.maps.c.ParcelUtils;
import com.google.android.m4b.maps.c.RemoteStub;
import com.google.android.m4b.maps.model.StreetViewPanoramaLocation;

/**
 * An implementation of the framework-internal
 * {@link OnStreetViewPanoramaChangeListener} interface that unmarshals incoming
 * transactions and dispatches them to its methods.
 */
public abstract class OnStreetViewPanoramaChangeListenerStub extends RemoteStub
      implements OnStreetViewPanoramaChangeListener {

  public OnStreetViewPanoramaChangeListenerStub() {
    // The split literal joins to the same descriptor the proxy uses, and the two must stay exactly
    // equal.
    super("com.google.android.m4b.maps.internal" + ".IOnStreetViewPanoramaChangeListener");
  }

  @Override
  protected boolean dispatchTransaction(int code, Parcel request, Parcel reply, int flags) {
    switch (code) {
      case 1:
        StreetViewPanoramaLocation location =
            ParcelUtils.readParcelable(request, StreetViewPanoramaLocation.CREATOR);
        onStreetViewPanoramaChange(location);
        reply.writeNoException();
        return true;
      default:
        // Any other code returns false and leaves the reply untouched.
        return false;
    }
  }
}
