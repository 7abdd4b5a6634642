/*
 * Looks a booking up by its id and shows its details through BookingDialogs.
 */
package com.lorvinor.sharedriver.dialog;

import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

/** The details of one booking, by its id. */
public class BookingDetailsDialog {

    private final BaseActivity activity;

    public BookingDetailsDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void show(String krn) {
        SDBookingData booking = BookingManager.getInstance().getBooking(krn);
        // An unknown id shows nothing.
        if (booking != null) {
            BookingDialogs.showBookingDetailsDialog(activity, booking);
        }
    }
}
