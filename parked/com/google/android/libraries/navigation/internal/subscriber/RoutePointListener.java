/*
 * Adapts map point events for a caller's listener. Each event's nested a object becomes an s_2
 * built from its b value via ab_2.a and its a value via ab_2.b. true is returned for every event.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.fn.af_2;
import com.google.android.libraries.navigation.internal.fn.ag_2;

final class RoutePointListener implements ag_2 {

    private final com.google.android.libraries.navigation.internal.uu.n_2 listener;

    RoutePointListener(com.google.android.libraries.navigation.internal.uu.n_2 listener) {
        this.listener = listener;
    }

    @Override
    public final boolean a(af_2 event) {
        this.listener.a(new s_2(ab_2.a(event.a.b), ab_2.b(event.a.a)));
        return true;
    }
}
