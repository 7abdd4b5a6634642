package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.proto.SignLayout;
import com.google.android.libraries.navigation.internal.style.LabelStyle;

/**
 * A label style together with the position, start or end, at which it is placed around the text
 */
public abstract class RestrictionSpan {

    abstract SignLayout.Row.Item.Position getPosition();

    /**
     * The style id of this range is placed on the text-less element built for this span.
     */
    abstract LabelStyle getRange();

}
