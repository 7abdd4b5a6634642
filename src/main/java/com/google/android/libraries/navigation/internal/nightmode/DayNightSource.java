package com.google.android.libraries.navigation.internal.nightmode;

/**
 * Parent interface for rendering values (colors etc) that has different day and night variants.
 */
public interface DayNightSource<T> {
    /**
     * resolveDayNight returns this value in day mode and getNightValue() in night mode.
     */
    T getDayValue();
    T getNightValue();
}
