/*
 * Builds each dialog with BookingSubscriptions.createDialog and a chain of CustomDialog setters,
 * and ends with show(type). show(type) tags the dialog with a BookingEventType, so
 * BookingSubscriptions can later ask which kind is on screen. The buttons run the caller's
 * listeners, except in the overlay-permission dialog, which sets its own. The plain message
 * dialogs give their OK button a null listener.
 */
package com.lorvinor.sharedriver.dialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.ArrayList;

/** The dialogs of the share-driver app's screens, each shown as the activity's one dialog. */
public class BookingDialogs {

    /** A failed self check: what is wrong, and a button that opens the setting to mend it. */
    public static CustomDialog showSelfCheckDialog(BookingEventType type, String title, String message,
                                                   BaseActivity activity, View.OnClickListener settings) {
        // Not cancelable, so the driver can leave only through the settings button; the type tells
        // which self check failed.
        return BookingSubscriptions.createDialog(activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(R.string.sd_settings, settings).show(type);
    }

    /** A titled message with one action button. */
    public static CustomDialog showActionDialog(BaseActivity activity, String title, String message,
                                                int action, View.OnClickListener listener) {
        // Always tagged LOGIN_DIALOG, whatever the action is.
        return BookingSubscriptions.createDialog(activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(action, listener).show(BookingEventType.LOGIN_DIALOG);
    }

    /**
     * Here title and message are string resource ids, unlike in showActionDialog, where they are
     * text.
     */
    public static CustomDialog showInfoDialog(BaseActivity activity, int title, int message) {
        return BookingSubscriptions.createDialog(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.sd_ok, null).show(BookingEventType.DEFAULT_DIALOG);
    }

    /** Asks for the right to draw over other apps, which the booking overlays need. */
    public static CustomDialog showOverlayPermissionDialog(final BaseActivity activity) {
        return BookingSubscriptions.createDialog(activity).setTitle(R.string.sd_overlay_permission_title)
                .setMessage(R.string.sd_overlay_permission_msg).setCancelable(false)
                .setPositiveButton(R.string.sd_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the activity's dialog before opening the system
                        // overlay-permission screen for this app's own package.
                        BookingSubscriptions.dismiss(activity);
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                }).show(BookingEventType.OVERLAY_PERMISSION);
    }

    /** Going off duty or staying on after the trip: both buttons are the caller's. */
    public static CustomDialog showOffDutyDialog(BaseActivity activity, View.OnClickListener offDuty,
                                                 View.OnClickListener stay) {
        // No title. OK runs offDuty and Cancel runs stay.
        return BookingSubscriptions.createDialog(activity).setMessage(R.string.sd_off_duty_msg)
                .setPositiveButton(R.string.sd_ok, offDuty).setNegativeButton(R.string.sd_cancel, stay)
                .show(BookingEventType.OFF_DUTY);
    }

    /** The customers whose payment or cancellation is not yet marked. */
    public static CustomDialog showUncheckedBookingsDialog(BaseActivity activity, ArrayList<SDBookingData> bookings) {
        // The heading comes first, then each customer name on its own line; an empty list shows
        // just the heading.
        StringBuilder names = new StringBuilder(activity.getString(R.string.sd_unchecked_bookings_msg));
        for (SDBookingData booking : bookings) {
            names.append('\n').append(booking.getBookingResponse().getCustomer_info().name);
        }
        return BookingSubscriptions.createDialog(activity).setMessage(names)
                .setPositiveButton(R.string.sd_ok, null).show(BookingEventType.DEFAULT_DIALOG);
    }

    /** A booking's customer, pickup and drop. */
    public static CustomDialog showBookingDetailsDialog(BaseActivity activity, SDBookingData booking) {
        SDBookingData.BookingResponse response = booking.getBookingResponse();
        // Customer, pickup and drop info must all be set, since each one is dereferenced here.
        String details = response.getCustomer_info().name
                + "\n" + activity.getString(R.string.sd_pickup) + ": " + response.getPick_up_info().getAddress()
                + "\n" + activity.getString(R.string.sd_drop) + ": " + response.getDrop_info().getAddress();
        return BookingSubscriptions.createDialog(activity).setTitle(R.string.sd_booking_details)
                .setMessage(details).setPositiveButton(R.string.sd_ok, null).show(BookingEventType.TRIP_DETAILS_DIALOG);
    }
}
