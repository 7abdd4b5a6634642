/*
 * Feature flag whose isEnabled always returns false; DisabledFlagFactory creates its instances.
 */
package com.google.android.libraries.navigation.internal.hs;

import com.google.android.libraries.navigation.internal.ht.FeatureFlag2;

public final class DisabledFlag implements FeatureFlag2 {
    DisabledFlag() {
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
