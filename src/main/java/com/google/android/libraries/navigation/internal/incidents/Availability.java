/*
 * Yes/no check that both response handlers consult before they touch their card.
 */
package com.google.android.libraries.navigation.internal.incidents;

public interface Availability {
    boolean isAvailable();
}
