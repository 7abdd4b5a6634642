/*
 * Holds one shared EventBusFactory, which creates a new EventBus per create call.
 */
package com.google.android.libraries.navigation.internal.fn;

public final class Constants2 {
    public static final EventBusFactory FACTORY = new EventBusFactory();
}
