/*
 * Holds the settings for one marker (an icon bitmap, a position, a title and a U/V anchor
 * defaulting to 0.5 and 1.0), set through chained setters that each return this, and written out
 * as a Parcel. The order of writes in writeToParcel is the layout the creator must read back.
 */
package com.google.android.libraries.navigation.internal.route2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.as;

public final class MarkerOptions2 implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<MarkerOptions2> CREATOR = new MarkerOptionsCreator();
    public Bitmap icon;
    public s_2 position;
    public String title = "";
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;

    public final MarkerOptions2 setPosition(s_2 position) {
        as.a(position, "Tried to set a null position.");
        this.position = position;
        return this;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        s_2 position = this.position;
        // A null position still writes two doubles, both zero, so later fields keep the same
        // offsets.
        if (position != null) {
            parcel.writeDouble(position.a);
            parcel.writeDouble(position.b);
        } else {
            parcel.writeDouble(0.0d);
            parcel.writeDouble(0.0d);
        }
        parcel.writeString(title);
        parcel.writeFloat(anchorU);
        parcel.writeFloat(anchorV);
        parcel.writeParcelable(icon, flags);
    }

    public final MarkerOptions2 setTitle(String title) {
        as.a(title, "Tried to set a null title.");
        this.title = title;
        return this;
    }

    /**
     * Neither value is range-checked, so any float is stored as given.
     */
    public final MarkerOptions2 setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }
}
