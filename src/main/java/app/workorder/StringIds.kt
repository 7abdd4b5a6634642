/*
 * Maps the names the work-order code uses to string resource ids. Every field's key is wo_
 * followed by the field name exactly, and the fields run in ASCII order of name, so camelCase
 * names such as negativeButtonDefault sort before negative_button_text. Each value is the int id,
 * not the text; the text is read from the current resources when a view or dialog takes the id, as
 * WorkOrderFragment's dialogs do.
 */
package app.workorder

import com.lorvinor.oladriver.R

/**
 * String resources of the work-order screens and cancel reasons, under the names the code uses.
 */
object StringIds {
    @JvmField val automation_issue = R.string.wo_automation_issue
    /**
     * collectLabel, deliverLabel and pickupLabel are spread apart by the ASCII ordering rather
     * than grouped together.
     */
    @JvmField val collectLabel = R.string.wo_collectLabel
    /**
     * First of the 19 customer_ ids, which end at customer_voucher_issue; the name prefix is the
     * only grouping, since nothing here ties them into a list.
     */
    @JvmField val customer_address_change = R.string.wo_customer_address_change
    @JvmField val customer_address_wrong = R.string.wo_customer_address_wrong
    @JvmField val customer_auto_cancellation = R.string.wo_customer_auto_cancellation
    @JvmField val customer_cannot_use_voucher = R.string.wo_customer_cannot_use_voucher
    @JvmField val customer_changed_mind = R.string.wo_customer_changed_mind
    @JvmField val customer_delivery_fee_too_high = R.string.wo_customer_delivery_fee_too_high
    @JvmField val customer_does_not_want_to_wait = R.string.wo_customer_does_not_want_to_wait
    @JvmField val customer_duplicate_order = R.string.wo_customer_duplicate_order
    @JvmField val customer_fake_order = R.string.wo_customer_fake_order
    @JvmField val customer_minimum_order_value_too_high = R.string.wo_customer_minimum_order_value_too_high
    @JvmField val customer_not_reachable = R.string.wo_customer_not_reachable
    @JvmField val customer_not_responding = R.string.wo_customer_not_responding
    @JvmField val customer_online_payment_problem = R.string.wo_customer_online_payment_problem
    @JvmField val customer_ordered_by_mistake = R.string.wo_customer_ordered_by_mistake
    /**
     * Each group has its own "other": customer_other, traffic_manager_other and vendor_other are
     * three distinct resources, so the id chosen decides which text shows.
     */
    @JvmField val customer_other = R.string.wo_customer_other
    @JvmField val customer_otp_issue = R.string.wo_customer_otp_issue
    @JvmField val customer_phone_wrong = R.string.wo_customer_phone_wrong
    @JvmField val customer_refuses_to_talk = R.string.wo_customer_refuses_to_talk
    @JvmField val customer_voucher_issue = R.string.wo_customer_voucher_issue
    @JvmField val `default` = R.string.wo_default
    @JvmField val delayed = R.string.wo_delayed
    @JvmField val deliverLabel = R.string.wo_deliverLabel
    /**
     * Label of the negative button of WorkOrderFragment's ActionDialogState dialog; tapping it
     * passes the state's type and false to the answer callback.
     */
    @JvmField val negativeButtonDefault = R.string.wo_negativeButtonDefault
    /**
     * Label of the negative button of the delivery code dialog, which has no listener, so tapping
     * it only closes the dialog.
     */
    @JvmField val negative_button_text = R.string.wo_negative_button_text
    @JvmField val onTime = R.string.wo_onTime
    @JvmField val pickupLabel = R.string.wo_pickupLabel
    /**
     * Positive button of the ActionDialogState dialog; tapping it passes the state's type and true
     * to the answer callback.
     */
    @JvmField val positiveButtonDefault = R.string.wo_positiveButtonDefault
    /**
     * Positive button of the delivery code dialog; tapping it compares the typed code with the
     * expected one.
     */
    @JvmField val positive_button_text = R.string.wo_positive_button_text
    /**
     * pickup_viewed and vehicle_selected also end two ids of the traffic_manager_system_stuck_at_
     * group, yet each of these three reallocation_ ids is a separate resource with its own key.
     */
    @JvmField val reallocation_stuck_at_on_the_way = R.string.wo_reallocation_stuck_at_on_the_way
    @JvmField val reallocation_stuck_at_pickup_viewed = R.string.wo_reallocation_stuck_at_pickup_viewed
    @JvmField val reallocation_stuck_at_vehicle_selected = R.string.wo_reallocation_stuck_at_vehicle_selected
    /**
     * rider_issue is the only bare rider id; the other rider cases carry the
     * traffic_manager_rider_ prefix.
     */
    @JvmField val rider_issue = R.string.wo_rider_issue
    /**
     * First of the 34 traffic_manager_ ids, which run to traffic_manager_weather_issue. Customer,
     * rider, vendor and system cases share this one prefix and are told apart only by the rest of
     * the name.
     */
    @JvmField val traffic_manager_customer_does_not_open = R.string.wo_traffic_manager_customer_does_not_open
    @JvmField val traffic_manager_customer_location_far = R.string.wo_traffic_manager_customer_location_far
    @JvmField val traffic_manager_customer_payment_issue = R.string.wo_traffic_manager_customer_payment_issue
    @JvmField val traffic_manager_customer_refused_order = R.string.wo_traffic_manager_customer_refused_order
    @JvmField val traffic_manager_incorrect_address = R.string.wo_traffic_manager_incorrect_address
    @JvmField val traffic_manager_no_rider = R.string.wo_traffic_manager_no_rider
    @JvmField val traffic_manager_order_stuck = R.string.wo_traffic_manager_order_stuck
    @JvmField val traffic_manager_other = R.string.wo_traffic_manager_other
    @JvmField val traffic_manager_restaurant_location_far = R.string.wo_traffic_manager_restaurant_location_far
    @JvmField val traffic_manager_rider_accident = R.string.wo_traffic_manager_rider_accident
    @JvmField val traffic_manager_rider_food_damaged = R.string.wo_traffic_manager_rider_food_damaged
    @JvmField val traffic_manager_rider_fraud = R.string.wo_traffic_manager_rider_fraud
    @JvmField val traffic_manager_rider_late = R.string.wo_traffic_manager_rider_late
    @JvmField val traffic_manager_rider_miscompliance = R.string.wo_traffic_manager_rider_miscompliance
    @JvmField val traffic_manager_rider_not_contactable = R.string.wo_traffic_manager_rider_not_contactable
    @JvmField val traffic_manager_rider_strike = R.string.wo_traffic_manager_rider_strike
    @JvmField val traffic_manager_rider_tech_issue = R.string.wo_traffic_manager_rider_tech_issue
    @JvmField val traffic_manager_safety_issue = R.string.wo_traffic_manager_safety_issue
    /**
     * The nine system_stuck_at_ ids differ only in the stage after the prefix: delivery arrived,
     * on the way or viewed; pending manual; pickup arrived, completed, on the way or viewed; and
     * vehicle selected.
     */
    @JvmField val traffic_manager_system_stuck_at_delivery_arrived = R.string.wo_traffic_manager_system_stuck_at_delivery_arrived
    @JvmField val traffic_manager_system_stuck_at_delivery_on_the_way = R.string.wo_traffic_manager_system_stuck_at_delivery_on_the_way
    @JvmField val traffic_manager_system_stuck_at_delivery_viewed = R.string.wo_traffic_manager_system_stuck_at_delivery_viewed
    @JvmField val traffic_manager_system_stuck_at_pending_manual = R.string.wo_traffic_manager_system_stuck_at_pending_manual
    @JvmField val traffic_manager_system_stuck_at_pickup_arrived = R.string.wo_traffic_manager_system_stuck_at_pickup_arrived
    @JvmField val traffic_manager_system_stuck_at_pickup_completed = R.string.wo_traffic_manager_system_stuck_at_pickup_completed
    @JvmField val traffic_manager_system_stuck_at_pickup_on_the_way = R.string.wo_traffic_manager_system_stuck_at_pickup_on_the_way
    @JvmField val traffic_manager_system_stuck_at_pickup_viewed = R.string.wo_traffic_manager_system_stuck_at_pickup_viewed
    @JvmField val traffic_manager_system_stuck_at_vehicle_selected = R.string.wo_traffic_manager_system_stuck_at_vehicle_selected
    @JvmField val traffic_manager_test = R.string.wo_traffic_manager_test
    @JvmField val traffic_manager_unable_find_customer = R.string.wo_traffic_manager_unable_find_customer
    @JvmField val traffic_manager_unable_find_vendor = R.string.wo_traffic_manager_unable_find_vendor
    /**
     * traffic_manager_vendor_closed and vendor_closed below are different resources with different
     * keys, so swapping them shows the other group's text.
     */
    @JvmField val traffic_manager_vendor_closed = R.string.wo_traffic_manager_vendor_closed
    @JvmField val traffic_manager_vendor_food_issue = R.string.wo_traffic_manager_vendor_food_issue
    @JvmField val traffic_manager_vendor_payment_issue = R.string.wo_traffic_manager_vendor_payment_issue
    @JvmField val traffic_manager_weather_issue = R.string.wo_traffic_manager_weather_issue
    /**
     * First of the 20 vendor_ ids, which run to the end of the object at
     * vendor_wrong_minimum_order_value.
     */
    @JvmField val vendor_closed = R.string.wo_vendor_closed
    @JvmField val vendor_communication_problem = R.string.wo_vendor_communication_problem
    @JvmField val vendor_deal_problems = R.string.wo_vendor_deal_problems
    @JvmField val vendor_delivery_rider_unavailable = R.string.wo_vendor_delivery_rider_unavailable
    @JvmField val vendor_location_incorrect = R.string.wo_vendor_location_incorrect
    @JvmField val vendor_no_delivery_to_that_address = R.string.wo_vendor_no_delivery_to_that_address
    @JvmField val vendor_not_responding = R.string.wo_vendor_not_responding
    @JvmField val vendor_other = R.string.wo_vendor_other
    @JvmField val vendor_payment_issue = R.string.wo_vendor_payment_issue
    @JvmField val vendor_price_changed = R.string.wo_vendor_price_changed
    @JvmField val vendor_product_unavailable = R.string.wo_vendor_product_unavailable
    @JvmField val vendor_refusing_cod_order = R.string.wo_vendor_refusing_cod_order
    @JvmField val vendor_technical_problem = R.string.wo_vendor_technical_problem
    @JvmField val vendor_tieup_issue = R.string.wo_vendor_tieup_issue
    @JvmField val vendor_timing_issue = R.string.wo_vendor_timing_issue
    @JvmField val vendor_too_busy = R.string.wo_vendor_too_busy
    @JvmField val vendor_weather_problems = R.string.wo_vendor_weather_problems
    @JvmField val vendor_wrong_branch = R.string.wo_vendor_wrong_branch
    @JvmField val vendor_wrong_delivery_fee = R.string.wo_vendor_wrong_delivery_fee
    @JvmField val vendor_wrong_minimum_order_value = R.string.wo_vendor_wrong_minimum_order_value
}
