/*
 * Mutable speed multiplier that starts at 1.0 and can only be set to a positive value.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.common.base.Preconditions;

public final class SpeedSetting {

    public float speed = 1.0f;

    /**
     * checkArgument throws IllegalArgumentException for zero, negative and NaN values, since NaN >
     * 0 is false; returning this allows chained calls.
     */
    public final SpeedSetting setSpeed(float newSpeed) {
        Preconditions.checkArgument(
                newSpeed > 0.0f,
                "Speed multiplier must be positive."
        );
        this.speed = newSpeed;
        return this;
    }
}
