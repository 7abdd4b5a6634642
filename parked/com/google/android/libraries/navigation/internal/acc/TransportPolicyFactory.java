/*
 * Public factory that wraps a check in the package-private FirstPartyOnlyPolicy and returns it
 * typed as h_2.
 */
package com.google.android.libraries.navigation.internal.acc;

import com.google.android.libraries.navigation.internal.agr.h_2;
import com.google.android.libraries.navigation.internal.rf.ai_2;

public final class TransportPolicyFactory {
    public static h_2 create(ai_2 check) {
        return new FirstPartyOnlyPolicy(check);
    }
}
