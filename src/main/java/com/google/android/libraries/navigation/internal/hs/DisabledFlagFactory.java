/*
 * Dagger factory whose get() returns a new DisabledFlag on every call.
 */
package com.google.android.libraries.navigation.internal.hs;

import dagger.internal.Factory;

public final class DisabledFlagFactory implements Factory {
    @Override
    public final Object get() {
        return new DisabledFlag();
    }
}
