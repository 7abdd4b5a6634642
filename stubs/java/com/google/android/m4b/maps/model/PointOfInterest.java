/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointOfInterest implements Parcelable {
  public final LatLng latLng;
  public final String placeId;
  public final String name;

  public PointOfInterest(LatLng latLng, String placeId, String name) {
    this.latLng = latLng;
    this.placeId = placeId;
    this.name = name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(latLng, flags);
    out.writeString(placeId);
    out.writeString(name);
  }

  public static final Creator<PointOfInterest> CREATOR = new Creator<PointOfInterest>() {
    @Override
    public PointOfInterest createFromParcel(Parcel in) {
      return new PointOfInterest(in.readParcelable(LatLng.class.getClassLoader()), in.readString(),
          in.readString());
    }

    @Override
    public PointOfInterest[] newArray(int size) {
      return new PointOfInterest[size];
    }
  };
}
