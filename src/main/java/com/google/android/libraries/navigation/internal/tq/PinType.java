package com.google.android.libraries.navigation.internal.tq;

/**
 * The type of a map pin.
 */
public enum PinType {
    /** Normal pin */
    NORMAL,

    /** Ad pin */
    AD,

    /** Mini pin */
    MINI,

    /** Santa pin */
    SANTA,

    /** North Pole pin */
    NORTH_POLE,

    /** North Pole Santa pin */
    NORTH_POLE_SANTA,

    /** Purple ad pin */
    AD_PURPLE,

    /** Custom icon pin */
    CUSTOM_ICON,

    /** Green ad pin */
    AD_GREEN,

    /** Pin with named styles */
    NAMED_STYLE
}
