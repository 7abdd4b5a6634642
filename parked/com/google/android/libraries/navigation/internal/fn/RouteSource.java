/*
 * Built from a LoggingExtra, or from a visual element first passed through LoggingExtra.a; the
 * class declares no fields.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.pq.LoggingExtra;

public final class RouteSource {
    public RouteSource(LoggingExtra loggingExtra) {
    }

    public RouteSource(BaseVisualElement visualElement) {
        this(LoggingExtra.a(visualElement));
    }
}
