/*
 * Offers billing checks to callers. The developer-mode and trip-time checks are delegated to a
 * DeveloperModeBillingHelper built from the billing preferences. The airplane-mode check combines
 * the caller's flag with a stored fraud flag from the app preferences.
 */
package com.lorvinor.oladriver.billing

import android.content.Context
import com.lorvinor.oladriver.communication.response.CityConfig
import com.lorvinor.oladriver.communication.response.PricingInfo
import app.preferences.AppPreferences
import app.preferences.BillingPreferences

class BillingErrorCheckerHelper(private val context: Context,
                                private val olaSharedPreference: AppPreferences,
                                billingSharedPreference: BillingPreferences) {

    /**
     * Built once per helper; all three developer-mode and trip-time methods below go through it.
     */
    private val developerModeBillingHelper: DeveloperModeBillingHelper = DeveloperModeBillingHelper(billingSharedPreference)

    fun isInTripDeveloperModeOn(): Boolean {
        return developerModeBillingHelper.isInTripDeveloperModeOn
    }

    /**
     * Flags the transaction when either the caller's airplane flag or the stored fraud airplane
     * flag is set.
     */
    fun isSuspiciousTransaction(airplaneMode: Boolean): Boolean {
        val isFraudAirplaneMode = olaSharedPreference.isFraudAirplaneMode
        return airplaneMode || isFraudAirplaneMode
    }

    fun isTotalTripTimeGreaterThanConfig(pricingInfo: PricingInfo, cityConfig: CityConfig, totalTripTimeRoundOff: Double): Boolean {
        return developerModeBillingHelper.isTotalTripTimeGreaterThanConfig(pricingInfo, cityConfig, totalTripTimeRoundOff)
    }

    fun shouldShowInTripDeveloperModeBillingError(pricingInfo: PricingInfo, cityConfig: CityConfig, totalTripTimeRoundOff: Double): Boolean {
        return developerModeBillingHelper.shouldShowInTripDeveloperModeBillingError(pricingInfo, cityConfig, totalTripTimeRoundOff)
    }
}
