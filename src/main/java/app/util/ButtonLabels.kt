package app.util

import app.preferences.BookingPreferences
import com.lorvinor.oladriver.R

object ButtonLabels {
        /**
         * Returns the appropriate string resource ID for the "Cash Collected" button label.
         *
         * @return The string resource ID for cash collected button text.
         */
        fun getCashCollectedText(): Int =
            if (BookingFlags.isBillingUiChanged()) R.string.auto_saas_billing_continue_btn_text else R.string.cash_collected

        /**
         * Returns the appropriate string resource ID for the "End Trip" button label.
         *
         * @return The string resource ID for end trip button text.
         */
        fun getEndTripText(): Int =
            if (BookingFlags.isBillingUiChanged()) R.string.auto_saas_end_trip_text else R.string.end_trip

        /**
         * Returns the appropriate string resource ID for displaying bill status text.
         *
         * @return The string resource ID for bill status text.
         */
        fun getBillStatusText(): Int =
            if (BookingFlags.isBillingUiChanged()) R.string.initially_popular_price
            else if (BookingFlags.isBiddingEnabledFor(BookingPreferences.getInstance().bookingDetails)) R.string.initially_agreed_bill // if bidding is enabled
            else R.string.cash_collection_message

        /**
         * Returns the appropriate string resource ID for the "Start Trip" button label.
         *
         * @return The string resource ID for start trip button text.
         */
        fun getStartTripText(): Int =
             if (BookingFlags.isBillingUiChanged()) R.string.auto_saas_start_trip_text else R.string.start_trip

        /**
         * Returns the appropriate string resource ID for the "Start Trip" button label.
         * @return The string resource ID for start trip button text.
         */
        fun getStartTripButtonText(): Int =
            if (BookingFlags.isBillingUiChanged()) R.string.auto_saas_start_trip_text else R.string.start_trip

        /**
         * Returns the appropriate string resource ID for the "Verify Start Trip" dialog title text.
         * If the billing screen UI change is enabled, returns the auto SAAS verify start trip message.
         * Otherwise, returns the default start trip message.
         * @return The string resource ID for verify start trip button text.
         */
        fun getVerifyStartTripText(): Int =
            if (BookingFlags.isBillingUiChanged()) R.string.auto_saas_verify_start_trip_text else R.string.start_trip
}
