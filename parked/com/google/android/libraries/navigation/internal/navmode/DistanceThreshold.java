/*
 * Holds a distance limit as an optional integer amount, a distance unit and an on/off flag, all
 * set once at construction.
 */
package com.google.android.libraries.navigation.internal.navmode;

import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.units.UnitOptions;

public final class DistanceThreshold {
    /**
     * Shared default with no amount, kilometres and the flag off; the raw cast lets the shared
     * empty optional fill the Integer-typed field.
     */
    public static final DistanceThreshold DEFAULT = new DistanceThreshold((Optional2) EmptyOptional.INSTANCE, UnitOptions.DistanceUnit.KILOMETERS, false);
    public final boolean enabled;
    public final Optional2<Integer> value;
    public final UnitOptions.DistanceUnit units;

    /**
     * Convenience form that wraps a plain Integer with Optional2.of and delegates to the main
     * constructor.
     */
    public DistanceThreshold(Integer num, UnitOptions.DistanceUnit units, boolean enabled) {
        this(Optional2.of(num), units, enabled);
    }

    public DistanceThreshold(Optional2<Integer> optional, UnitOptions.DistanceUnit distanceUnit, boolean enabled) {
        this.value = optional;
        this.units = distanceUnit;
        this.enabled = enabled;
    }
}
