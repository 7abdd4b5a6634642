package app.util

import app.preferences.BookingPreferences
import com.lorvinor.oladriver.communication.response.BookingDetailResponse

class BookingFlags {
    companion object{
        /**
         * Checks if bidding is enabled for the given booking details response.
         *
         * @param bookingDetailsResponse The booking details response containing service information
         * @return false if the response or its service is null, otherwise returns the response's bidding status
         */
        fun isBiddingEnabledFor(bookingDetailsResponse: BookingDetailResponse?): Boolean {
            // A null response or null service gives false. With a service present, the flag is
            // read from the response, not from the service.
            return if (bookingDetailsResponse?.service == null) false else bookingDetailsResponse.isBiddingEnabled
        }
        /**
         * Checks if the bike booking is of type bike package.
         *
         * @return true if service category is "bike_package", false otherwise
         */
        fun isBikePackage(): Boolean {
            val bookingDetailResponse = BookingPreferences.getInstance().bookingDetails ?: return false
            // No stored booking or no service gives false. The category match is exact and
            // case-sensitive.
            return bookingDetailResponse.service?.let { "bike_package" == bookingDetailResponse.service.carCategory } ?: false
        }

        /**
         * Checks if the bike booking is of type bike MP.
         *
         * @return true if service category is "bike_mp", false otherwise
         */
        fun isBikeMp(): Boolean {
            val bookingDetailResponse = BookingPreferences.getInstance().bookingDetails ?: return false
            // Same null handling as isBikePackage, matching "bike_mp".
            return bookingDetailResponse.service?.let { "bike_mp" == bookingDetailResponse.service.carCategory } ?: false
        }

        /**
         * Checks if the billing screen UI change is enabled based on the booking details.
         *
         * @return true if the billing screen UI change is enabled, false otherwise
         */
        fun isBillingUiChanged(): Boolean {
            val bookingDetails = BookingPreferences.getInstance().bookingDetails ?: return false
            // No stored booking means the billing UI change is treated as off.
            return bookingDetails.isBillingScreenUiChange
        }

        /**
         * Whether the stored booking runs the magic pin (bike MP / bike package) flow, whose trip
         * steps go through the booking list.
         */
        fun isEnabled(): Boolean {
            return isBikeMp() || isBikePackage()
        }
    }
}
