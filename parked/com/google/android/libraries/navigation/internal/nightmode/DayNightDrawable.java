/*
 * Holds a day image and a night image and acts as a single ImageValue whose drawable is picked per
 * Context: getDrawable asks NightModeUtil.resolveDayNight which of the two applies and delegates
 * to it.
 */
package com.google.android.libraries.navigation.internal.nightmode;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.values.ImageValue;

/**
 * A pair of day and night {@link ImageValue}s.
 */
public final class DayNightDrawable extends ImageValue implements DayNightSource<ImageValue> {
    private final ImageValue dayValue;
    private final ImageValue nightValue;

    public DayNightDrawable(ImageValue dayValue, ImageValue nightValue) {
        // Both values go to the superclass as dependencies before the null checks below run.
        super(new Object[]{dayValue, nightValue});
        this.dayValue = Checks.checkNotNull(dayValue);
        this.nightValue = Checks.checkNotNull(nightValue);
    }

    @Override
    public final Drawable getDrawable(Context context) {
        return NightModeUtil.resolveDayNight(this, context).getDrawable(context);
    }

    @Override
    public final boolean dependsOnContext() {
        // True because the chosen image varies with the Context's night-mode state.
        return true;
    }

    @Override
    public final ImageValue getDayValue() {
        return dayValue;
    }

    @Override
    public final ImageValue getNightValue() {
        return nightValue;
    }
}
