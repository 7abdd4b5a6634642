/*
 * Extends Bindable with a single accessor, getState(), which returns the session's ViewConfig.
 */
package com.google.android.libraries.navigation.internal.modesession;

import com.google.android.libraries.navigation.internal.viewbinding.Bindable;
import com.google.android.libraries.navigation.internal.viewconfig.ViewConfig;

public interface ModeSession extends Bindable {
    ViewConfig getState();
}
