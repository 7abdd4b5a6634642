/*
 * Component marker that exposes the DrawableFactory under the accessor name getScheduler.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.components.ComponentMarker;

public interface SvgCacheDependencies extends ComponentMarker {
    DrawableFactory getScheduler();
}
