/*
 * A LayerItem that can test another LayerItem through matches, which also takes a testMode flag.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.overlay.LayerItem;

public interface PredicateListener extends LayerItem {
    boolean matches(LayerItem labels, boolean testMode);
}
