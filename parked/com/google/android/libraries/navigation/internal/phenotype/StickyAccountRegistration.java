/*
 * Callback stored for each new sticky-account config; it has no members and keeps no state.
 */
package com.google.android.libraries.navigation.internal.phenotype;

final class StickyAccountRegistration implements StickyAccountCallback {
    StickyAccountRegistration(FlagConfig<?> config) {
    }
}
