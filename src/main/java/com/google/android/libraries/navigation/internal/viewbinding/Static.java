package com.google.android.libraries.navigation.internal.viewbinding;

/**
 * Marker interface for layout classes; see {@link ViewBinder#isDynamic()}.
 */
public interface Static {
}
