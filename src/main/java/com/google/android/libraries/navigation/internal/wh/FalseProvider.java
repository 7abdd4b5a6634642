/*
 * Dagger Factory whose get() returns Boolean.FALSE on every call.
 */
package com.google.android.libraries.navigation.internal.wh;

import dagger.internal.Factory;

public final class FalseProvider implements Factory {
    @Override
    public final Object get() {
        return Boolean.FALSE;
    }
}
