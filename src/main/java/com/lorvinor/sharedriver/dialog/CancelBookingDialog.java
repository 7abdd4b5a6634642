package com.lorvinor.sharedriver.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.adapters.CancellationReasonAdapter;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.common.cancellation.CancellationRequestBuilder;
import com.lorvinor.sharedriver.vos.common.CancellationReason;
import com.lorvinor.sharedriver.vos.request.BookingInfo;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.vos.response.ServerConfigurableResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The driver cancels one booking: picks a reason from the server's booking-screen reasons (in the
 * preferred language), and the cancellation is sent for that booking; once answered, the screens
 * move on from it.
 */
public class CancelBookingDialog {

    private final MainActivity activity;

    public CancelBookingDialog(MainActivity activity) {
        this.activity = activity;
    }

    public void show(final String krn) {
        final ArrayList<CancellationReason> reasons = reasons();
        final CancellationReasonAdapter adapter = new CancellationReasonAdapter(activity, reasons);
        new AlertDialog.Builder(activity).setTitle(R.string.sd_cancel)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reasons.get(which).setSelected(true);
                        cancel(krn, reasons.get(which).getReason());
                    }
                })
                .setNegativeButton(R.string.sd_ok, null)
                .show();
    }

    private void cancel(final String krn, String reason) {
        SDBookingData booking = BookingManager.getInstance().getBooking(krn);
        if (booking == null) {
            return;
        }
        BookingInfo info = new BookingInfo(booking.getRetry_attempts());
        info.booking_id = krn;
        if (booking.getBookingResponse().getCustomer_info() != null) {
            info.user_id = booking.getBookingResponse().getCustomer_info().user_id;
        }
        BookingManager.getInstance().markCancelled(krn);
        CancellationRequestBuilder builder = new CancellationRequestBuilder(activity);
        builder.setCancellation(reason, new BookingInfo[]{info});
        builder.setCallback(new ActionCallback() {
            @Override
            public void action(String... args) {
                // The cancelled booking leaves the screen: the next booking of the trip, or the idle screen.
                activity.bookingController.cancelBooking(krn);
            }
        });
        builder.execute();
    }

    private ArrayList<CancellationReason> reasons() {
        ArrayList<CancellationReason> reasons = new ArrayList<>();
        ServerConfigurableResponse data = PreferencesManager.getServerConfigurableData(activity);
        if (data == null || data.getOs_driver_cancellation_reason() == null
                || data.getOs_driver_cancellation_reason().getBooking_screen() == null) {
            return reasons;
        }
        HashMap<String, LinkedHashMap<String, String>> screen = data.getOs_driver_cancellation_reason().getBooking_screen();
        ConfigResponse config = SDApplication.getInstance().getConfig();
        LinkedHashMap<String, String> texts = config == null ? null : screen.get(config.getPreferred_language());
        if (texts == null && !screen.isEmpty()) {
            texts = screen.values().iterator().next();
        }
        if (texts != null) {
            for (String text : texts.values()) {
                reasons.add(new CancellationReason(text));
            }
        }
        return reasons;
    }
}
