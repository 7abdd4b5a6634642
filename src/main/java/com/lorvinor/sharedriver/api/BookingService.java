/*
 * Wraps the booking calls of a share trip as POST requests sent through
 * SDApplication.sendOsApiRequest, each tagged with its api id. Most calls carry a JSON body
 * holding only the booking id under "krn", built by krnBody, and pass no callback, so their
 * replies are not handled here. fetchLatestInvoice and addResponseListener pass a callback that
 * parses the reply with parse, which gives null for a non-200 status, a null body or unreadable
 * JSON. fetchLatestInvoice races the reply against a main-thread timeout, so at most one of its
 * two callbacks runs. addResponseListener sends the trip summary to a listener list that is
 * guarded by locking on the list itself.
 */
package com.lorvinor.sharedriver.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.callback.ActionCallback;
import com.lorvinor.sharedriver.fragments.BillingFragment;
import com.lorvinor.sharedriver.network.ApiError;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.vos.request.FeedbackRequest;
import com.lorvinor.sharedriver.vos.request.NavApiInfo;
import com.lorvinor.sharedriver.vos.response.LatestInvoiceResponse;
import com.lorvinor.sharedriver.vos.response.SDBookingData;
import com.lorvinor.sharedriver.vos.response.TripSummaryResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The booking calls of the share trip (acknowledgements, client located, trip start, invoice,
 * payment, feedback, trip summary), each sent through the driver app's OS API service by api id;
 * replies come back to the callback given with the request.
 */
public class BookingService {

    /**
     * Passed by send as the method argument of sendOsApiRequest for every request made here.
     */
    private static final int POST = 1;
    private static BookingService instance;

    private final Gson gson = new Gson();
    private final List<ApiResponseListener> listeners = new ArrayList<>();

    /**
     * Synchronized so that two threads calling it at once cannot each create an instance.
     */
    public static synchronized BookingService getInstance() {
        if (instance == null) {
            instance = new BookingService();
        }
        return instance;
    }

    /** The navigation details sent with a booking in the given state. */
    public NavApiInfo buildNavApiInfo(SDBookingData data, String state) {
        return new NavApiInfo();
    }

    public void sendBookingReceivedAck(List<SDBookingData.BookingResponse> bookings) {
        // Sends one acknowledgement per booking, in list order; an empty list sends nothing, and a
        // null list throws NullPointerException.
        for (SDBookingData.BookingResponse booking : bookings) {
            send("BOOKING_ACK_API", krnBody(booking.getKrn()), null);
        }
    }

    public void markClientLocated(String krn) {
        send("CLIENT_LOCATED_API", krnBody(krn), null);
    }

    public void startTrip(String krn) {
        send("START_TRIP_API", krnBody(krn), null);
    }

    public void completeInvoice(String krn) {
        send("COMPLETE_INVOICE_API", krnBody(krn), null);
    }

    public void sendPaymentUpdate(String krn) {
        send("PAYMENT_UPDATE_API", krnBody(krn), null);
    }

    public void submitFeedback(Context context, FeedbackRequest request) {
        // Unlike the other calls, the body here is the whole FeedbackRequest serialized by Gson.
        send("FEEDBACK_API", gson.toJson(request), null);
    }

    /**
     * Asks for the booking's latest invoice. On a reply, success hears the booking id and
     * BillingFragment.BILL_CHANGED when the total differs from the bill held (the new bill is
     * taken), else an empty mark; with an error reply or none within timeoutMs, failure hears the
     * booking id.
     */
    public void fetchLatestInvoice(final SDBookingData booking, final ActionCallback success,
                                   final ActionCallback failure, int timeoutMs) {
        // A null booking still sends the request; both callbacks then receive null as the id.
        final String krn = booking == null ? null : booking.getKrn();
        // Shared by the timeout and the reply; whichever sets it first decides the outcome.
        final AtomicBoolean answered = new AtomicBoolean();
        // Bound to the main looper, so both the timeout and the reply handling run their callbacks
        // on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example with timeoutMs 5000: if the reply arrives at 3 s, the reply has already
                // set the flag, so this timeout finds it true and does nothing.
                if (answered.compareAndSet(false, true)) {
                    failure.action(krn);
                }
            }
        }, timeoutMs);
        send("LATEST_INVOICE_API", krnBody(krn), new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
            @Override
            public void onResponse(String tag, int statusCode, final String body) {
                // Parsing happens on the callback's own thread, before the work is posted; a
                // status other than 200 leaves the response null, which later leads to failure.
                final LatestInvoiceResponse response = statusCode == 200 ? parse(body, LatestInvoiceResponse.class) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives after the timeout has fired is dropped, so the
                        // booking's held invoice stays unchanged.
                        if (!answered.compareAndSet(false, true)) {
                            return;
                        }
                        if (response == null) {
                            failure.action(krn);
                            return;
                        }
                        String mark = "";
                        // A reply with no invoice, or a call with a null booking, still counts as
                        // success and gives an empty mark.
                        if (response.getInvoice() != null && booking != null) {
                            SDBookingData.BookingInvoice held = booking.getBookingResponse().getInvoice();
                            // Example: a held total of 250 against a new total of 300 replaces the
                            // held invoice and marks BILL_CHANGED; equal totals keep the held
                            // invoice and leave the mark empty.
                            if (held == null || held.total_bill != response.getInvoice().total_bill) {
                                booking.getBookingResponse().invoice = response.getInvoice();
                                mark = BillingFragment.BILL_CHANGED;
                            }
                        }
                        // Success hears two arguments, the id and the mark; failure hears only the
                        // id.
                        success.action(krn, mark);
                    }
                });
            }
        });
    }

    /** Adds a listener of the trip summary and asks for it; the reply goes to every listener. */
    public void addResponseListener(ApiResponseListener listener) {
        // The lock keeps this add from interleaving with the copy taken in the reply callback; the
        // contains check means a listener added twice still hears each reply once.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // Each call sends a new request even when the listener was already present. Every reply
        // goes to all listeners held at that moment, so a listener added earlier hears one reply
        // for each later add.
        send("TRIP_SUMMARY_API", "{}", new BookingObserverRegistry.OsApiRequest.OsApiRequestCallback() {
            @Override
            public void onResponse(String tag, int statusCode, String body) {
                // Null for a non-200 status, a null body or unreadable JSON; all listeners then
                // get onError.
                TripSummaryResponse response = statusCode == 200 ? parse(body, TripSummaryResponse.class) : null;
                List<ApiResponseListener> copy;
                synchronized (listeners) {
                    // Listeners are called on a copy, outside the lock, so a listener that adds
                    // another during its call cannot disturb the iteration.
                    copy = new ArrayList<>(listeners);
                }
                for (ApiResponseListener each : copy) {
                    if (response != null) {
                        each.onSuccess(response);
                    } else {
                        // The error holds the status code and the raw body, which may be null.
                        each.onError(new ApiError(statusCode, body));
                    }
                }
            }
        });
    }

    private void send(String api, String body, BookingObserverRegistry.OsApiRequest.OsApiRequestCallback callback) {
        Logger.debug("BookingService " + api + " " + body);
        // Headers are always empty; the api id is passed a second time as the final argument.
        SDApplication.getInstance().sendOsApiRequest(api, POST, new HashMap<String, String>(), body, callback, api);
    }

    private String krnBody(String krn) {
        HashMap<String, String> body = new HashMap<>();
        body.put("krn", krn);
        return gson.toJson(body);
    }

    private <T> T parse(String body, Class<T> type) {
        // A null body gives null, the same result as an unreadable one.
        if (body == null) {
            return null;
        }
        try {
            return gson.fromJson(body, type);
        } catch (JsonSyntaxException e) {
            Logger.info("BookingService reply " + e.getMessage());
            return null;
        }
    }
}
