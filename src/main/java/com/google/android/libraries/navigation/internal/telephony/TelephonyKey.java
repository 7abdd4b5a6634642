/*
 * Names the three cached telephony values. FlagUpdater dispatches on their ordinals, so
 * declaration order matters.
 */
package com.google.android.libraries.navigation.internal.telephony;

enum TelephonyKey {
    NETWORK_COUNTRY_KEY,
    PHONE_TYPE_KEY,
    SIM_COUNTRY_KEY
}
