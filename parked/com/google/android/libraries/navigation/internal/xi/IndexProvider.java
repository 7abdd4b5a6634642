/*
 * Exposes the owning view model's current step index through the c_2 interface, reading the field
 * again on each call so it follows every update.
 */
package com.google.android.libraries.navigation.internal.xi;

final class IndexProvider implements com.google.android.libraries.navigation.internal.jb.c_2 {
    private final SharedGuidedNavViewModelImpl owner;

    IndexProvider(SharedGuidedNavViewModelImpl owner) {
        this.owner = owner;
    }

    @Override
    public final int a() {
        return this.owner.stepIndex;
    }
}
