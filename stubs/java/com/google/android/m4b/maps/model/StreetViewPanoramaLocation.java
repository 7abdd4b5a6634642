/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StreetViewPanoramaLocation implements Parcelable {
  public final LatLng position;
  public final String panoId;

  public StreetViewPanoramaLocation(LatLng position, String panoId) {
    this.position = position;
    this.panoId = panoId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(position, flags);
    out.writeString(panoId);
  }

  public static final Creator<StreetViewPanoramaLocation> CREATOR = new Creator<StreetViewPanoramaLocation>() {
    @Override
    public StreetViewPanoramaLocation createFromParcel(Parcel in) {
      return new StreetViewPanoramaLocation(in.readParcelable(LatLng.class.getClassLoader()),
          in.readString());
    }

    @Override
    public StreetViewPanoramaLocation[] newArray(int size) {
      return new StreetViewPanoramaLocation[size];
    }
  };
}
