/*
 * Decides whether a context should use the night theme and picks the day or night member of a
 * value pair to match. resolveDayNight asks isNightMode, which gets a NightModeState from the
 * first source that yields one: a NightModeProvider in the context wrapper chain, then
 * ContextServices, then the NightModeSettingsProvider from ServiceLocator. If that state is not
 * available, the provider's enabled flag in the context chain decides instead. The remaining
 * public methods wrap resource ids or values into DayNightPair and DayNightDrawable objects.
 */
package com.google.android.libraries.navigation.internal.nightmode;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.libraries.navigation.internal.common.Checks;
import com.google.android.libraries.navigation.internal.jj.NightModeProvider;
import com.google.android.libraries.navigation.internal.jj.NightModeSettingsProvider;
import com.google.android.libraries.navigation.internal.jj.NightModeState;
import com.google.android.libraries.navigation.internal.jj.ThemeMode;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.logging.TraceDepth;
import com.google.android.libraries.navigation.internal.services.ContextServices;
import com.google.android.libraries.navigation.internal.services.ServiceLocator;
import com.google.android.libraries.navigation.internal.values.ColorValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.values.ResourceValues;

public class NightModeUtil {
    private static final Logger2 logger =
            Logger2.forPath("com/google/android/libraries/navigation/internal/bh/j");

    private static boolean nightModeEnabled = false;

    /** Check if current theme is night. */
    static boolean isNightMode(Context context) {
        // Whenever the indicator is unavailable, a forced night mode in the context chain decides;
        // getNightModeIndicator throws if no indicator can be obtained at all.
        NightModeState nightModeState = getNightModeIndicator(context);
        if (!nightModeState.isAvailable()) {
            return isForcedNightMode(context);
        }
        // Any mode other than NIGHT counts as day.
        return nightModeState.getMode().d() == ThemeMode.NIGHT;
    }

    /**
     * Both ids become drawable resource values, which dayNightDrawable then pairs.
     */
    public static DayNightDrawable dayNightDrawablesFromIds(int dayDrawableId, int nightDrawableId) {
        return dayNightDrawable(
                ResourceValues.drawable(dayDrawableId),
                ResourceValues.drawable(nightDrawableId));
    }



    /**
     * A provider found in the context chain wins over the service lookup. When both return null,
     * this returns null and getNightModeIndicator falls back to the settings provider.
     */
    private static NightModeState findNightModeIndicator(Context context) {
        NightModeState nightModeState = findNightModeIndicatorInContext(context);
        if (nightModeState != null) return nightModeState;

        nightModeState = lookupNightModeIndicator(context);
        if (nightModeState == null) {
            Logger2.defaultLogger.withStackTrace(TraceDepth.MEDIUM);
        }

        return nightModeState;
    }

    /**
     * Returns the state of the nearest wrapper that is a provider. The walk ends with null once it
     * reaches a context that is not a ContextWrapper, so such a base context is never tested
     * itself.
     */
    private static NightModeState findNightModeIndicatorInContext(Context context) {
        // Walk up context wrapper structure, looking for a NightModeProvider.
        while (context instanceof ContextWrapper) {
            if (context instanceof NightModeProvider) {
                return ((NightModeProvider) context).getState();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static NightModeState lookupNightModeIndicator(Context context) {
        try {
            return ContextServices.get(NightModeProvider.class, context).getState();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Uses the same walk as findNightModeIndicatorInContext but reads isEnabled. The result is
     * false when no wrapper in the chain is a provider.
     */
    private static boolean isForcedNightMode(Context context) {
        // Walk up context wrapper structure, looking for a NightModeProvider.
        while (context instanceof ContextWrapper) {
            if (context instanceof NightModeProvider) {
                return ((NightModeProvider) context).isEnabled();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private static NightModeState getNightModeIndicator(Context context) {
        NightModeState nightModeState = findNightModeIndicator(context);
        if (nightModeState != null) {
            return nightModeState;
        }
        // Only reached when both the context chain and ContextServices gave nothing. A null
        // default state throws here with this message.
        return Checks.checkNotNull(defaultNightModeIndicator(), "Unable to obtain NightModeIndicator");
    }

    /**
     * Convenience constructor for a DayNightPair wrapping two ColorValues.
     *
     * @param dayValue Day color
     * @param nightValue Night color
     */
    public static DayNightPair dayNightColorPair(ColorValue dayValue, ColorValue nightValue) {
        return new DayNightPair(dayValue, nightValue);
    }

    /**
     * Both ints are turned into color resource values before pairing.
     */
    public static DayNightPair dayNightColors(int dayColor, int nightColor) {
        return dayNightColorPair(
                ResourceValues.color(dayColor),
                ResourceValues.color(nightColor));
    }

    public static DayNightDrawable dayNightDrawable(ImageValue dayValue, ImageValue nightValue) {
        return new DayNightDrawable(dayValue, nightValue);
    }


    /**
     * For example, when isNightMode returns true, this returns source.getNightValue(). The full
     * lookup runs again on every call, since nothing is cached.
     */
    static <T> T resolveDayNight(DayNightSource<T> source, Context context) {
        if (isNightMode(context)) {
            return source.getNightValue();
        } else {
            return source.getDayValue();
        }
    }

    /**
     * Returns the default NightModeState to use if one cannot be obtained using the NightModeProvider.
     */
    private static NightModeState defaultNightModeIndicator() {
        NightModeSettingsProvider provider = ServiceLocator.get(NightModeSettingsProvider.class);
        // The check fails if ServiceLocator returns null for NightModeSettingsProvider.
        return Checks.checkNotNull(provider).getNightModeSettings();
    }

}
