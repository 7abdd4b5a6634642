package com.google.android.apps.gmm.location.navigation;

/**
  * Reasons for which a location was altered or dropped.
  */
public enum LocationFilterReason {
    /** Bearing of a car fix was synthesised. */
    CAR_BEARING_SYNTHESISED(0x1),

    /** Bearing of a car fix was copied forward from an earlier one. */
    CAR_BEARING_COPIED_FORWARD(0x2),

    /** Speed of a car fix was synthesised. */
    CAR_SPEED_SYNTHESISED(0x3),

    /** Dropped because the number of satellites was not valid. */
    DROPPED_INVALID_SATELLITES(0x4),

    /** Dropped because the speed was unreasonably high. */
    DROPPED_HUGE_SPEED(0x5),

    /** Dropped because the uncertainty was unreasonably high. */
    DROPPED_HUGE_UNCERTAINTY(0x6),

    /** Dropped because the altitude was invalid. */
    DROPPED_BAD_ALTITUDE(0x7),

    /** Dropped because the latitude or longitude was invalid. */
    DROPPED_BAD_LAT_LNG(0x8),

    /** Latitude and longitude were zero at the same time. */
    DROPPED_ZERO_LAT_LNG(0x9),

    /** Dropped because the accuracy of the location was 0 */
    DROPPED_ZERO_ACCURACY(0xa),

    /** The accuracy was replaced by a faked value. */
    FAKED_ACCURACY(0xb),

    /** Removed unreasonable speed. */
    REMOVED_UNREASONABLE_SPEED(0xc),

    /** Removed a bearing that was always zero. */
    REMOVED_ALWAYS_ZERO_BEARING(0xd),

    /** Removed a bearing that came without a speed. */
    REMOVED_SPEEDLESS_BEARING(0xe),

    /** Removed a bearing because the speed was repeated. */
    REMOVED_REPEATED_SPEED_BEARING(0xf),

    /** Synthesised a speed in a non-snap mode. */
    NON_SNAP_SPEED_SYNTHESISED(0x10),

    /** Raised a lagging pressure sensor event's timestamp. */
    LAGGY_PRESSURE_TIME_HOISTED(0x11),

    /** Raised a lagging location's timestamp. */
    LAGGY_LOCATION_TIME_HOISTED(0x12),

    /** Dropped a repeated GNSS status message. */
    DUPLICATE_GNSS_STATUS_DROPPED(0x13),

    /** Many GNSS status messages had zero satellites in fix, but good SNRs. */
    MANY_GNSS_STATUS_ZERO_IN_FIX_BUT_GOOD_SNR(0x14);

    /**
     * Fixed code per reason, 0x1 to 0x14 in declaration order but not tied to ordinal. Changing a
     * value changes the code this reason carries, so a new reason needs a fresh value rather than
     * a reused one.
     */
    public final int code;
    LocationFilterReason(int code) {
        this.code = code;
    }
}
