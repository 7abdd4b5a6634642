/*
 * Collects drawable resource IDs as public static final ints, so other code can name an image
 * without referring to R directly. The images cover location markers, navigation chevrons, heading
 * cones, travel-mode dots and compass buttons. Each field copies exactly one R.drawable entry, and
 * the class has no methods and no other state.
 */
package com.google.android.libraries.navigation.internal.hc;

import com.google.android.libraries.navigation.R;

/**
 * Every field is assigned once, during class initialization, from the matching R.drawable entry.
 * The ints are resource IDs, not images, so they must go through an Android Resources lookup to
 * yield a Drawable.
 */
public final class LocationDrawables {
    /**
     * These are the chevron and disc drawables. The names pair a day entry with a Night entry, and
     * there are also bearingless, GPS-lost and ghost variants, each a separate resource ID.
     */
    public static final int bearinglessGpsLostChevron = R.drawable.bearingless_gpslost_navigation_chevron;
    public static final int bearinglessChevron = R.drawable.bearingless_navigation_chevron;
    public static final int bearinglessChevronNight = R.drawable.bearingless_navigation_chevron_night;
    public static final int chevronGhostNavigationChevronNight = R.drawable.chevron_ghost_navigation_chevron_night;
    public static final int chevronGpsLostNightDisc = R.drawable.chevron_gpslost_night_disc;
    public static final int chevronNavigationChevron = R.drawable.chevron_navigation_chevron;
    public static final int chevronNavigationChevronNight = R.drawable.chevron_navigation_chevron_night;
    public static final int chevronNavigationDisc = R.drawable.chevron_navigation_disc;
    public static final int chevronNavigationDiscNight = R.drawable.chevron_navigation_disc_night;
    /**
     * These are dot markers in new, incognito and white styles. The Glow entries are resources
     * separate from the dots they are named after.
     */
    public static final int newBlueDot = R.drawable.new_blue_dot;
    public static final int newBlueDotGlow = R.drawable.new_blue_dot_glow;
    public static final int newGrayDot = R.drawable.new_gray_dot;
    public static final int newDirectionPointer = R.drawable.new_direction_pointer;
    public static final int incognitoDot = R.drawable.incognito_dot;
    public static final int incognitoDotGlow = R.drawable.incognito_dot_glow;
    public static final int whiteDot = R.drawable.white_dot;
    public static final int walkingBlueDot = R.drawable.walking_blue_dot;
    public static final int walkingGreyDot = R.drawable.walking_grey_dot;
    /**
     * These three fields keep snake_case names copied from their resource names, unlike the
     * camelCase fields around them, so references must spell them exactly as written.
     */
    public static final int drive_blue_dot = R.drawable.drive_blue_dot;
    public static final int drive_grey_dot = R.drawable.drive_grey_dot;
    public static final int drive_red_dot = R.drawable.drive_red_dot;
    /**
     * These two quantum_ic icon resources are exposed under shortened camelCase names.
     */
    public static final int quantumCheckCircleBlankWhite24 = R.drawable.quantum_ic_check_circle_blank_white_24;
    public static final int quantumGpsNotFixedGrey60018 = R.drawable.quantum_ic_gps_not_fixed_grey600_18;
    public static final int blueDotPulsate = R.drawable.blue_dot_pulsate;
    public static final int blueArrow = R.drawable.blue_arrow;
    /**
     * Cone drawables come in four sizes, suffixed 60, 90, 120 and 150. Each size has a Satellite
     * counterpart below it, which gives eight cone fields for this style.
     */
    public static final int blueCone60 = R.drawable.blue_cone_60;
    public static final int blueCone90 = R.drawable.blue_cone_90;
    public static final int blueCone120 = R.drawable.blue_cone_120;
    public static final int blueCone150 = R.drawable.blue_cone_150;
    public static final int blueCone60Satellite = R.drawable.blue_cone_60_satellite;
    public static final int blueCone90Satellite = R.drawable.blue_cone_90_satellite;
    public static final int blueCone120Satellite = R.drawable.blue_cone_120_satellite;
    public static final int blueCone150Satellite = R.drawable.blue_cone_150_satellite;
    /**
     * The incognito arrow and cones repeat the blue set size for size, with the same four suffixes
     * and the same Satellite variants.
     */
    public static final int incognitoArrow = R.drawable.incognito_arrow;
    public static final int incognitoCone60 = R.drawable.incognito_cone_60;
    public static final int incognitoCone90 = R.drawable.incognito_cone_90;
    public static final int incognitoCone120 = R.drawable.incognito_cone_120;
    public static final int incognitoCone150 = R.drawable.incognito_cone_150;
    public static final int incognitoCone60Satellite = R.drawable.incognito_cone_60_satellite;
    public static final int incognitoCone90Satellite = R.drawable.incognito_cone_90_satellite;
    public static final int incognitoCone120Satellite = R.drawable.incognito_cone_120_satellite;
    public static final int incognitoCone150Satellite = R.drawable.incognito_cone_150_satellite;
    /**
     * The travel-mode arrow and cones repeat the same pattern of sizes and Satellite variants a
     * third time, under the travelMode prefix.
     */
    public static final int travelModeBlueArrow = R.drawable.travel_mode_blue_arrow;
    public static final int travelModeBlueCone60 = R.drawable.travel_mode_blue_cone_60;
    public static final int travelModeBlueCone90 = R.drawable.travel_mode_blue_cone_90;
    public static final int travelModeBlueCone120 = R.drawable.travel_mode_blue_cone_120;
    public static final int travelModeBlueCone150 = R.drawable.travel_mode_blue_cone_150;
    public static final int travelModeBlueCone60Satellite = R.drawable.travel_mode_blue_cone_60_satellite;
    public static final int travelModeBlueCone90Satellite = R.drawable.travel_mode_blue_cone_90_satellite;
    public static final int travelModeBlueCone120Satellite = R.drawable.travel_mode_blue_cone_120_satellite;
    public static final int travelModeBlueCone150Satellite = R.drawable.travel_mode_blue_cone_150_satellite;
    /**
     * These are the day and night compass button resources.
     */
    public static final int buttonCompassSelector = R.drawable.button_compass_selector;
    public static final int buttonCompassNightSelector = R.drawable.button_compass_night_selector;
    /**
     * These are blue and grey dot pairs for biking, taxi and two-wheeler. They follow the same
     * blue/grey pairing as the walking and drive dots above.
     */
    public static final int bikingBlueDot = R.drawable.biking_blue_dot;
    public static final int bikingGreyDot = R.drawable.biking_grey_dot;
    public static final int taxiBlueDot = R.drawable.taxi_blue_dot;
    public static final int taxiGreyDot = R.drawable.taxi_grey_dot;
    public static final int twoWheelerBlueDot = R.drawable.two_wheeler_blue_dot;
    public static final int twoWheelerGreyDot = R.drawable.two_wheeler_grey_dot;
}
