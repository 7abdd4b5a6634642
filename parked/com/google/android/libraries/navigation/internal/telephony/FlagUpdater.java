/*
 * Maps each TelephonyKey to its cache-rate metric and records whether a read was served from
 * stored data. TelephonyInfoImpl calls setKeyFlag once per getter call: true on a hit, and false
 * before a synchronous refresh.
 */
package com.google.android.libraries.navigation.internal.telephony;

import com.google.android.libraries.navigation.internal.clearcut.CacheRateFlag;
import com.google.android.libraries.navigation.internal.logging.ClearcutController;
import com.google.android.libraries.navigation.internal.metrics.TelephonyMetrics;

public final class FlagUpdater {
    private final ClearcutController store;

    FlagUpdater(ClearcutController clearcutController) {
        this.store = clearcutController;
    }

    // Records whether the value for the key was served from the cache.
    final void setKeyFlag(TelephonyKey telephonyKey, boolean fromCache) {
        // Dispatches on ordinal, so it depends on the declaration order in TelephonyKey: 0 is
        // NETWORK_COUNTRY_KEY, 1 is PHONE_TYPE_KEY and 2 is SIM_COUNTRY_KEY. Reordering the enum
        // would send records to the wrong metric.
        int ordinal = telephonyKey.ordinal();
        if (ordinal == 0) {
            ((CacheRateFlag) this.store.get(TelephonyMetrics.telephonyNetworkCountryCacheRate)).record(fromCache);
        } else if (ordinal == 1) {
            ((CacheRateFlag) this.store.get(TelephonyMetrics.telephonyPhoneTypeCacheRate)).record(fromCache);
        } else {
            // Any other ordinal records nothing.
            if (ordinal != 2) {
                return;
            }
            ((CacheRateFlag) this.store.get(TelephonyMetrics.telephonySimCountryCacheRate)).record(fromCache);
        }
    }
}
