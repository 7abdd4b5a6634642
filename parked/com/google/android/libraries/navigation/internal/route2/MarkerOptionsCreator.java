/*
 * Rebuilds a MarkerOptions2 from a Parcel, reading values in the order writeToParcel wrote them.
 */
package com.google.android.libraries.navigation.internal.route2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gmm.map.api.model.s_2;

final class MarkerOptionsCreator implements Parcelable.Creator {

    private static MarkerOptions2 readFromParcel(Parcel parcel) {
        // Java evaluates arguments left to right, so the first two doubles become the position's a
        // and b, and the two floats become anchorU and anchorV in that order.
        MarkerOptions2 options = new MarkerOptions2().setPosition(new s_2(parcel.readDouble(), parcel.readDouble())).setTitle(parcel.readString()).setAnchor(parcel.readFloat(), parcel.readFloat());
        // Passing Bitmap's class loader lets the icon be read back. A null icon written with
        // writeParcelable reads back as null.
        options.icon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        return options;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MarkerOptions2[i];
    }
}
