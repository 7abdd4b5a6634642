/*
 * Declares three BooleanMetric constants in the TELEPHONY category, each built once during class
 * initialization from a name string matching its field name in camel case.
 */
package com.google.android.libraries.navigation.internal.metrics;

import static com.google.android.libraries.navigation.internal.metrics.MetricTypes.Category.TELEPHONY;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.BooleanMetric;

/**
 * Telephony metrics.
 *
 */
public final class TelephonyMetrics {
  public static final BooleanMetric TELEPHONY_NETWORK_COUNTRY_CACHE_RATE =
      new BooleanMetric("TelephonyNetworkCountryCacheRate", TELEPHONY);
  public static final BooleanMetric TELEPHONY_PHONE_TYPE_CACHE_RATE =
      new BooleanMetric("TelephonyPhoneTypeCacheRate", TELEPHONY);
  public static final BooleanMetric TELEPHONY_SIM_COUNTRY_CACHE_RATE =
      new BooleanMetric("TelephonySimCountryCacheRate", TELEPHONY);
}
