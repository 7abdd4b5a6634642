/*
 * Implements h_2.a(uid) by asking the wrapped check about the caller's uid: a true answer yields
 * cy.b, and a false one yields cy.g carrying a rejection message. The class is package-private and
 * TransportPolicyFactory exposes it.
 */
package com.google.android.libraries.navigation.internal.acc;

import com.google.android.libraries.navigation.internal.agp.cy;
import com.google.android.libraries.navigation.internal.agr.h_2;
import com.google.android.libraries.navigation.internal.rf.ai_2;

final class FirstPartyOnlyPolicy extends h_2 {
    private final ai_2 policyCheck;

    FirstPartyOnlyPolicy(ai_2 check) {
        this.policyCheck = check;
    }

    @Override
    public final cy a(int uid) {
        if (this.policyCheck.a(uid)) {
            return cy.b;
        }
        return cy.g.a("Rejected by (1st-party only) security policy");
    }
}
