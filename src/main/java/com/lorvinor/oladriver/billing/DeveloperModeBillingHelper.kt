/*
 * Checks in-trip developer-mode billing. The stored disable-billing value decides whether the mode
 * is on. When it is, shouldShowInTripDeveloperModeBillingError reports an error if the
 * enableDeveloperBilling flag is off or the trip time falls short of a city-configured percentage
 * of the upfront trip time.
 */
package com.lorvinor.oladriver.billing

import com.lorvinor.oladriver.communication.response.CityConfig
import com.lorvinor.oladriver.communication.response.PricingInfo
import app.preferences.BillingPreferences
import app.util.Logger2

class DeveloperModeBillingHelper(val billingSharedPreference: BillingPreferences) {
    val isInTripDeveloperModeOn: Boolean
        get() {
            val value = billingSharedPreference.getDisableBilling()
            // The comparison ignores case, and a null value means the mode is off.
            return value != null && value.equals("developer_mode", true)
        }

    fun isTotalTripTimeGreaterThanConfig(pricingInfo: PricingInfo, cityConfig: CityConfig, totalTripTime: Double): Boolean {

        val thresholdPercent = cityConfig.rideTimeThresholdPercentage
        // Example: a threshold of 120 percent and an upfront time of 30 give 36, so a total of 40
        // passes and 30 fails. An upfront time of 0 or less always fails.
        val tripThresholdCalculation = thresholdPercent / 100.0 * pricingInfo.upfrontTripTime
        Logger2.logInfo(BILL_TAG, "pricingInfo.getUpfrontTripTime() -- " + pricingInfo.upfrontTripTime)
        Logger2.logInfo(BILL_TAG, "totalTripTime -- $totalTripTime")
        Logger2.logInfo(BILL_TAG, "tripThresholdCalculation -- $tripThresholdCalculation")
        return pricingInfo.upfrontTripTime > 0 && totalTripTime >= tripThresholdCalculation
    }

    /**
     * Outside developer mode this always returns false. Any exception thrown during the checks is
     * printed, and the method then returns false, so no error is shown.
     */
    fun shouldShowInTripDeveloperModeBillingError(pricingInfo: PricingInfo, cityConfig: CityConfig, totalTripTimeRoundOff: Double): Boolean {
        try {
            if (isInTripDeveloperModeOn) {
                if (!isDeveloperModeBillingEnabled) {
                    Logger2.logInfo(BILL_TAG, "Showing error -- enableDeveloperBilling config flag is False")
                    return true
                }
                if (!isTotalTripTimeGreaterThanConfig(pricingInfo, cityConfig, totalTripTimeRoundOff)) {
                    Logger2.logInfo(BILL_TAG, "Showing error -- Developer mode calculation failed")
                    return true
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        Logger2.logInfo(BILL_TAG, "Showing error --> False")
        return false
    }

    private val isDeveloperModeBillingEnabled: Boolean
        private get() = billingSharedPreference.isDeveloperModeBillingEnabled

    companion object {
        const val BILL_TAG = "DAPPEvent:BILL"
    }
}
