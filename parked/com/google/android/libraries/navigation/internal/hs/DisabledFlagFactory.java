package com.google.android.libraries.navigation.internal.hs;

import com.google.android.libraries.navigation.internal.agm.f_2;

/**
 * Each a() call returns a new DisabledFlag; no instance is shared.
 */
public final class DisabledFlagFactory implements f_2 {
    @Override
    public final Object a() {
        return new DisabledFlag();
    }
}
