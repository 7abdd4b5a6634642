package app.util

import android.text.TextUtils
import app.preferences.AppPreferences

object CategoryEligibility {

    /**
     * Determines if this instance is not part of any restricted category.
     * The check is to verify if the business category is not part of bike delivery, bike, cool cab, auto, evlmd truck, or kp and the country code is either "IN" or not set.
     *
     * @return true if the instance is eligible (i.e., not blocked), false otherwise
     */
    fun isNotRestrictedCategory(): Boolean {
        val countryCode = AppPreferences.getInstance().countryCode

        // Category checks ignore case, and a null category matches none and passes. The country
        // must be empty, null or "IN" in any case: "in" passes and "US" fails.
        return !"bike_delivery".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && !"bike".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && !"cool_cab".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && !"auto".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && !"evlmd_truck".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && !"kp".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
                && (TextUtils.isEmpty(countryCode) || countryCode.equals(
            "IN",
            ignoreCase = true
        ))

    }
}
