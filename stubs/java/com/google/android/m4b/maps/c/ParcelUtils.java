/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.c;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads the values the listener binders pass. */
public final class ParcelUtils {
  private ParcelUtils() {}

  public static void write(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }

  /** A presence flag, then the value. */
  public static void write(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  public static <T extends Parcelable> T readParcelable(Parcel parcel,
      Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }

  public static void write(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }
}
