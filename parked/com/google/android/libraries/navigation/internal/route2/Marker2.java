/*
 * Holds the marker data copied from a MarkerOptions2; every field is final. The constructor checks
 * the position with as.a before copying. icon may be null, in which case MarkerRenderTask uses its
 * bitmap supplier instead.
 */
package com.google.android.libraries.navigation.internal.route2;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.as;

public final class Marker2 {
    public final s_2 position;
    public final float anchorU;
    public final float anchorV;
    public final String title;
    public final Bitmap icon;

    public Marker2(MarkerOptions2 options) {
        s_2 position = options.position;
        as.a(position, "Cannot create a marker with no position specified.");
        icon = options.icon;
        this.position = position;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }
}
