package com.google.android.libraries.navigation.internal.tq;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.fh.ViewParams;
import com.google.android.libraries.navigation.internal.fh.ViewTransform;

/**
 * The public interface of a map pin.
 */
public interface MapPin {
    /** Returns the {@link ViewParams} of the pin. */
    ViewParams viewParams();

    /** Returns the transform for the given transform and position. */
    ViewTransform transform(ViewTransform transform, GeoLocation position);

    /** Returns the scale of the pin. */
    float getScale();

    /** Returns whether the selected state is set. */
    boolean isSelected();

    /** Changes the pin's selected state. */
    void setSelected(boolean selected);
}
