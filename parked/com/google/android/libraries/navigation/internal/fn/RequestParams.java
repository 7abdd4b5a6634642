/*
 * Holds the RequestInfo for a route request; request is its only field and every constructor sets
 * it. The two-string form delegates to a private constructor with a null visual element, which may
 * build a LoggingExtra from the strings before storing the request.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.aat.Strings;
import com.google.android.libraries.navigation.internal.tokens.BaseVisualElement;
import com.google.android.libraries.navigation.internal.pq.LoggingExtra;
import com.google.android.libraries.navigation.internal.pq.LoggingExtraBuilder;
import com.google.android.libraries.navigation.internal.tr.RequestInfo;

public final class RequestParams {
    public final RequestInfo request;

    public RequestParams(RequestInfo requestInfo, String s1, String s2) {
        this(requestInfo, s1, s2, null);
    }

    public RequestParams(RequestInfo requestInfo, LoggingExtra loggingExtra) {
        this(requestInfo, loggingExtra, (CameraPosition2) null);
    }

    public RequestParams(RequestInfo requestInfo, LoggingExtra loggingExtra, CameraPosition2 cameraPosition2) {
        this.request = requestInfo;
    }

    private RequestParams(RequestInfo requestInfo, String s1, String s2, BaseVisualElement visualElement) {
        // The LoggingExtra is built only when Strings.a is false for s1 or for s2; s1 is written
        // to the builder's b and s2 is passed to its a.
        if (!Strings.a(s1) || !Strings.a(s2)) {
            LoggingExtraBuilder builder = LoggingExtra.a();
            builder.b = s1;
            builder.a(s2).a();
        }
        // Assigned whether or not the logging branch ran.
        this.request = requestInfo;
    }
}
