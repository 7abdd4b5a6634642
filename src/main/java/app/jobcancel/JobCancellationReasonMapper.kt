/*
 * Turns a cancellation reason code, received as a string, into display text for the current
 * locale. The string is matched against the constant names of the nested enum, and the matching
 * constant's string resource is read through a Context taken from the injected supplier. Any
 * failure yields null instead of an exception, so callers must cope with missing text. Apart from
 * the supplier, nothing is kept between calls.
 */
package app.jobcancel

import android.content.Context
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.util.Supplier
import app.workorder.StringIds
import javax.inject.Named

/**
 * The supplier is called during each lookup, not when the object is built, so the text comes from
 * whatever Context the supplier returns at the moment toLocalizedReason runs.
 */
class JobCancellationReasonMapper(
    @Named("localizedContext") private val contextProvider: Supplier<Context>
) {
    /**
     * Incoming strings are matched against these constant names at runtime, so the names must
     * survive code shrinking; this annotation asks shrinkers to keep the type as it is.
     */
    @Keep
    enum class CancellationReason(@StringRes val resId: Int) {
        /**
         * DEFAULT is returned only when the input is exactly "DEFAULT". It is not a fallback for
         * unknown codes, which produce null.
         */
        DEFAULT(StringIds.default),
        VENDOR_CLOSED(StringIds.vendor_closed),
        VENDOR_NOT_RESPONDING(StringIds.vendor_not_responding),
        VENDOR_NO_DELIVERY_TO_THAT_ADDRESS(StringIds.vendor_no_delivery_to_that_address),
        VENDOR_PRODUCT_UNAVAILABLE(StringIds.vendor_product_unavailable),
        VENDOR_DELIVERY_RIDER_UNAVAILABLE(StringIds.vendor_delivery_rider_unavailable),
        VENDOR_TOO_BUSY(StringIds.vendor_too_busy),
        VENDOR_WEATHER_PROBLEMS(StringIds.vendor_weather_problems),
        VENDOR_PRICE_CHANGED(StringIds.vendor_price_changed),
        VENDOR_DEAL_PROBLEMS(StringIds.vendor_deal_problems),
        VENDOR_WRONG_BRANCH(StringIds.vendor_wrong_branch),
        VENDOR_OTHER(StringIds.vendor_other),

        /**
         * Lookup uses only the name. Declaration order and the blank-line grouping change
         * ordinal() and the order of values() but not how a code resolves.
         */
        CUSTOMER_CHANGED_MIND(StringIds.customer_changed_mind),
        CUSTOMER_DOES_NOT_WANT_TO_WAIT(StringIds.customer_does_not_want_to_wait),
        CUSTOMER_NOT_RESPONDING(StringIds.customer_not_responding),
        CUSTOMER_CANNOT_USE_VOUCHER(StringIds.customer_cannot_use_voucher),
        CUSTOMER_DELIVERY_FEE_TOO_HIGH(StringIds.customer_delivery_fee_too_high),
        CUSTOMER_MINIMUM_ORDER_VALUE_TOO_HIGH(StringIds.customer_minimum_order_value_too_high),
        CUSTOMER_OTHER(StringIds.customer_other),

        VENDOR_TECHNICAL_PROBLEM(StringIds.vendor_technical_problem),
        CUSTOMER_ONLINE_PAYMENT_PROBLEM(StringIds.customer_online_payment_problem),
        CUSTOMER_REFUSES_TO_TALK(StringIds.customer_refuses_to_talk),
        CUSTOMER_PHONE_WRONG(StringIds.customer_phone_wrong),
        CUSTOMER_DUPLICATE_ORDER(StringIds.customer_duplicate_order),
        CUSTOMER_ADDRESS_WRONG(StringIds.customer_address_wrong),
        VENDOR_WRONG_DELIVERY_FEE(StringIds.vendor_wrong_delivery_fee),
        VENDOR_WRONG_MINIMUM_ORDER_VALUE(StringIds.vendor_wrong_minimum_order_value),
        VENDOR_COMMUNICATION_PROBLEM(StringIds.vendor_communication_problem),
        RIDER_ISSUE(StringIds.rider_issue),
        AUTOMATION_ISSUE(StringIds.automation_issue),

        /**
         * Constants with this prefix resolve like all the others. The prefix is part of the exact
         * name the input must carry.
         */
        TRAFFIC_MANAGER_INCORRECT_ADDRESS(StringIds.traffic_manager_incorrect_address),
        TRAFFIC_MANAGER_NO_RIDER(StringIds.traffic_manager_no_rider),
        TRAFFIC_MANAGER_WEATHER_ISSUE(StringIds.traffic_manager_weather_issue),
        TRAFFIC_MANAGER_VENDOR_CLOSED(StringIds.traffic_manager_vendor_closed),
        TRAFFIC_MANAGER_UNABLE_FIND_VENDOR(StringIds.traffic_manager_unable_find_vendor),
        TRAFFIC_MANAGER_VENDOR_PAYMENT_ISSUE(StringIds.traffic_manager_vendor_payment_issue),
        TRAFFIC_MANAGER_VENDOR_FOOD_ISSUE(StringIds.traffic_manager_vendor_food_issue),
        TRAFFIC_MANAGER_RIDER_LATE(StringIds.traffic_manager_rider_late),
        TRAFFIC_MANAGER_RIDER_ACCIDENT(StringIds.traffic_manager_rider_accident),
        TRAFFIC_MANAGER_RIDER_FOOD_DAMAGED(StringIds.traffic_manager_rider_food_damaged),
        TRAFFIC_MANAGER_CUSTOMER_DOES_NOT_OPEN(StringIds.traffic_manager_customer_does_not_open),
        TRAFFIC_MANAGER_UNABLE_FIND_CUSTOMER(StringIds.traffic_manager_unable_find_customer),
        TRAFFIC_MANAGER_CUSTOMER_PAYMENT_ISSUE(StringIds.traffic_manager_customer_payment_issue),
        TRAFFIC_MANAGER_CUSTOMER_REFUSED_ORDER(StringIds.traffic_manager_customer_refused_order),
        TRAFFIC_MANAGER_TEST(StringIds.traffic_manager_test),
        TRAFFIC_MANAGER_OTHER(StringIds.traffic_manager_other),

        CUSTOMER_AUTO_CANCELLATION(StringIds.customer_auto_cancellation),
        TRAFFIC_MANAGER_ORDER_STUCK(StringIds.traffic_manager_order_stuck),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_VEHICLE_SELECTED(StringIds.traffic_manager_system_stuck_at_vehicle_selected),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_PENDING_MANUAL(StringIds.traffic_manager_system_stuck_at_pending_manual),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_PICKUP_VIEWED(StringIds.traffic_manager_system_stuck_at_pickup_viewed),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_PICKUP_ON_THE_WAY(StringIds.traffic_manager_system_stuck_at_pickup_on_the_way),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_PICKUP_ARRIVED(StringIds.traffic_manager_system_stuck_at_pickup_arrived),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_PICKUP_COMPLETED(StringIds.traffic_manager_system_stuck_at_pickup_completed),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_DELIVERY_VIEWED(StringIds.traffic_manager_system_stuck_at_delivery_viewed),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_DELIVERY_ON_THE_WAY(StringIds.traffic_manager_system_stuck_at_delivery_on_the_way),
        TRAFFIC_MANAGER_SYSTEM_STUCK_AT_DELIVERY_ARRIVED(StringIds.traffic_manager_system_stuck_at_delivery_arrived),
        REALLOCATION_STUCK_AT_VEHICLE_SELECTED(StringIds.reallocation_stuck_at_vehicle_selected),
        REALLOCATION_STUCK_AT_PICKUP_VIEWED(StringIds.reallocation_stuck_at_pickup_viewed),
        REALLOCATION_STUCK_AT_ON_THE_WAY(StringIds.reallocation_stuck_at_on_the_way),
        CUSTOMER_NOT_REACHABLE(StringIds.customer_not_reachable),

        CUSTOMER_VOUCHER_ISSUE(StringIds.customer_voucher_issue),
        CUSTOMER_ADDRESS_CHANGE(StringIds.customer_address_change),
        CUSTOMER_ORDERED_BY_MISTAKE(StringIds.customer_ordered_by_mistake),
        CUSTOMER_OTP_ISSUE(StringIds.customer_otp_issue),
        CUSTOMER_FAKE_ORDER(StringIds.customer_fake_order),

        TRAFFIC_MANAGER_RIDER_STRIKE(StringIds.traffic_manager_rider_strike),
        TRAFFIC_MANAGER_SAFETY_ISSUE(StringIds.traffic_manager_safety_issue),
        TRAFFIC_MANAGER_RESTAURANT_LOCATION_FAR(StringIds.traffic_manager_restaurant_location_far),
        TRAFFIC_MANAGER_CUSTOMER_LOCATION_FAR(StringIds.traffic_manager_customer_location_far),
        TRAFFIC_MANAGER_RIDER_NOT_CONTACTABLE(StringIds.traffic_manager_rider_not_contactable),
        TRAFFIC_MANAGER_RIDER_FRAUD(StringIds.traffic_manager_rider_fraud),
        TRAFFIC_MANAGER_RIDER_MISCOMPLIANCE(StringIds.traffic_manager_rider_miscompliance),
        TRAFFIC_MANAGER_RIDER_TECH_ISSUE(StringIds.traffic_manager_rider_tech_issue),

        VENDOR_PAYMENT_ISSUE(StringIds.vendor_payment_issue),
        VENDOR_LOCATION_INCORRECT(StringIds.vendor_location_incorrect),
        VENDOR_REFUSING_COD_ORDER(StringIds.vendor_refusing_cod_order),
        VENDOR_TIMING_ISSUE(StringIds.vendor_timing_issue),
        VENDOR_TIEUP_ISSUE(StringIds.vendor_tieup_issue),

    }

    /**
     * Example: "VENDOR_CLOSED" resolves to VENDOR_CLOSED, and the result is the localized text of
     * StringIds.vendor_closed. Inputs such as "vendor_closed" or "VENDOR_CLOSED " with a trailing
     * space match no constant, so the result is null. The parameter is non-null, so a null code
     * cannot be passed in.
     */
    fun toLocalizedReason(reason: String): String? {
        return try {
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for a name that
            // matches no constant; the catch below turns that into null.
            val enumReason = CancellationReason.valueOf(reason)
            // getString throws Resources.NotFoundException when the id has no resource in the
            // supplied Context. Exceptions thrown by the supplier's get() also happen inside this
            // try.
            contextProvider.get().getString(enumReason.resId)
        } catch (e: Exception) {
            // Null stands for every failure case, so a caller cannot tell an unknown code apart
            // from a failed resource lookup.
            null
        }
    }
}
