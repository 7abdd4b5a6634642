package com.lorvinor.sharedriver.dialog;

/** The kinds of dialog the share-driver app shows, one at a time, in its activity. */
public class BookingEvents {

    public enum BookingEventType {
        DEFAULT_DIALOG,
        PROGRESS_DIALOG,
        LOGIN_DIALOG,
        TRIP_DETAILS_DIALOG,
        BOOKING_CANCEL_DONE,
        OVERLAY_PERMISSION,
        OFF_DUTY,
        SC_GPS,
        SC_MOBILE_DATA,
        SC_AUTO_TIME,
        SC_AIRPLANE_MODE,
        SC_DEVELOPER_OPTIONS,
        SC_MOCK
    }
}
