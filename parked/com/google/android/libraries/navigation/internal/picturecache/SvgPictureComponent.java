/*
 * Component marker through which callers obtain the PictureProvider.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.components.ComponentMarker;

public interface SvgPictureComponent extends ComponentMarker {
    PictureProvider getPictureProvider();
}
