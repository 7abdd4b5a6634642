/*
 * Declares four Boolean flags, returned as one object by the view model's getFlags.
 */
package com.google.android.libraries.navigation.internal.xh;

public interface GuidedNavFlags {
    Boolean getCompact();
    Boolean getVisible();
    Boolean getReady();

    Boolean getMuted();
}
