/*
 * Constructed from an ActionType and an EventValue; the class declares no fields or methods.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.abo.ActionType;
import com.google.android.libraries.navigation.internal.abo.EventValue;

public final class ConfigPair {
    public ConfigPair(ActionType actionType, EventValue eventValue) {
    }
}
