/*
 * Shows a top-of-screen offer of a rental booking to a driver who is already on a trip, and
 * carries it through accept, pass or timeout. showBooking filters the incoming booking; showDialog
 * and bindViews build the views; populateDetails fills them and starts CountdownTask.
 * CountdownTask ticks once a second, enables accept after the enable time and sends an automatic
 * reject at zero. Accept posts a request whose outcome arrives through the response listener that
 * onShow registers and onDismiss removes. The dialog, the booking, the timer fields and the
 * handler are shared by all these steps.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.util.CommonUtility;
import app.util.ToastFactory;
import app.common.CategoryHelper;
import audio.tone.MediaTone;
import audio.tone.ToneManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;

import java.util.HashMap;
import java.util.Map;

public class RentalInTripDialog implements View.OnClickListener,
        DriverStateMachine.ResponseListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    private Activity activity;
    private ImageView categoryIcon;
    private BookingDetailResponse bookingDetail;
    private TextView cancelButton;
    private TextView carCategoryText;
    private TextView categoryLabel;
    /**
     * The repeating one-second task; it stays null until populateDetails creates it.
     */
    private CountdownTask countdownTask;
    private Dialog dialog = null;
    private View dialogView;
    private Handler handler;
    private TextView acceptButton;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * timeToLive is the seconds left and never drops below 0; enableTime is the tick count at
     * which accept unlocks; totalTime keeps the starting value and is the progress bar's maximum.
     */
    private int timeToLive, elapsedSeconds, enableTime, totalTime;
    private String pickupAddress;
    private TextView incomeLabel;
    private TextView incomeText;
    private RelativeLayout surchargeLayout;
    private TextView surchargeLabel;
    private TextView surchargeText;
    private RelativeLayout packageLayout;
    private TextView packageLabel;
    private TextView packageText;
    private TextView bookingCountLabel;
    private TextView bookingCountText;
    private TextView pickupTimeText;
    private TextView whenLabel;
    /**
     * One tick per second, so every countdown value is in seconds.
     */
    private long tickDelayMs = 1000;
    /**
     * Seconds the driver took to answer: starting time to live minus what is left. For example, 30
     * offered with 22 left gives 8; the logs clamp negatives to 0.
     */
    private long timeTaken;

    public RentalInTripDialog(Activity context) {
        this.activity = context;
        // The handler is bound to the looper of the thread that builds this object, so countdown
        // ticks run there and touch views; construct it on the main thread.
        this.handler = new Handler();
    }

    class CountdownTask implements Runnable {
        /**
         * Counts finished ticks from 0; it is compared with enableTime before being incremented.
         */
        int ticks;

        @Override
        public void run() {
            // Once the activity finishes or the dialog is gone, the task stops rescheduling
            // itself, so the first tick after a dismissal ends the loop.
            if (!activity.isFinishing() && isDialogShowing()) {
                if (timeToLive > 0) {
                    timeToLive--;
                }
                elapsedSeconds = totalTime - timeToLive;
                // The bar grows as time runs out: with 30 total and 22 left it shows 8 of 30.
                progressBar.setProgress(totalTime - timeToLive);
                timerText.setText(timeToLive + "");
                if (timeToLive == 0) {
                    if (bookingDetail != null) {
                        // At zero the booking is passed automatically. sendRejectRequest dismisses
                        // the dialog, so the tick rescheduled below finds it closed and stops.
                        sendRejectRequest("local", "auto reject");
                    }
                } else if (ticks == enableTime) {
                    // Accept unlocks on the tick where ticks equals enableTime. With enableTime 5
                    // that is the sixth tick, about 6 seconds after showing, when 30 would have
                    // dropped to 24. This branch runs only while time remains.
                    acceptButton.setEnabled(true);
                }
                ticks++;
                // Reposts the same object, which is what removeCallbacks in accept, pass and
                // dismissal relies on to stop it.
                handler.postDelayed(countdownTask, tickDelayMs);
            }
        }
    }

    /**
     * Builds the dialog without showing it; showBooking shows it afterwards. Touching outside and
     * pressing back are disabled, so only the buttons or the timer can close it.
     */
    private void showDialog(BookingDetailResponse bookingDetails) {
        this.bookingDetail = bookingDetails;

        dialogView = activity.getLayoutInflater().inflate(
                R.layout.unicast_rental_intrip_dialog, null);
        acceptButton = (TextView) dialogView.findViewById(R.id.booking_detail_accept);
        cancelButton = (TextView) dialogView.findViewById(R.id.booking_detail_cancel);
        acceptButton.setOnClickListener(this);
        // Accept starts locked and is unlocked by the countdown.
        acceptButton.setEnabled(false);
        cancelButton.setOnClickListener(this);
        dialog = new Dialog(activity, R.style.TopSheet);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the
        // content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setGravity(Gravity.TOP);
        // These listeners attach and detach the response listener, the tone and the countdown, so
        // they must be set before show.
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        bindViews();
    }

    private void updatePickupTime() {
        if (bookingDetail == null)
            return;
        // The scheduled time is in seconds; a negative value leaves the label as laid out.
        if (bookingDetail.getPickUpLoc() != null && bookingDetail.getPickUpLoc().getScheduledTime() >= 0) {
            long scheduledTimeStamp = bookingDetail.getPickUpLoc().getScheduledTime();
            // Converted to milliseconds for the formatter, e.g. 1000 s becomes 1000000 ms. "hh:mm
            // a" gives a 12-hour time with an AM/PM marker.
            final long ms = scheduledTimeStamp * 1000;

            String result = CommonUtility.formatTimestamp(ms, "hh:mm a");
            if (!TextUtils.isEmpty(result)) {
                pickupTimeText.setText(result);
            }
        }
    }

    /**
     * Stops the tone and shows a blocking progress message. The activity must be a BaseActivity,
     * or the cast throws.
     */
    private void showPleaseWait() {
        ToneManager.getInstance().removeTone();
        Context context = OlaApplication.getAppContext();
        ((BaseActivity) activity).showProgress(context.getString(R.string.please_wait),
                false);
    }

    /**
     * The countdown is stopped first so an automatic reject cannot fire while the accept is in
     * flight.
     */
    private void acceptBooking() {
        ToneManager.getInstance().removeTone();
        handler.removeCallbacks(countdownTask);
        sendAcceptRequest();
    }

    private void sendAcceptRequest() {
        OlaLocation location;
        SoftAllotmentBookingAcceptRequest bookingAcceptRequest = new SoftAllotmentBookingAcceptRequest(activity);
        if (bookingDetail != null) {
            // Measured here so the later accept and shown logs carry it.
            timeTaken = bookingDetail.getTimeToLive() - timeToLive;
            bookingAcceptRequest.bookingId = bookingDetail.getBookingId();
            if (bookingDetail.getAllotmentType() != null) {
                bookingAcceptRequest.allotmentType = bookingDetail.getAllotmentType();
            }
            bookingAcceptRequest.serviceType = "local";
            bookingAcceptRequest.status = DriverStateMachine.getInstance().getCurrentState();
            // Position is optional; when there is none, the location fields are left unset.
            location = DistanceCalculator.getLastOlaLocation(activity);
            if (location != null) {
                bookingAcceptRequest.latitude = location.getLatitude();
                bookingAcceptRequest.longitude = location.getLongitude();
                bookingAcceptRequest.accuracy = (double) location.getAccuracy();
            }
            bookingAcceptRequest.unicast_type = "auto_reject";
            String message;

            // The request is sent only when CommonUtility.canSendRequest returns true.
            // Otherwise the buttons are re-enabled and a session or connection message is shown.
            if (CommonUtility.canSendRequest(activity)) {
                showPleaseWait();

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Content-Type", "application/json");
                // Building the service with the request sends it. The outcome is handled in
                // onResponseSuccess and onResponseFailure under request type 61.
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(bookingAcceptRequest)
                        .setResponseModel(new SoftAllotmentBookingDetailResponse())
                        .setHeaders(map)
                        .setRequestId(this.hashCode())
                        .build());
            } else {
                // The buttons come back so the driver can retry or pass. The countdown, already
                // removed by acceptBooking, is not restarted here.
                acceptButton.setEnabled(true);
                cancelButton.setEnabled(true);
                String response;
                // Without an active session the authentication message is shown; otherwise the
                // failure is reported as a connection problem.
                if (!CommonUtility.hasActiveSession()) {
                    final Context context = OlaApplication.getAppContext();
                    response = context.getString(R.string.authentication_error);
                } else {
                    final Context context = OlaApplication.getAppContext();
                    response = context.getString(R.string.error_internet_connection);
                }
                message = response;
                ToastFactory.makeToast(OlaApplication.getInstance(), message, 0, 180).show();
            }
        } else {
            // With no booking there is nothing to send, so only the buttons are restored.
            acceptButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    }

    /**
     * Acts only while the dialog is showing, so a second call, such as a failure after a timeout,
     * does nothing. The shown event is logged before anything is cleared, because reportShown
     * reads the booking and the text views.
     */
    private void dismissDialog(String reason) {
        if (dialog != null && dialog.isShowing()) {
            reportShown(reason);
            // Dismiss is skipped for a finishing activity, but the reference is still dropped so
            // isDialogShowing turns false.
            if (!activity.isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
            // Clears the stored in-trip booking, its received time and its source so they do not
            // outlive the dialog.
            BookingPreferences.getInstance().setIntripBookingDetails(null);
            BookingPreferences.getInstance().setDeviceBookingReceivedTime(0l);
            BookingPreferences.getInstance().setIntripBookingSource(null);
        }
    }

    /**
     * The three detail rows reuse one row layout, so label and text ids repeat and each lookup
     * goes through its row container. Row 1 holds pickup time and minimum income, row 2 holds
     * surcharge plus operator bill or booking count, and row 3 holds the package.
     */
    private void bindViews() {
        Context context = OlaApplication.getAppContext();
        if (bookingDetail != null) {
            categoryLabel = (TextView) dialogView.findViewById(R.id.textview_category);
            categoryLabel.setText(context.getString(R.string.text_rental));
            categoryIcon = (ImageView) dialogView.findViewById(R.id.booking_detail_category_icon);
            carCategoryText = (TextView) dialogView.findViewById(R.id.category_text);
            progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
            timerText = ((TextView) dialogView.findViewById(R.id.txtTimer));
            RelativeLayout bookingDetails = (RelativeLayout) dialogView.findViewById(R.id.booking_details_1);
            whenLabel = (TextView) bookingDetails.findViewById(R.id.unicast_label_1);
            whenLabel.setText(context.getString(R.string.unicast_when));
            pickupTimeText = (TextView) bookingDetails.findViewById(R.id.unicast_text_1);
            incomeLabel = (TextView) bookingDetails.findViewById(R.id.unicast_label_2);
            incomeLabel.setText(context.getString(R.string.min_income));
            incomeText = (TextView) bookingDetails.findViewById(R.id.unicast_text_2);

            surchargeLayout = (RelativeLayout) dialogView.findViewById(R.id.booking_details_2);
            surchargeLabel = (TextView) surchargeLayout.findViewById(R.id.unicast_label_1);
            surchargeText = (TextView) surchargeLayout.findViewById(R.id.unicast_text_1);
            bookingCountLabel = (TextView) surchargeLayout.findViewById(R.id.unicast_label_2);

            // The toc flag switches row 2's second label between operator bill and booking count;
            // populateDetails fills the matching value.
            if (bookingDetail != null && bookingDetail.getTocFlag()) {
                bookingCountLabel.setText(context.getString(R.string.eligible_operator_bill));
            } else {
                bookingCountLabel.setText(context.getString(R.string.booking_count));
            }

            bookingCountText = (TextView) surchargeLayout.findViewById(R.id.unicast_text_2);
            packageLayout = (RelativeLayout) dialogView.findViewById(R.id.booking_details_3);
            packageLabel = (TextView) packageLayout.findViewById(R.id.unicast_label_1);
            packageLabel.setText(OlaApplication.getAppContext().getString(R.string.trip_package_unicast));
            packageText = (TextView) packageLayout.findViewById(R.id.unicast_text_1);

            populateDetails();
        }
    }

    /**
     * Collects what the driver saw, in a fixed order: pickup time, income, package, operator bill
     * (only with the toc flag, else null), booking count (only without it, else null), and time
     * taken clamped to 0. With no booking, source and values stay null but the log still runs.
     */
    private void reportShown(String reason) {
        String source = null;
        String[] values = null;
        if (bookingDetail != null) {
            source = bookingDetail.getSource();
            values = new String[]{
                    String.valueOf(pickupTimeText.getText()),
                    String.valueOf(incomeText.getText()),
                    String.valueOf(packageText.getText()),
                    bookingDetail.getTocFlag() ? String.valueOf(bookingCountText.getText()) : null,
                    bookingDetail.getTocFlag() ? null : String.valueOf(bookingCountText.getText()),
                    String.valueOf(timeTaken < 0 ? 0 : timeTaken)};
        }
        CommonUtility.logIntripBookingStatus(source, bookingDetail, "shown", reason, values);
    }

    /**
     * Logs the id, the display crn or "NA", and the clamped time taken. It is skipped when there
     * is no booking or the id is empty.
     */
    private void reportTimeTaken(String message, String source) {
        if (bookingDetail == null || TextUtils.isEmpty(bookingDetail.getBookingId())) {
            return;
        }
        String details = "id = " + bookingDetail.getBookingId()
                + ", crn = " + (bookingDetail.getDisplay() == null ? "NA" : bookingDetail.getDisplay().crn)
                + ", timeTaken = " + (timeTaken < 0 ? 0 : timeTaken);
        CommonUtility.logBookingNotification(message, details, source);
    }

    /**
     * The category text is set only for a non-empty car category; otherwise the layout default
     * stays.
     */
    private void showCarCategory() {
        if (bookingDetail != null && bookingDetail.getService() != null) {
            String carCategory = bookingDetail.getService().getCarCategory();
            if (!TextUtils.isEmpty(carCategory)) {
                carCategoryText.setText(CategoryHelper.getCategoryName(activity, CategoryHelper.parseCategoryId(carCategory)));
            }
        }
    }

    /**
     * Fills the views and starts the countdown; it must run after bindViews has found every view.
     */
    private void populateDetails() {
        if (bookingDetail == null)
            return;

        if (bookingDetail.getPickUpLoc() != null) {
            double pickupLat = bookingDetail.getPickUpLoc().getLatitude();
            double pickUpLon = bookingDetail.getPickUpLoc().getLongitude();
            // The pickup coordinates are wrapped in a Location so a distance text to it can be
            // built.
            Location pickUpLoc = new Location("custom");
            pickUpLoc.setLatitude(pickupLat);
            pickUpLoc.setLongitude(pickUpLon);
            pickupAddress = CommonUtility.getDistanceToLocationString(pickUpLoc, activity);
        }
        showCarCategory();
        timeToLive = bookingDetail.getTimeToLive();
        enableTime = bookingDetail.getTimeToEnable();


        // showBooking only gets here with a time to live above zero, so from there the else branch
        // is taken.
        if (timeToLive < 0) {
            timerText.setText("0");
        } else {
            totalTime = timeToLive;
            progressBar.setMax(timeToLive);
            timerText.setText(timeToLive + "");
            countdownTask = new CountdownTask();
        }
        // The first tick comes one second after this point.
        handler.postDelayed(countdownTask, tickDelayMs);

        updatePickupTime();

        Map<String, String> motivators = bookingDetail.getMotivators();

        // With a package description, only the row's first column stays visible; without one, the
        // whole package row is hidden.
        if (bookingDetail.getPricingInfo() != null && !TextUtils.isEmpty(bookingDetail.getPricingInfo().description)) {
            packageLayout.findViewById(R.id.line_1).setVisibility(View.GONE);
            packageLayout.findViewById(R.id.secondary_container).setVisibility(View.GONE);
            packageLayout.findViewById(R.id.unicast_label_2).setVisibility(View.GONE);
            packageLayout.findViewById(R.id.unicast_text_2).setVisibility(View.GONE);
            packageText.setText(bookingDetail.getPricingInfo().description);
        } else {
            packageLayout.setVisibility(View.GONE);
        }
        // Each motivator is parsed only to check that it is positive; the raw string is what gets
        // shown. Parse errors are swallowed and leave the layout text.
        if (motivators != null) {
            if (motivators.containsKey("expectedIncome")
                    && !TextUtils.isEmpty(motivators.get("expectedIncome"))) {

                try {
                    // For example, "12.5" shows as the currency symbol, a space and "12.5"; "0" or
                    // "abc" leave the field untouched.
                    float incomePerMin = Float.parseFloat(motivators.get("expectedIncome"));
                    if (incomePerMin > 0)
                        incomeText.setText(bookingDetail.getCurrencySymbol(activity) + " " + motivators.get("expectedIncome"));

                } catch (Exception e) {
                }
            }

            if (bookingDetail.getTocFlag()) {

                if (motivators.containsKey("operatorBill")
                        && !TextUtils.isEmpty(motivators.get("operatorBill"))) {
                    try {
                        int operatorBill = Integer.parseInt(motivators.get("operatorBill"));
                        // "%1s" sets a minimum width of one, not an argument index. A "$" symbol
                        // and "250" yield " $ 250/" followed by the hour text.
                        if (operatorBill > 0)
                            bookingCountText.setText(String.format(" %1s %2s/%3s", bookingDetail.getCurrencySymbol(activity), motivators.get("operatorBill"), OlaApplication.getAppContext().getString(R.string.hr_lowercase)));
                    } catch (Exception e) {

                    }
                }
            } else {
                if (motivators.containsKey("bookingsCount")
                        && !TextUtils.isEmpty(motivators.get("bookingsCount"))) {
                    try {
                        int bookingsCount = Integer.parseInt(motivators
                                .get("bookingsCount"));
                        // For example, "4" shows as "4" plus the bookings text; zero or negative
                        // counts are not shown.
                        if (bookingsCount > 0)
                            bookingCountText.setText(motivators.get("bookingsCount") + " "
                                    + OlaApplication.getAppContext().getString(
                                            R.string.account_summary_ola_bookings));

                    } catch (Exception e) {

                    }
                }
            }
            if (motivators.containsKey("driverSurcharge")
                    && !TextUtils.isEmpty(motivators.get("driverSurcharge"))) {
                try {
                    float driverSurcharge = Float.parseFloat(motivators.get("driverSurcharge"));
                    // Above 1 is labelled peak and between 0 and 1 off-peak; exactly 1, zero,
                    // negative, unparsable or missing hides the surcharge fields. For example, 1.2
                    // gets the peak icon and 0.8 the off-peak one. With null motivators none of
                    // this runs.
                    if (driverSurcharge > 1) {
                        surchargeLabel.setText(OlaApplication.getAppContext().getString(
                                R.string.account_summary_detail_peak_pricing_text));
                        surchargeText.setText(CommonUtility.toPercentDelta(driverSurcharge)
                                + OlaApplication.getAppContext().getString(R.string.peak_pricing_text));
                        surchargeText.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.peak, 0, 0, 0);
                        // A 5 dp icon gap, converted to pixels for the screen density.
                        surchargeText.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(5));
                    } else if (driverSurcharge < 1 && driverSurcharge > 0) {
                        surchargeLabel.setText(OlaApplication.getAppContext().getString(
                                R.string.off_peak_pricing_text));
                        surchargeText.setText(CommonUtility.toPercentDelta(driverSurcharge)
                                + OlaApplication.getAppContext().getString(R.string.off_peak_pricing_suffix));
                        surchargeText.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.off_peak, 0, 0, 0);
                        surchargeText.setCompoundDrawablePadding((int) DisplayUtils.dpToPx(5));
                    } else {
                        surchargeLayout.findViewById(R.id.line_1).setVisibility(View.GONE);
                        surchargeLayout.findViewById(R.id.unicast_labels).setVisibility(View.GONE);
                        surchargeLabel.setVisibility(View.GONE);
                        surchargeText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    surchargeLayout.findViewById(R.id.line_1).setVisibility(View.GONE);
                    surchargeLayout.findViewById(R.id.unicast_labels).setVisibility(View.GONE);
                    surchargeLabel.setVisibility(View.GONE);
                    surchargeText.setVisibility(View.GONE);
                }
            } else {
                surchargeLayout.findViewById(R.id.line_1).setVisibility(View.GONE);
                surchargeLayout.findViewById(R.id.unicast_labels).setVisibility(View.GONE);
                surchargeLabel.setVisibility(View.GONE);
                surchargeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a pass when a booking exists. Tone removal, dismissal and the passed log happen either
     * way. The dialog closes at once without waiting for the reply.
     */
    private void sendRejectRequest(String serviceType, String rejectType) {
        SoftAllotmentBookingRejectRequest bookingRejectRequest = new SoftAllotmentBookingRejectRequest(activity);
        if (bookingDetail != null) {
            // Recorded before dismissal so the shown log includes it.
            timeTaken = bookingDetail.getTimeToLive() - timeToLive;
            bookingRejectRequest.bookingId = bookingDetail.getBookingId();
            bookingRejectRequest.serviceType = serviceType;
            bookingRejectRequest.rejectType = rejectType;
            if (bookingDetail.getAllotmentType() != null) {
                bookingRejectRequest.allotmentType = bookingDetail.getAllotmentType();
            }
            bookingRejectRequest.unicastType = "auto_reject";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            new VolleyCommunicationService(new VolleyRequest.Builder()
                    .setRequestModel(bookingRejectRequest)
                    .setResponseModel(new SoftAllotmentBookingRejectResponse())
                    .setHeaders(headers)
                    .setRequestId(this.hashCode()).build());
        }
        ToneManager.getInstance().removeTone();
        // "driver" means the pass button; any other reject type, such as the timer's, is logged as
        // an automatic reject.
        if ("driver".equals(rejectType)) {
            dismissDialog("driver reject");
        } else {
            dismissDialog("auto reject");
        }

        reportTimeTaken("intrip - booking passed", "driver_app");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.booking_detail_accept:
                CommonUtility.logBookingDialogueInfo("RentalInTripBookingMgr", "yes", bookingDetail);
                // Both buttons lock at once so a second tap cannot send a duplicate accept or
                // pass.
                acceptButton.setEnabled(false);
                cancelButton.setEnabled(false);
                acceptBooking();
                return;
            case R.id.booking_detail_cancel:
                CommonUtility.logBookingDialogueInfo("RentalInTripBookingMgr", "pass", bookingDetail);
                acceptButton.setEnabled(false);
                cancelButton.setEnabled(false);
                // The countdown stops before passing so the timer cannot send a second reject.
                handler.removeCallbacks(countdownTask);
                sendRejectRequest("local", "driver");
                return;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches from responses, stops ticking and clears the booking so later ticks or
        // callbacks see no offer. This runs after dismissDialog has already logged with the
        // booking.
        DriverStateMachine.getInstance().removeResponseListener(this);
        handler.removeCallbacks(countdownTask);
        bookingDetail = null;
    }

    @Override
    public void onResponseFailure(int requestType, int failureReason,
                                  Object errorMessage) {
        switch (requestType) {
            // Request type 61 is the accept call here. On failure it shows an error toast if the
            // activity is alive, closes the offer and hides the progress.
            case 61:
                if (!activity.isFinishing()) {
                    final Context context = OlaApplication.getAppContext();
                    ToastFactory.makeToast(OlaApplication.getInstance(), context.getString((R.string.error_intrip_booking_accept)), 0, 180).show();
                }

                dismissDialog("accept failure");
                hidePleaseWait();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseProgress(int requestType, Object responseObject) {
    }

    @Override
    public void onResponseSuccess(int requestType, Object responseObject) {
        switch (requestType) {
            case 61:
                // On accept success the offer closes, the progress from showPleaseWait is hidden
                // and the time taken is logged.
                dismissDialog("driver accept");
                hidePleaseWait();
                reportTimeTaken("intrip - booking accepted", "driver_app");
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // The listener is added only while the dialog is visible, so responses reach this object
        // only for a shown offer. The tone plays once, not looped.
        DriverStateMachine.getInstance().addResponseListener(this);
        ToneManager.getInstance().addTone(
                new MediaTone.Builder().setResourceId(R.raw.rental_booking).setLooping(false).setAdjustVolume(true)
                        .setRequestFocus(true)
                        .setVolume(CommonUtility.getDefaultSearchRadius()));
    }

    /**
     * Entry point. It ignores the booking when it is null or has no id, the activity is finishing,
     * an offer is already showing, or the stored booking id is empty or equal to this one. A time
     * to live of 0 or less, or one not above the enable time (e.g. 10 and 10), is only logged as
     * not shown, because accept could never unlock before timeout.
     */
    public void showBooking(BookingDetailResponse bookingDetailResponse) {
        String lastBooking = BookingPreferences.getInstance().getBookingId();
        if (bookingDetailResponse == null
                || TextUtils.isEmpty(bookingDetailResponse.getBookingId())
                || activity.isFinishing()
                || isDialogShowing()
                || TextUtils.isEmpty(lastBooking)
                || lastBooking.equals(bookingDetailResponse.getBookingId())) {
            return;
        }
        if (bookingDetailResponse.getTimeToLive() <= 0) {
            CommonUtility.logIntripBookingStatus(bookingDetailResponse.getSource(), bookingDetailResponse, "not shown", "invalid time to live", null);
        } else if (bookingDetailResponse.getTimeToLive() <= bookingDetailResponse.getTimeToEnable()) {
            CommonUtility.logIntripBookingStatus(bookingDetailResponse.getSource(), bookingDetailResponse, "not shown", "time to live not greater than time to enable", null);
        } else {
            showDialog(bookingDetailResponse);
            // The id is recorded as pending once the dialog is built.
            BookingPreferences.getInstance().addPendingBookingDetail(bookingDetailResponse.getBookingId());
            Window win = activity.getWindow();
            // These flags let the offer wake the screen and appear over the lock screen.
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            if (getDialog() != null) {
                getDialog().show();
            }
        }
    }

    /**
     * Needs the same BaseActivity cast as showPleaseWait.
     */
    private void hidePleaseWait() {
        ((BaseActivity) activity).hideProgress();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Turns false after dismissDialog, which nulls the field.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
