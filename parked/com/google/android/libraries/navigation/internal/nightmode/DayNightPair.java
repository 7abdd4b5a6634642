/*
 * Pairs a day color with a night color behind one ColorValue. Every color, color-state-list and
 * drawable request resolves the pair against the given Context through
 * NightModeUtil.resolveDayNight, so the choice is made again on each call rather than stored.
 */
package com.google.android.libraries.navigation.internal.nightmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.values.ColorValue;

/**
 * A pair of day and night {@link ColorValue}s.
 */
public final class DayNightPair extends ColorValue implements DayNightSource<ColorValue> {
    /**
     * Public and final, so callers may read either variant directly without resolving night mode.
     */
    public final ColorValue dayValue;
    public final ColorValue nightValue;

    public DayNightPair(ColorValue dayValue, ColorValue nightValue) {
        super(new Object[]{dayValue, nightValue});
        this.dayValue = Checks.checkNotNull(dayValue);
        this.nightValue = Checks.checkNotNull(nightValue);
    }

    @Override
    public final int getColor(Context context) {
        // Example: in night mode this returns nightValue.getColor(context), otherwise
        // dayValue.getColor(context).
        return NightModeUtil.resolveDayNight(this, context).getColor(context);
    }

    @Override
    public final ColorStateList getColorStateList(Context context) {
        return NightModeUtil.resolveDayNight(this, context).getColorStateList(context);
    }

    @Override
    public final ColorValue getDayValue() {
        return dayValue;
    }

    @Override
    public final ColorValue getNightValue() {
        return nightValue;
    }

    @Override
    public final Drawable getDrawable(Context context) {
        return NightModeUtil.resolveDayNight(this, context).getDrawable(context);
    }

    @Override
    public final boolean dependsOnContext() {
        // True since the result depends on the Context's night-mode state.
        return true;
    }
}
