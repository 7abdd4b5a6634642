/*
 * Holds the shared default attribute applier, a ViewPropertyBinder built from
 * ChipValueConverter.DEFAULT, which cue bindings such as multiIconViewIcons use.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import com.google.android.libraries.navigation.internal.converters.ChipValueConverter;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;

public final class ViewBindings {
    public static final AttributeApplier DEFAULT_BINDINGS = new ViewPropertyBinder(ChipValueConverter.DEFAULT);
}
