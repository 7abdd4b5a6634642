package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;

/**
 * One share booking as the share-driver app keeps it: the booking answer from the server (over
 * MQTT, the long poller or the driver app's intent) with its invoice.
 */
public class SDBookingData implements Serializable {

    private BookingResponse bookingResponse;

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

    public enum CurrentTimer { NONE, HARD_CANCEL, HARD_CANCEL_MSG, WAIT_FOR_BOOKING }

    public enum BookingFeature { OTP_AUTH_CHECK, OTP_DISTANCE_CHECK, OSN_AUTH_CHECK }

    public enum TripFeature { TRIP_HOTSPOT_V, TRIP_SHOW_CASH_FEILD }

    public enum BookingSource { SMS }

    public enum ListViewButtonState { CHECKED, UNCHECKED }

    /** The passenger of a booking. */
    public static class CustomerInfo implements Serializable {
        public String name;
        public String phone_no;
    }

    /** A pickup or drop point. */
    public static class LocationInfo implements Serializable {
        public String address;
        public double lat;
        public double lng;

        public String getAddress() {
            return address;
        }
    }

    /** The bill of one booking. */
    public static class BookingInvoice implements Serializable {
        public String total_bill;
        public String cash_payable;
        public String cancellation_chgs;
        public String deductible_ola_money;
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
