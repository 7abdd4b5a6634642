package com.google.android.libraries.navigation.internal.tq;

/**
 * Describes a pin's appearance attributes.
 */
public final class PinInfo {

    /**
     * Holds a PinMode int constant; any int is accepted.
     */
    public final int type;
    public final boolean enabled;

    /**
     * Package-private; PinInfoBuilder creates instances.
     */
    PinInfo(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    /** Returns true if the info corresponds to the 'active' state.
     * The following types belong to the active state:
     * <ul>
     * <li> {@link PinMode#MODE_TWO}</li>
     * <li> {@link PinMode#MODE_THREE}</li>
     * </ul>
     */
    public boolean isActive() {
        // Only values 2 and 3 count as active.
        return type == PinMode.MODE_TWO || type == PinMode.MODE_THREE;
    }
}
