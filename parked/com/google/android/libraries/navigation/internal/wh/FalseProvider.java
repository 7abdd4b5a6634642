package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.agm.f_2;

/**
 * Stateless; every call returns the shared Boolean.FALSE instance.
 */
public final class FalseProvider implements f_2 {
    @Override
    public final Object a() {
        return Boolean.FALSE;
    }
}
