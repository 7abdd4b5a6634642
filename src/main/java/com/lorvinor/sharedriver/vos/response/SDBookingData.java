package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;

/**
 * One share booking as the share-driver app keeps it: the booking answer from the server (over
 * MQTT, the long poller or the driver app's intent) with its invoice.
 */
public class SDBookingData implements Serializable {

    private BookingResponse bookingResponse;

    /** The app's own state of the booking, beside the server's answer. */
    public CurrentTimer currentTimerRunning = CurrentTimer.NONE;
    /** When the running hard-cancel countdown started (epoch ms), 0 when none runs. */
    public long tempHardCancelTimeStamp;
    /** Epoch seconds until which the driver waits at the pickup, -1 until set. */
    public long driverPickupWaitTime = -1;
    public ListViewButtonState paymentState = ListViewButtonState.UNCHECKED;
    public ListViewButtonState cancelState = ListViewButtonState.UNCHECKED;
    private BookingSource bookingSource = BookingSource.BMS;
    private int booking_cancel_countdown_time;
    private String completed_at;
    private int customerSeatCount;
    private int fraud_check_count;
    private int retry_attempts;
    private boolean otpValidated;
    private boolean shownOTPScreen;
    private boolean customerArrived;
    private boolean clientLocateAutoNavigate;
    private boolean stopTripAutoNavigate;
    /** How often each self check failed during the booking, by check name. */
    private java.util.HashMap<String, Integer> failedVariants = new java.util.HashMap<>();

    public SDBookingData() {
    }

    public SDBookingData(BookingResponse bookingResponse) {
        this.bookingResponse = bookingResponse;
    }

    public BookingResponse getBookingResponse() {
        return bookingResponse;
    }

    public void setBookingResponse(BookingResponse bookingResponse) {
        this.bookingResponse = bookingResponse;
    }

    public String getKrn() {
        return bookingResponse.getKrn();
    }

    public void addFailedVariant(String check) {
        if (failedVariants == null) {
            failedVariants = new java.util.HashMap<>();
        }
        Integer count = failedVariants.get(check);
        failedVariants.put(check, count == null ? 1 : count + 1);
    }

    public int getFailedVariantCount(Enum<?> check) {
        Integer count = failedVariants == null ? null : failedVariants.get(check.name());
        return count == null ? 0 : count;
    }

    public String getStatus() {
        return bookingResponse.getStatus();
    }

    /** When the server sent the booking (epoch ms, as text). */
    public String getSent_at() {
        return bookingResponse.sent_at;
    }

    /** The trip OTP of the booking, sent Base64-encoded. */
    public String getDecryptedOTP() {
        String otp = bookingResponse.otp;
        return otp == null ? null : new String(android.util.Base64.decode(otp, android.util.Base64.DEFAULT),
                java.nio.charset.StandardCharsets.UTF_8).trim();
    }

    /** Whether starting the trip failed for this booking (kept as 1 or 0 for the server). */
    public int getScFailedBooking() {
        return bookingResponse.sc_failed_booking;
    }

    public BookingSource getBookingSource() {
        return bookingSource;
    }

    public void setBookingSource(BookingSource bookingSource) {
        this.bookingSource = bookingSource;
    }

    public int getBooking_cancel_countdown_time() {
        return booking_cancel_countdown_time;
    }

    public void setBooking_cancel_countdown_time(int seconds) {
        this.booking_cancel_countdown_time = seconds;
    }

    public String getCompleted_at() {
        return completed_at;
    }

    public void setCompleted_at(String completed_at) {
        this.completed_at = completed_at;
    }

    public int getCustomerSeatCount() {
        return customerSeatCount;
    }

    public void setCustomerSeatCount(int customerSeatCount) {
        this.customerSeatCount = customerSeatCount;
    }

    /** How many times the bill was changed before it was paid. */
    public int getFraud_check_count() {
        return fraud_check_count;
    }

    public void updateFraud_check_count() {
        fraud_check_count++;
    }

    /** How many wrong trip OTPs were entered. */
    public int getRetry_attempts() {
        return retry_attempts;
    }

    public void updateOTP_Failure_attempts() {
        retry_attempts++;
    }

    public boolean isOtpValidated() {
        return otpValidated;
    }

    public void setOtpValidated(boolean otpValidated) {
        this.otpValidated = otpValidated;
    }

    public boolean isShownOTPScreen() {
        return shownOTPScreen;
    }

    public void setShownOTPScreen(boolean shownOTPScreen) {
        this.shownOTPScreen = shownOTPScreen;
    }

    public boolean isCustomerArrived() {
        return customerArrived;
    }

    public void setCustomerArrived(boolean customerArrived) {
        this.customerArrived = customerArrived;
    }

    public boolean isClientLocateAutoNavigate() {
        return clientLocateAutoNavigate;
    }

    public void setClientLocateAutoNavigate(boolean value) {
        this.clientLocateAutoNavigate = value;
    }

    public boolean isStopTripAutoNavigate() {
        return stopTripAutoNavigate;
    }

    public void setStopTripAutoNavigate(boolean value) {
        this.stopTripAutoNavigate = value;
    }

    public enum CurrentTimer { NONE, HARD_CANCEL, HARD_CANCEL_MSG, WAIT_FOR_BOOKING }

    public enum BookingFeature { OTP_AUTH_CHECK, OTP_DISTANCE_CHECK, OSN_AUTH_CHECK }

    public enum TripFeature { TRIP_HOTSPOT_V2_ENABLED, TRIP_SHOW_CASH_FEILD }

    /** Where the booking came from: a booking intent (BMS) or an SMS payload. */
    public enum BookingSource { BMS, SMS }

    public enum ListViewButtonState { CHECKED, UNCHECKED }

    /** The passenger of a booking. */
    public static class CustomerInfo implements Serializable {
        public String name;
        public String phone_no;
        public String user_id;
    }

    /** A pickup or drop point. */
    public static class LocationInfo implements Serializable {
        public String address;
        public String lat;
        public String lng;

        public String getAddress() {
            return address;
        }
    }

    /** The bill of one booking. */
    public static class BookingInvoice implements Serializable {
        public double total_bill;
        public double cash_payable;
        public double cancellation_chgs;
        public double deductible_ola_money;
        public String print;
    }

    /** The booking as the server sends it. */
    public static class BookingResponse implements Serializable {
        public String krn;
        public String status;
        public CustomerInfo customer_info;
        public LocationInfo pick_up_info;
        public LocationInfo drop_info;
        public BookingInvoice invoice;
        public int seat_count;
        public boolean is_express_branding_enabled;
        public boolean is_express_navigation_enabled;
        public String sent_at;
        public String otp;
        public int sc_failed_booking;
        public String pickup_time;
        public String share_id;
        public int buffer_wait_time;
        public int latest_invoice_retries;
        public boolean hotspot;
        /** Names of the booking's and the trip's features (BookingFeature, TripFeature) that are on. */
        public java.util.ArrayList<String> features;
        public TripInfo trip_info;

        /** The share trip the booking belongs to: its rules and its hotspot (v2) bookings. */
        public static class TripInfo implements Serializable {
            public java.util.ArrayList<String> trip_rules;
            public HotSpotV2 hotspot_v2;

            public java.util.ArrayList<String> getTripRules() {
                return trip_rules;
            }

            public HotSpotV2 getHotSpotV2() {
                return hotspot_v2;
            }
        }

        /** The hotspot bookings of a trip and how many must be taken before the trip may start. */
        public static class HotSpotV2 implements Serializable {
            public String[] bookings;
            public int enable_st_bk_cnt;
        }

        /** Whether the feature is named in the list. */
        public static boolean checkFeature(java.util.List<String> names, Enum<?> feature) {
            return names != null && names.contains(feature.name());
        }

        public boolean isFeatureEnabled(BookingFeature feature) {
            return checkFeature(features, feature);
        }

        public boolean isFeatureEnabled(TripFeature feature) {
            return checkFeature(features, feature)
                    || (trip_info != null && checkFeature(trip_info.trip_rules, feature));
        }

        public boolean isExpressNavigationEnabled() {
            return is_express_navigation_enabled;
        }

        public String getPickup_time() {
            return pickup_time;
        }

        public String getShare_id() {
            return share_id;
        }

        /** Seconds the driver may wait at the pickup beyond the pickup time. */
        public int getBuffer_wait_time() {
            return buffer_wait_time;
        }

        public int getLatest_invoice_retries() {
            return latest_invoice_retries;
        }

        public void setLatest_invoice_retries(int retries) {
            this.latest_invoice_retries = retries;
        }

        public void updateLatestInvoiceRetries() {
            latest_invoice_retries++;
        }

        public boolean isHotSpot() {
            return hotspot;
        }

        public void updateHotSpot(boolean hotspot) {
            this.hotspot = hotspot;
        }

        public TripInfo getTripInfo() {
            return trip_info;
        }

        public String getKrn() {
            return krn;
        }

        public String getStatus() {
            return status;
        }

        public CustomerInfo getCustomer_info() {
            return customer_info;
        }

        public LocationInfo getPick_up_info() {
            return pick_up_info;
        }

        public LocationInfo getDrop_info() {
            return drop_info;
        }

        public BookingInvoice getInvoice() {
            return invoice;
        }

        public int getSeat_count() {
            return seat_count;
        }

        public void setSeat_count(int seat_count) {
            this.seat_count = seat_count;
        }

        public boolean isExpressBrandingEnabled() {
            return is_express_branding_enabled;
        }
    }
}
