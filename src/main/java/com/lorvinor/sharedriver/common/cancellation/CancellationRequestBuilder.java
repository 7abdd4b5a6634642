package com.lorvinor.sharedriver.common.cancellation;

import android.view.View;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.dialog.CustomDialog;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.vos.request.BookingInfo;
import com.lorvinor.sharedriver.vos.request.CancelMultipleBookingRequest;

import java.util.HashMap;

/**
 * A booking cancellation: either a request that cancels bookings for a reason (execute), or the
 * question put to the driver about a cancellation, with what follows each answer (show).
 */
public class CancellationRequestBuilder {

    private static final int POST = 1;

    private final BaseActivity activity;
    private boolean showProgress = true;
    private boolean showDialog = true;
    private boolean runInBackground;
    private boolean cancellable;
    private String reason;
    private BookingInfo[] bookings;
    private ActionCallback callback;
    private ActionCallback confirm;
    private ActionCallback cancel;
    private String messageKey;
    private String krn;
    private CustomDialog progress;

    public CancellationRequestBuilder(BaseActivity activity) {
        this.activity = activity;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }

    public void setCancellation(String reason, BookingInfo[] bookings) {
        this.reason = reason;
        this.bookings = bookings;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setMessage(String messageKey, String krn) {
        this.messageKey = messageKey;
        this.krn = krn;
    }

    public void onConfirm(ActionCallback confirm) {
        this.confirm = confirm;
    }

    public void onCancel(ActionCallback cancel) {
        this.cancel = cancel;
    }

    /** Sends the cancellation; the callback hears the cancelled booking ids once it is answered. */
    public void execute() {
        final CancelMultipleBookingRequest request = new CancelMultipleBookingRequest(reason,
                String.valueOf(System.currentTimeMillis()), bookings);
        if (showProgress && !runInBackground) {
            progress = BookingSubscriptions.createDialog(activity).setMessage(R.string.sd_cancel)
                    .setCancelable(false).show(BookingEventType.PROGRESS_DIALOG);
        }
        SDApplication.getInstance().sendOsApiRequest("CANCEL_BOOKING_API", POST, new HashMap<String, String>(),
                new Gson().toJson(request), new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
                    @Override
                    public void onResponse(String tag, int statusCode, String body) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        if (showDialog && !runInBackground && !activity.isFinishing()) {
                            BookingSubscriptions.createDialog(activity).setMessage(R.string.sd_booking_cancelled)
                                    .setPositiveButton(R.string.sd_ok, null).show(BookingEventType.BOOKING_CANCEL_DONE);
                        }
                        if (callback != null) {
                            callback.action(request.getBookingIds());
                        }
                    }
                }, "CANCEL_BOOKING_API");
    }

    /** Asks the driver; confirming or cancelling tells the matching callback the message and booking. */
    public void show() {
        final CustomDialog dialog = BookingSubscriptions.createDialog(activity);
        dialog.setMessage(R.string.sd_harc_cancel_msg).setCancelable(cancellable)
                .setPositiveButton(R.string.sd_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (confirm != null) {
                            confirm.action(messageKey, krn);
                        }
                    }
                })
                .setNegativeButton(R.string.sd_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (cancel != null) {
                            cancel.action(messageKey, krn);
                        }
                    }
                })
                .show(BookingEventType.DEFAULT_DIALOG);
    }
}
