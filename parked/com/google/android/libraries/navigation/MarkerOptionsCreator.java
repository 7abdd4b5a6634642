/*
 * Rebuilds MarkerOptions from a Parcel by reading, in fixed order, two doubles, a title string,
 * two anchor floats and a Bitmap icon. The writing side must use exactly this order.
 */
package com.google.android.libraries.navigation;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

    final class MarkerOptionsCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first double read becomes the
            // LatLng's first argument. The same holds for the two anchor floats.
            return new MarkerOptions().position(new LatLng(parcel.readDouble(), parcel.readDouble()))
                    .title(parcel.readString())
                    .anchor(parcel.readFloat(), parcel.readFloat()).icon((Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int size) {
            // The array's elements all start as null. Parcel fills them in later.
            return new MarkerOptions[size];
        }
    }
