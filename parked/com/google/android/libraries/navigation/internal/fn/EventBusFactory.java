/*
 * Factory whose create returns a fresh EventBus on each call, typed only as Object.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.agm.Factory;

public final class EventBusFactory implements Factory {
    @Override
    public final Object create() {
        return new EventBus();
    }
}
