package com.lorvinor.oladriver;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the phone's Google Play services app and Play Store, which Robolectric's device
 * lacks: a supported phone has them installed, current and Google-signed, so the library's check
 * of them answers SUCCESS (as Robolectric's former shadows-playservices let a test say).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesOnThePhone {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
