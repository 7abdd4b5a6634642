package app.util

import app.preferences.AppPreferences

object DeliveryVehicleChecker {

    /**
     * Determines if the current driver's vehicle category is for delivery purposes.
     *
     * @return true if the vehicle is in "bike_delivery" or "evlmd_truck" category, false otherwise.
     */
    fun isDeliveryVehicle(): Boolean {
        // Comparison ignores case, and a null category matches neither value, giving false.
        return "bike_delivery".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true) ||
                "evlmd_truck".equals(AppPreferences.getInstance().businessCategory, ignoreCase = true)
    }
}
