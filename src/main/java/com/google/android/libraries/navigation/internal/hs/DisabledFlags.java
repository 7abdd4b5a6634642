/*
 * Holds one shared DisabledFlagFactory for callers that need an always-false flag.
 */
package com.google.android.libraries.navigation.internal.hs;

public final class DisabledFlags {
    public static final DisabledFlagFactory DISABLED_FLAG_FACTORY = new DisabledFlagFactory();
}
