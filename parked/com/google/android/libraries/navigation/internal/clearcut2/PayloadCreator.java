/*
 * Reads and writes an a_2 through a Parcel. Writing opens a section with rl.c_2.a, stores
 * payload.a as field 1, and closes the section with the value rl.c_2.a returned. Reading walks
 * headers until the end position from rl.a_2.a. It keeps field 1 as a list of z_2, passes every
 * other header to rl.a_2.a, and then wraps the list in a new a_2.
 */
package com.google.android.libraries.navigation.internal.clearcut2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.navigation.internal.clearcut2.a_2;
import com.google.android.libraries.navigation.internal.clearcut2.z_2;

import java.util.ArrayList;

public final class PayloadCreator implements Parcelable.Creator {
    static void writeToParcel(a_2 payload, Parcel parcel) {
        int header = com.google.android.libraries.navigation.internal.rl.c_2.a(parcel, 20293);
        com.google.android.libraries.navigation.internal.rl.c_2.b(parcel, 1, payload.a, false);
        com.google.android.libraries.navigation.internal.rl.c_2.b(parcel, header);
    }

    private static a_2 readFromParcel(Parcel parcel) {
        ArrayList<z_2> arrayList = null;
        int end = com.google.android.libraries.navigation.internal.rl.a_2.a(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header; for example, header 0x00080001 gives
            // id 1.
            int fieldId = 0xFFFF & header;
            if (fieldId == 1) {
                // If field 1 appears twice, the later list replaces the earlier one. If it never
                // appears, the a_2 is built with a null list.
                arrayList = com.google.android.libraries.navigation.internal.rl.a_2.c(parcel, header, z_2.CREATOR);
                continue;
            }
            com.google.android.libraries.navigation.internal.rl.a_2.a(parcel, header);
        }
        com.google.android.libraries.navigation.internal.rl.a_2.r(parcel, end);
        return new a_2(arrayList);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return PayloadCreator.readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the given size with every slot null.
        return new a_2[size];
    }
}
