package com.google.android.libraries.navigation.internal.directions;

import com.google.android.libraries.navigation.internal.aat.aa_2;
import com.google.android.libraries.navigation.internal.co.f_2;
import com.google.android.libraries.navigation.internal.directions3.o_2;

/**
 * Function passed to the optional transformer when a response is transformed.
 */
final class ResponseMapper implements aa_2 {
    private final o_2 request;

    @Override
    public final Object a(Object transformer) {
        // Casts the argument to the transformer type and returns its result for the response.
        return ((f_2) transformer).a(this.request);
    }

    ResponseMapper(o_2 response) {
        this.request = response;
    }
}
