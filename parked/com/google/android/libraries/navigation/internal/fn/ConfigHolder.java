/*
 * Marker2 type constructed from a ConfigPair and a BaseVisualElement; it declares no fields or
 * methods.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.ext.Marker2;

public final class ConfigHolder implements Marker2 {
    public ConfigHolder(ConfigPair configPair, BaseVisualElement baseVisualElement) {
    }
}
