/*
 * Collects measurements for one booking in a single shared object, keeps them as JSON in booking
 * preferences, and reports them as one "BookingOverview" event. Callers get the object from
 * createInstance, which rebuilds it from the stored JSON when there is some, and then call setters
 * as the booking goes on. Some setters overwrite a value, some add to a running total, and some
 * append to a comma-separated list. setBookingInstrumentData writes the object back so its values
 * survive a reload. logEvent merges the values with booking details and counters from preferences,
 * sends the event, then clears both the object and its stored copy.
 */
package com.lorvinor.oladriver.instrumentation.model;

import app.preferences.Analytics;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;

import analytics3.CrashReporter;
import analytics3.InstrumentationManager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that collects data over the life of a booking and logs it as a "BookingOverview" event.
 * The collected state is persisted as JSON in the booking preferences.
 */

@Instrumented
public class BookingOverviewInstrumentation implements Serializable {

    /**
     * Volatile so the unlocked null check in createInstance sees a fully built object. Gson skips
     * static fields, so this reference is never part of the stored JSON.
     */
    private static volatile BookingOverviewInstrumentation instance;
    private String status;
    private String customer_picked_location;
    private String accepted_at;
    private String client_located_at;
    private String finished_at;
    private String motivator;
    private String motivator_show;
    /**
     * Running total: each call to setNavigation_distance_coverage adds to it rather than replacing
     * it.
     */
    private float navigation_distance_coverage;
    /**
     * Running total, summed by setNavigation_time_spent.
     */
    private long navigation_time_spent;
    private String navigation_flow_type;
    private String pickup_eta;
    private String pickup_vs_actual_loc;
    private String start_trip_at;
    private String stop_trip_at;
    private long timeTakenToAcceptPass;
    private String startTripValidationFlow;
    private String startTripValidationScreen;
    private String startTripValidationData;
    private String pickup_ata;
    /**
     * Comma-separated list of screen names; setNavigation_used_screens adds a name only if it is
     * not already present.
     */
    private String navigation_used_screens;
    private String pickup_distance;
    private String isPricingInfoNull;
    private boolean google_navigation;
    private int currentVolume;
    private long wait_time_to_cancel;
    private long pickup_time;
    private int times_customer_called;
    private String map_not_shown_reason;
    private String address_not_shown_reason;
    /**
     * Counter raised by one on each setTimesRejectClicked call; starts at 0 for a fresh object.
     */
    private int times_reject_clicked;
    private int times_accept_clicked;
    /**
     * Comma-separated history of reject click times, built up by setRejectClickedTime.
     */
    private String reject_clicked_time;
    /**
     * Comma-separated history of accept click times, built up by setAcceptClickedTime.
     */
    private String accept_clicked_time;

    /**
     * Returns the shared object, creating it on first use. If preferences hold stored JSON, the
     * object is rebuilt from it, so values set before a restart carry over. Otherwise a new object
     * starts with nulls and zeros. Later calls return the same object until resetBookingData
     * clears it.
     */
    public static BookingOverviewInstrumentation createInstance(){

        String serializedObj;

        // Unlocked first check, so calls after creation do not wait on the lock.
        if (instance == null){

            synchronized ((mutex)){


                // Checked again under the lock because another thread may have created the object
                // between the first check and entering the lock.
                if (instance == null){

                    serializedObj = BookingPreferences.getInstance().getBookingInstrumentData();

                    // An empty or null stored string means there is nothing to restore, so a new
                    // object is used.
                    if (TextUtils.isEmpty(serializedObj)) {

                        instance = new BookingOverviewInstrumentation();

                    } else {

                        try {

                            instance = GsonInstrumentation.fromJson(new Gson(), serializedObj, BookingOverviewInstrumentation.class);
                        } catch (Exception e) {
                            // When the stored JSON cannot be parsed, the stored data is cleared
                            // and a new object is used, so collection continues.
                            CrashReporter.recordHandledException(e);
                            BookingPreferences.getInstance().setBookingInstrumentData(null);
                            instance = new BookingOverviewInstrumentation();
                        }

                    }

                }

            }

        }

        return instance;

    }


    /**
     * Private, so objects come only from createInstance or from Gson building one while parsing
     * the stored JSON.
     */
    private BookingOverviewInstrumentation(){};

    /**
     * Drops the shared object and erases its stored JSON, so the next createInstance starts from
     * empty values. Any caller still holding the old reference writes to a detached object. After
     * this call and before createInstance runs again, setBookingInstrumentData stores an empty
     * string.
     */
    public static void resetBookingData(){

        instance = null;
        BookingPreferences.getInstance().setBookingInstrumentData(null);

    }

    /**
     * Builds and sends the overview event. Every collected value is read through the shared
     * instance field. Each value ends up as a string in the map, and fallbacks of "NA" or
     * "undefined" are used where data is missing. Ends by resetting, so the booking's data is sent
     * at most once.
     */
    public void logEvent() {

        // Sends nothing while the status is null, empty or "NA". A booking with no recorded status
        // keeps its data and produces no event.
        if (instance != null && !TextUtils.isEmpty(instance.getStatus()) && !instance.getStatus().equals("NA")) {
            // The flow type comes from Analytics at send time and replaces any value set earlier
            // through setNavigation_flow_type.
            instance.setNavigation_flow_type(Analytics.getInstance().getNavigationFlowType());

            Map<String, String> bkngOverviewMap = new HashMap<String, String>();

            // Some keys below can map to null, wherever the matching setter was never called.
            bkngOverviewMap.put("status", instance.getStatus());
            bkngOverviewMap.put("customer_picked_location", instance.getCustomer_picked_location());
            bkngOverviewMap.put("accepted_at", instance.getAccepted_at());
            bkngOverviewMap.put("finished_at", instance.getFinished_at());
            bkngOverviewMap.put("motivator", instance.getMotivator());
            bkngOverviewMap.put("motivator_show", instance.getMotivator_show());
            bkngOverviewMap.put("navigation_flow_type", instance.getNavigation_flow_type());
            bkngOverviewMap.put("navigation_used_screens", instance.getNavigation_used_screens());
            bkngOverviewMap.put("navigation_distance_coverage", String.valueOf(instance.getNavigation_distance_coverage()));
            bkngOverviewMap.put("navigation_time_spent", String.valueOf(instance.getNavigation_time_spent()));
            bkngOverviewMap.put("pickup_ata", instance.getPickup_ata());
            bkngOverviewMap.put("pickup_eta", instance.getPickup_eta());
            bkngOverviewMap.put("pickup_vs_actual_loc", instance.getPickup_vs_actual_loc());

            BookingPreferences bookingPreferences = BookingPreferences.getInstance();
            BookingDetailResponse bookingDetailResponse = bookingPreferences.getBookingDetails();
            // These four preference maps count calls and failures per booking id, so only the
            // current booking's entry is read from each.
            HashMap<String, Integer> directionApiCall = bookingPreferences.getDirectionApiCall();
            HashMap<String, Integer> directionApiFailure = bookingPreferences.getDirectionApiFailure();
            HashMap<String, Integer> findingPlatformApiCall = bookingPreferences.getFindingPlatformApiCall();
            HashMap<String, Integer> findingPlatformApiFailure = bookingPreferences.getFindingPlatformApiFailure();

            // The count is reported only when the map exists, booking details and their display
            // are non-null, and the map has an entry for this booking's id. In every other case
            // "NA" is sent.
            if (directionApiCall != null && bookingDetailResponse != null && bookingDetailResponse.getDisplay()!=null && directionApiCall.containsKey(bookingDetailResponse.getBookingId())) {

                // Concatenating with "" turns the Integer count into text, for example 3 becomes
                // "3".
                bkngOverviewMap.put("direction_api_call_count", directionApiCall.get(bookingDetailResponse.getBookingId()) + "");

            }else{

                bkngOverviewMap.put("direction_api_call_count", "NA");

            }

            if (directionApiFailure != null && bookingDetailResponse != null && bookingDetailResponse.getDisplay()!=null && directionApiFailure.containsKey(bookingDetailResponse.getBookingId())) {

                bkngOverviewMap.put("direction_api_failure_count", directionApiFailure.get(bookingDetailResponse.getBookingId()) + "");

            }else{

                bkngOverviewMap.put("direction_api_failure_count", "NA");

            }

            if (findingPlatformApiCall != null && bookingDetailResponse != null && bookingDetailResponse.getDisplay()!=null && findingPlatformApiCall.containsKey(bookingDetailResponse.getBookingId())) {

                bkngOverviewMap.put("finding_platform_api_call_count", findingPlatformApiCall.get(bookingDetailResponse.getBookingId()) + "");

            }else{

                bkngOverviewMap.put("finding_platform_api_call_count", "NA");

            }

            if (findingPlatformApiFailure != null && bookingDetailResponse != null && bookingDetailResponse.getDisplay()!=null && findingPlatformApiFailure.containsKey(bookingDetailResponse.getBookingId())) {

                bkngOverviewMap.put("finding_platform_api_failure_count", findingPlatformApiFailure.get(bookingDetailResponse.getBookingId()) + "");

            }else{

                bkngOverviewMap.put("finding_platform_api_failure_count", "NA");

            }

            // Without booking details, every booking-derived key takes "undefined" in the else
            // branch below.
            if (bookingDetailResponse != null) {
                // For a "local" service with allotment "uc" whose motivators include
                // "driverSurcharge", that motivator value is the driver multiplier. Any other
                // booking reports its plain driver surcharge.
                if ("local".equals(bookingDetailResponse.serviceType) && "uc".equals(bookingDetailResponse.getAllotmentType())
                        && bookingDetailResponse.getMotivators() != null
                        && bookingDetailResponse.getMotivators().containsKey("driverSurcharge")) {
                    bkngOverviewMap.put("driver_multiplier", bookingDetailResponse.getMotivators().get("driverSurcharge"));
                } else {
                    bkngOverviewMap.put("driver_multiplier", String.valueOf(bookingDetailResponse.getDriverSurcharge()));
                }
                if (bookingDetailResponse.getPricingInfo()!=null && bookingDetailResponse.getPricingInfo().demand_factor != null) {
                    bkngOverviewMap.put("customer_multiplier", String.valueOf(bookingDetailResponse.getPricingInfo().demand_factor.value));
                } else {
                    bkngOverviewMap.put("customer_multiplier", "undefined");
                }
                if (bookingDetailResponse.getCustomer() != null && !TextUtils.isEmpty(bookingDetailResponse.getCustomer().getName())) {
                    bkngOverviewMap.put("customer_name", bookingDetailResponse.getCustomer().getName());
                } else {
                    bkngOverviewMap.put("customer_name", "undefined");
                }
                bkngOverviewMap.put("created_at", Long.toString(bookingDetailResponse.getTimestamp()));
                // A location is written as "[lat,lng]", for example latitude 12.9 and longitude
                // 77.6 give "[12.9,77.6]".
                bkngOverviewMap.put("pick_up_location", bookingDetailResponse.getPickUpLoc() != null ? "["
                        + bookingDetailResponse.getPickUpLoc().getLatitude()
                        + "," + bookingDetailResponse.getPickUpLoc().getLongitude() + "]"
                        : "undefined");
                bkngOverviewMap.put("booking_category", (bookingDetailResponse.getService() != null && !TextUtils.isEmpty(bookingDetailResponse.getService().getCarCategory())) ? bookingDetailResponse.getService().getCarCategory()
                        : "undefined");
                bkngOverviewMap.put("drop_location", bookingDetailResponse.getDropLoc() != null ? "["
                        + bookingDetailResponse.getDropLoc().getLatitude()
                        + "," + bookingDetailResponse.getDropLoc().getLongitude() + "]"
                        : "undefined");
                bkngOverviewMap.put("allotment_type", bookingDetailResponse.getAllotmentType());
                // An empty or null sub-allotment type is reported as "NA".
                bkngOverviewMap.put("unicast_type", !TextUtils.isEmpty(bookingDetailResponse.getSubAllotmentType()) ? bookingDetailResponse.getSubAllotmentType() : "NA");

                if (!TextUtils.isEmpty(bookingDetailResponse.getSource())) {
                    // Lower-cased so the source is reported the same way whatever its case, for
                    // example "SMS" becomes "sms".
                    bkngOverviewMap.put("source", bookingDetailResponse.getSource().toLowerCase());
                } else {
                    bkngOverviewMap.put("source", "NA");
                }

                bkngOverviewMap.put("received_at", bookingDetailResponse.getReceivedAt());
                bkngOverviewMap.put("sms_sender", bookingDetailResponse.getSender());
                if (bookingDetailResponse.getBroadcastBookingInfo() != null) {
                    bkngOverviewMap.put("display_position", Integer.toString(bookingDetailResponse.getBroadcastBookingInfo().getDisplayPosition()));
                    bkngOverviewMap.put("number_of_bookings_shown", Integer.toString(bookingDetailResponse.getBroadcastBookingInfo().getNumberOfBookingsShown()));
                    bkngOverviewMap.put("motivator_order", bookingDetailResponse.getBroadcastBookingInfo().getShowMotivatorOrder());
                } else {
                    bkngOverviewMap.put("display_position", "NA");
                    bkngOverviewMap.put("number_of_bookings_shown", "NA");
                    bkngOverviewMap.put("motivator_order", "NA");
                }
                if (bookingDetailResponse.getWaypoints() != null) {
                    bkngOverviewMap.put("waypoints_version", String.valueOf(bookingDetailResponse.getWaypoints().getVersion()));
                    // "yes" needs at least two waypoints, so a list with a single entry still
                    // reports "no".
                    if (bookingDetailResponse.getWaypoints().getWaypoints() != null && bookingDetailResponse.getWaypoints().getWaypoints().size() > 1) {
                        bkngOverviewMap.put("waypoints_present", "yes");
                    } else {
                        bkngOverviewMap.put("waypoints_present", "no");
                    }
                } else {
                    bkngOverviewMap.put("waypoints_present", "no");
                    bkngOverviewMap.put("waypoints_version", "NA");
                }

                // Missing pricing info gives "undefined", while a missing time of day inside
                // present pricing info gives "NA". This keeps the two cases apart.
                if (bookingDetailResponse.getPricingInfo() != null) {
                    if(bookingDetailResponse.getPricingInfo().getTimeOfDay() != null) {
                        bkngOverviewMap.put("time_of_day", bookingDetailResponse.getPricingInfo().getTimeOfDay());
                    } else {
                        bkngOverviewMap.put("time_of_day", "NA");
                    }
                    if(bookingDetailResponse.getPricingInfo().isNewBillingModel()) {
                        bkngOverviewMap.put("new_billing_model", "yes");
                    } else {
                        bkngOverviewMap.put("new_billing_model", "no");
                    }
                } else {
                    bkngOverviewMap.put("time_of_day", "undefined");
                    bkngOverviewMap.put("new_billing_model", "undefined");
                }

                if (bookingDetailResponse.getCustomer() != null && bookingDetailResponse.getCustomer().getDisplayPhoneNo() != null) {
                    bkngOverviewMap.put("masked_customer_number", bookingDetailResponse.getCustomer().getDisplayPhoneNo());
                } else {
                    bkngOverviewMap.put("masked_customer_number", "NA");
                }
                bkngOverviewMap.put("fraud_count_for_driver", String.valueOf(bookingDetailResponse.getGpsFraudCountForDriver()));
            } else {
                bkngOverviewMap.put("driver_multiplier", "undefined");
                bkngOverviewMap.put("customer_multiplier", "undefined");
                bkngOverviewMap.put("customer_name", "undefined");
                bkngOverviewMap.put("created_at", "undefined");
                bkngOverviewMap.put("pick_up_location", "undefined");
                bkngOverviewMap.put("allotment_type", "undefined");
                bkngOverviewMap.put("drop_location", "undefined");
                bkngOverviewMap.put("source", "undefined");
                bkngOverviewMap.put("received_at", "undefined");
                bkngOverviewMap.put("booking_category", "undefined");
                bkngOverviewMap.put("sms_sender", "undefined");
                bkngOverviewMap.put("display_position", "undefined");
                bkngOverviewMap.put("number_of_bookings_shown", "undefined");
                bkngOverviewMap.put("motivator_order", "undefined");
                bkngOverviewMap.put("waypoints_present", "undefined");
                bkngOverviewMap.put("waypoints_version", "undefined");
                bkngOverviewMap.put("unicast_type", "undefined");
                bkngOverviewMap.put("time_of_day", "undefined");
                bkngOverviewMap.put("new_billing_model", "undefined");
                bkngOverviewMap.put("masked_customer_number", "undefined");
                bkngOverviewMap.put("fraud_count_for_driver", "undefined");

            }

            bkngOverviewMap.put("time_taken_to_accept_pass", String.valueOf(instance.getTimeTakenToAcceptPass()));
            bkngOverviewMap.put("client_located_at", instance.getClient_located_at());
            bkngOverviewMap.put("start_trip_at", instance.getStart_trip_at());
            bkngOverviewMap.put("stop_trip_at", instance.getStop_trip_at());
            bkngOverviewMap.put("is_authenticated", String.valueOf(CommonUtility.hasActiveSession()));
            bkngOverviewMap.put("start_trip_validation_flow", instance.getStartTripValidationFlow());
            bkngOverviewMap.put("start_trip_validation_screen", instance.getStartTripValidationScreen());
            bkngOverviewMap.put("start_trip_validation_data", instance.getStartTripValidationData());
            // Reported as the negation of the allow-booking-get flag: true when that flag is
            // false.
            bkngOverviewMap.put("booking_get_success", String.valueOf(!BookingPreferences.getInstance().isAllowBookingGet()));
            bkngOverviewMap.put("pricing_info_null", instance.getIsPricingInfoNull());
            bkngOverviewMap.put("timezone_id", CommonUtility.getTimeZoneId());
            bkngOverviewMap.put("timezone_name", CommonUtility.getTimeZoneName());
            bkngOverviewMap.put("current_volume", String.valueOf(instance.getCurrentVolume()));
            // String.valueOf turns a null distance into the text "null" rather than leaving it
            // out.
            bkngOverviewMap.put("pickup_distance", String.valueOf(instance.getPickupDistance()));
            bkngOverviewMap.put("times_reached_waypoint_overriden", String.valueOf(bookingPreferences.getReachedWaypointOverriden()));
            bkngOverviewMap.put("times_driver_called_customer", String.valueOf(instance.getTimesCustomerCalled()));
            bkngOverviewMap.put("pickup_time", String.valueOf(instance.getPickup_time()));
            bkngOverviewMap.put("wait_time_to_cancel", String.valueOf(instance.getWait_time_to_cancel()));

            // An empty or null reason is sent as "undefined".
            if (!TextUtils.isEmpty(instance.getMap_not_shown_reason())) {
                bkngOverviewMap.put("map_not_shown_reason", instance.getMap_not_shown_reason());
            } else {
                bkngOverviewMap.put("map_not_shown_reason", "undefined");
            }

            if (!TextUtils.isEmpty(instance.getAddress_not_shown_reason())) {
                bkngOverviewMap.put("address_not_shown_reason", instance.getAddress_not_shown_reason());
            } else {
                bkngOverviewMap.put("address_not_shown_reason", "undefined");
            }

            bkngOverviewMap.put("times_accept_clicked", String.valueOf(instance.getTimesAcceptClicked()));
            bkngOverviewMap.put("times_reject_clicked", String.valueOf(instance.getTimesRejectClicked()));

            if (!TextUtils.isEmpty(instance.getAcceptClickedTime())) {
                bkngOverviewMap.put("accept_clicked_time", instance.getAcceptClickedTime());
            } else {
                bkngOverviewMap.put("accept_clicked_time", "NA");
            }

            if (!TextUtils.isEmpty(instance.getRejectClickedTime())) {
                bkngOverviewMap.put("reject_clicked_time", instance.getRejectClickedTime());
            } else {
                bkngOverviewMap.put("reject_clicked_time", "NA");
            }

            // The badge text is sent only when the badge was shown; otherwise "NA".
            if(BookingPreferences.getInstance().isAddressBarBadgeShown()) {
                bkngOverviewMap.put("address_bar_badge_text", BookingPreferences.getInstance().getAddressBarBadgeText());
            } else {
                bkngOverviewMap.put("address_bar_badge_text", "NA");
            }
            bkngOverviewMap.put("drop_location_or_waypoint_changed", String.valueOf(bookingPreferences.isDropLocationOrWaypointUpdated()));
            bkngOverviewMap.put("google_navigation", String.valueOf(getGoogleNavigation()));

            // Sends the map under the event name "BookingOverview"; the value 2 is passed through
            // as the manager's first argument.
            InstrumentationManager.getInstance().sendEvent(2, "BookingOverview", bkngOverviewMap);

            // After the reset the instance field is null, so calling logEvent again does nothing
            // until createInstance builds a new object.
            resetBookingData();

        }

    }

    public String getAcceptClickedTime() {
        return accept_clicked_time;
    }

    public String getAccepted_at() {

        return accepted_at;

    }

    public String getAddress_not_shown_reason() {
        return address_not_shown_reason;
    }

    public String getClient_located_at() {

        return client_located_at;

    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public String getCustomer_picked_location() {

        return customer_picked_location;

    }

    public String getFinished_at() {

        return finished_at;

    }

    /**
     * Autoboxes the primitive field, so this never returns null.
     */
    public Boolean getGoogleNavigation(){

        return google_navigation;

    }

    public String getIsPricingInfoNull() {
        return isPricingInfoNull;
    }

    public String getMap_not_shown_reason() {
        return map_not_shown_reason;
    }

    public String getMotivator() {

        return motivator;

    }

    public String getMotivator_show() {

        return motivator_show;

    }

    public float getNavigation_distance_coverage() {

        return navigation_distance_coverage;

    }

    public String getNavigation_flow_type() {

        return navigation_flow_type;

    }

    public long getNavigation_time_spent() {

        return navigation_time_spent;

    }

    public String getNavigation_used_screens() {

        return navigation_used_screens;

    }

    public String getPickupDistance(){

        return pickup_distance;

    }

    public String getPickup_ata() {

        return pickup_ata;

    }

    public String getPickup_eta() {

        return pickup_eta;

    }

    public long getPickup_time() {
        return pickup_time;
    }

    public String getPickup_vs_actual_loc() {

        return pickup_vs_actual_loc;

    }

    public String getRejectClickedTime() {
        return reject_clicked_time;
    }

    public String getStartTripValidationData() {

        return startTripValidationData;

    }

    public String getStartTripValidationFlow() {

        return startTripValidationFlow;

    }

    public String getStartTripValidationScreen() {
        return startTripValidationScreen;
    }

    public String getStart_trip_at() {

        return start_trip_at;

    }

    public String getStatus() {

        return status;

    }

    public String getStop_trip_at() {

        return stop_trip_at;

    }

    public long getTimeTakenToAcceptPass() {

        return timeTakenToAcceptPass;

    }

    public int getTimesAcceptClicked() {
        return times_accept_clicked;
    }

    public int getTimesCustomerCalled() {
        return times_customer_called;
    }

    public int getTimesRejectClicked() {
        return times_reject_clicked;
    }

    public long getWait_time_to_cancel() {
        return wait_time_to_cancel;
    }

    /**
     * Appends rather than overwrites, so repeated clicks are all kept. For example, "10" and then
     * "12" give "10,12".
     */
    public void setAcceptClickedTime(String time) {

        if(!TextUtils.isEmpty(getAcceptClickedTime())) {
            this.accept_clicked_time = getAcceptClickedTime() + "," + time;
        } else {
            this.accept_clicked_time = time;
        }

    }

    public void setAccepted_at(String accepted_at) {

        this.accepted_at = accepted_at;

    }

    public void setAddress_not_shown_reason(String address_not_shown_reason) {
        this.address_not_shown_reason = address_not_shown_reason;
    }

    /**
     * Serializes the shared object, not this one, into booking preferences. Changes made through
     * setters reach storage only when this is called. With no shared object, an empty string is
     * stored, and createInstance treats that as nothing to restore.
     */
    public void  setBookingInstrumentData(){

        String serializedJsonString = "";

        if (instance == null){

            serializedJsonString = "";

        } else {

            serializedJsonString = GsonInstrumentation.toJson(new Gson(), instance);

        }

        BookingPreferences.getInstance().setBookingInstrumentData(serializedJsonString);

    }

    public void setClient_located_at(String client_located_at) {

        this.client_located_at = client_located_at;

    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    public void setCustomer_picked_location(String customer_picked_location) {

        this.customer_picked_location = customer_picked_location;

    }

    public void setFinished_at(String finished_at) {

        this.finished_at = finished_at;

    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setGoogleNavigation(Boolean setGoogleNavigation) {

        google_navigation = setGoogleNavigation;

    }

    public void setIsPricingInfoNull(String isPricingInfoNull) {
        this.isPricingInfoNull = isPricingInfoNull;
    }

    public void setMap_not_shown_reason(String map_not_shown_reason) {
        this.map_not_shown_reason = map_not_shown_reason;
    }

    public void setMotivator(String motivatorText) {

        this.motivator = motivatorText;

    }

    public void setMotivator_show(String motivator_show) {

        this.motivator_show = motivator_show;

    }

    /**
     * Adds to the total. For example, calls with 120 and then 80 leave 200.
     */
    public void setNavigation_distance_coverage(float distanceInMetres) {

        navigation_distance_coverage = navigation_distance_coverage + distanceInMetres;

    }

    public void setNavigation_flow_type(String navigation_flow) {

        this.navigation_flow_type = navigation_flow;

    }

    /**
     * Adds to the total rather than replacing it, like the distance setter.
     */
    public void setNavigation_time_spent(long navigation_time_spent) {

        this.navigation_time_spent = this.navigation_time_spent + navigation_time_spent;

    }

    /**
     * Starts the list with the first name, then appends new ones after a comma. The check uses
     * contains on the whole list string, so a name whose text already appears anywhere in the list
     * is not added again. For example, "map" then "list" then "map" gives "map,list".
     */
    public void setNavigation_used_screens(String navigation_used_screen) {

        if (TextUtils.isEmpty(navigation_used_screens)) {

            navigation_used_screens = navigation_used_screen;

        } else if (!navigation_used_screens.contains(navigation_used_screen)) {

            navigation_used_screens = navigation_used_screens + "," + navigation_used_screen;

        }

    }

    /**
     * Sets the pickup time from now minus the booking's received-at value, both taken as seconds.
     * If the booking or received-at is missing, empty or "NA", the current value is left as it is.
     */
    public void setPickup_ata() {

        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        long recievedTime;

        if (bookingDetailResponse != null
                && !TextUtils.isEmpty(bookingDetailResponse.getReceivedAt())
                && !"NA".equals(bookingDetailResponse.getReceivedAt())) {

            try {

                // A received-at value that is not a whole number is caught below and sets the
                // field to "NA".
                recievedTime = Long.parseLong(bookingDetailResponse.getReceivedAt());

                // Milliseconds are divided by 1000 so both operands are whole seconds.
                long nowInMillis = System.currentTimeMillis() / 1000;

                long atvl = nowInMillis - recievedTime;

                // A negative difference, where received-at lies after the device clock, leaves the
                // previous value unchanged. For example, received 1000 and now 1600 give "600".
                if (atvl >= 0) {

                    pickup_ata = String.valueOf(atvl);

                }

            } catch (NumberFormatException e) {

                pickup_ata = "NA";

            }

        }

    }

    public void setPickup_eta(String pickup_eta) {

        this.pickup_eta = pickup_eta;

    }

    public void setPickup_time(long pickup_time) {
        this.pickup_time = pickup_time;
    }

    public void setPickup_vs_actual_loc(String pickup_vs_actual_loc) {

        this.pickup_vs_actual_loc = pickup_vs_actual_loc;

    }

    public void setRejectClickedTime(String time) {

        if(!TextUtils.isEmpty(getRejectClickedTime())) {
            this.reject_clicked_time = getRejectClickedTime() + "," + time;
        } else {
            this.reject_clicked_time = time;
        }

    }

    public void setStartTripValidationData(String startTripValidationData) {

        this.startTripValidationData = startTripValidationData;

    }

    public void setStartTripValidationFlow(String startTripValidationFlow) {

        this.startTripValidationFlow = startTripValidationFlow;

    }

    public void setStartTripValidationScreen(String startTripValidationScreen) {

        this.startTripValidationScreen = startTripValidationScreen;

    }

    public void setStart_trip_at(String start_trip_at) {

        this.start_trip_at = start_trip_at;

    }

    /**
     * Each status change also stamps finished_at with the current time in seconds, so finished_at
     * always follows the most recent status set.
     */
    public void setStatus(String bookingStatus) {

        status = bookingStatus;
        setFinished_at(Long.toString(System.currentTimeMillis() / (long) 1000));

    }

    public void setStop_trip_at(String startTripTime) {

        this.stop_trip_at = startTripTime;

    }

    public void setTimeTakenToAcceptPass(long timeTakenToAcceptPass) {

        this.timeTakenToAcceptPass = timeTakenToAcceptPass;

    }

    /**
     * Takes no argument; each call adds one to the accept-click count.
     */
    public void setTimesAcceptClicked() {

        times_accept_clicked = getTimesAcceptClicked() + 1;

    }

    public void setTimesCustomerCalled(int times_customer_called) {
        this.times_customer_called = times_customer_called;
    }

    /**
     * Takes no argument; each call adds one to the reject-click count.
     */
    public void setTimesRejectClicked() {

        times_reject_clicked = getTimesRejectClicked() + 1;

    }

    public void setWait_time_to_cancel(long wait_time) {
        this.wait_time_to_cancel = wait_time;
    }

    /**
     * Static final fields are initialized when the class loads, before createInstance can run, so
     * this lock exists before its first use even though it is declared here.
     */
    private static final Object mutex = new Object();

    public void setPickupDistance(String pickupDistance) {
        this.pickup_distance = pickupDistance;
    }
}
