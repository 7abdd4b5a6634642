package com.google.android.libraries.navigation.internal.nightmode;

/**
 * Interface for views that want to be notified when the night theme has been applied to them,
 * allowing them to set their own internal state to match the night theme.
 */
public interface NightStyleable {

    /**
     * Called by NightModeHelper when night mode is detected for the view.
     */
    void setNightStyle();

    /**
     * Called in every other case, so each application sets one of the two styles.
     */
    void setDayStyle();

}
