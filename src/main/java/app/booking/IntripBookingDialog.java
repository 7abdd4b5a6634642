/*
 * Shows a top-anchored, non-cancelable dialog that offers a driver an extra booking while another
 * booking is already stored, and sends the driver's accept or pass to the server. showIfEligible
 * builds and shows the dialog. Showing it registers the instance for server responses, plays a
 * tone and starts a countdown from the booking's time to live. Accept and pass clicks build
 * request models that VolleyCommunicationService sends; onResponseSuccess or onResponseFailure
 * then dismisses the dialog. Dismissal cancels the timer, unregisters the listener, clears the
 * stored booking preferences and nulls bookingDetails, so each instance handles one booking at a
 * time.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.ToastFactory;
import audio.tone.MediaTone;
import audio.tone.ToneManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Acts as its own click, dismiss and show listener and as the response listener for the booking
 * requests.
 */
public class IntripBookingDialog implements View.OnClickListener, DriverStateMachine.ResponseListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    /**
     * Created only when time is left on the offer; cancelled in onDismiss.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by showDialog and nulled in onDismiss, so methods that run after dismissal must tolerate
     * null.
     */
    private BookingDetailResponse bookingDetails;
    private Activity activity;
    private Dialog dialog;
    /**
     * Countdown length in milliseconds: the booking's time to live minus the time already passed
     * since the device received it.
     */
    private long timeToLiveMillis;
    private long tickIntervalMillis;
    private TextView acceptButton;
    private LinearLayout cancelButton;
    private TextView timerText;
    /**
     * Milliseconds left on the offer, updated on every tick and set to 0 by onFinish; it stays at
     * its default 0 if no countdown ran, which sends acceptBooking down its auto-accept branch.
     */
    private long remainingMillis;
    private String pickupDistance;
    private String pickupEta;
    /**
     * Seconds from receipt to the driver's action, set by acceptBooking or rejectBooking and
     * clamped to 0 when logged; it stays 0 if neither ran.
     */
    private long elapsedSeconds;
    /**
     * Pickup and drop strings as displayed, kept for the status log written on dismissal.
     */
    private String pickupText;
    private String dropText;

    /**
     * Stores only the host activity; views and the dialog are built per booking in showDialog.
     */
    public IntripBookingDialog(Activity activity) {
        Logger2.logInfo("DebugIntrip", "InDialog");
        this.activity = activity;
    }

    /**
     * Zero-pads values below 10 for the timer text, e.g. 5 gives "05" and 12 gives "12".
     */
    private String twoDigits(long n) {
        return (n < 10 ? "0" + n : String.valueOf(n));
    }

    /**
     * Does nothing if no dialog is showing, so a second call from another response path is
     * harmless.
     */
    private void dismissDialog(String reason) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        // Logged before dismissing because onDismiss nulls bookingDetails, which logShown reads.
        logShown(reason);

        // Skips dismiss() on a destroyed activity, running its dismiss cleanup directly, and still
        // runs the cleanup below.
        if (!activity.isDestroyed()) {
            dialog.dismiss();
        } else {
            onDismiss(dialog);
        }

        // Nulling the reference makes isShowing2 false so the next booking can be shown.
        dialog = null;
        ToneManager.getInstance().removeTone();
        // Clears the stored intrip booking, its receipt time and its source so a stale offer is
        // not reused.
        BookingPreferences
                .getInstance()
                .setIntripBookingDetails(null);
        BookingPreferences.getInstance().setDeviceBookingReceivedTime(0L);
        BookingPreferences.getInstance().setIntripBookingSource(null);
    }

    /**
     * Returns the motivator text only when the config map flags the type with a nonzero value and
     * the motivator map holds non-empty text for it. For example, config {"pickupEta":1} with
     * motivators {"pickupEta":"4"} gives "4", while a flag of 0 or a missing entry gives null.
     */
    private String getMotivator(String motivatorType) {
        Map<String, String> motivators = bookingDetails.getMapMotivators();
        Map<String, Integer> motivatorsConfig = bookingDetails.getMotivatorConfig();

        if (motivators == null
                || motivatorsConfig == null || motivatorsConfig.isEmpty()
                || TextUtils.isEmpty(motivatorType)
                || !motivatorsConfig.containsKey(motivatorType)
                || motivatorsConfig.get(motivatorType) == 0
                || !motivators.containsKey(motivatorType)
                || TextUtils.isEmpty(motivators.get(motivatorType))) {
            return null;
        }

        return motivators.get(motivatorType);
    }

    /**
     * Both detail rows reuse the same label and text view ids, so lookups are scoped to each row's
     * container rather than the root view.
     */
    private void initViews(View view) {
        Context context = OlaApplication.getContext();
        Log.d("DebugIntrip", "initializeviews");
        ImageView categoryIcon = view.findViewById(R.id.unicast_intrip_category_icon);
        TextView pickupAddedText = view.findViewById(R.id.pickup_added_text);
        timerText = view.findViewById(R.id.intrip_timer_text);
        RelativeLayout bookingDetailsLayout1 = view.findViewById(R.id.intrip_booking_details_1);

        TextView labelView = bookingDetailsLayout1.findViewById(R.id.unicast_intrip_label_1);
        labelView.setText(context.getString(R.string.text_pickup));
        TextView valueView = bookingDetailsLayout1.findViewById(R.id.unicast_intrip_text_1);
        TextView labelView2 = bookingDetailsLayout1.findViewById(R.id.unicast_intrip_label_2);
        labelView2.setText(context.getString(R.string.text_drop));
        TextView valueView2 = bookingDetailsLayout1.findViewById(R.id.unicast_intrip_text_2);
        TextView noDddText = view.findViewById(R.id.no_ddd_incentive_textview);

        populatePickupLocation(view, valueView);
        populateDropLocation(valueView2);
        populateCategory(categoryIcon, pickupAddedText);
        populateDdd(noDddText);
    }

    /**
     * Extras go in a fixed order: pickup, drop, pickup distance, pickup ETA, then elapsed seconds
     * with negative values shown as 0.
     */
    private void logShown(String event) {
        String[] extras = new String[5];
        extras[0] = pickupText;
        extras[1] = dropText;
        extras[2] = pickupDistance;
        extras[3] = pickupEta;
        extras[4] =
                String.valueOf(elapsedSeconds < 0 ? 0 : elapsedSeconds);

        CommonUtility.logIntripBookingStatus(bookingDetails.getSource(), bookingDetails, "shown", event, extras);
    }

    /**
     * Logs only when a booking with a non-empty id is still held; the crn falls back to "NA" when
     * there is no display block.
     */
    private void logBookingEvent(String event, String source) {
        if (bookingDetails != null) {
            if (!TextUtils.isEmpty(bookingDetails.getBookingId())) {
                CommonUtility.logBookingNotification(event,
                        "id = " + bookingDetails.getBookingId()
                                + ", crn = " + (bookingDetails.getDisplay() == null ?
                                "NA"
                                :
                                bookingDetails.getDisplay().crn) + ", timeTaken = " +
                                (elapsedSeconds < 0 ? 0 : elapsedSeconds), source);
            }
        }
    }

    /**
     * Sends a driver pass for the current booking; on every path that sends no request the pass
     * button is re-enabled, because onClick disabled it.
     */
    private void rejectBooking(String serviceType) {
        Context context = OlaApplication.getContext();
        SoftAllotmentBookingRejectRequest softAllotmentBookingRejectRequest =
                new SoftAllotmentBookingRejectRequest(activity);
        if (bookingDetails != null) {
            // Time to live is in seconds, so e.g. a time to live of 30 with 12000 ms remaining
            // gives 30 - 12 = 18 seconds taken.
            elapsedSeconds = bookingDetails.getTimeToLive() - remainingMillis / 1000;
            softAllotmentBookingRejectRequest.bookingId =
                    bookingDetails.getBookingId();
            softAllotmentBookingRejectRequest.serviceType = serviceType;
            softAllotmentBookingRejectRequest.rejectType = "driver";
            if (bookingDetails.getAllotmentType() != null) {
                softAllotmentBookingRejectRequest.allotmentType =
                        bookingDetails.getAllotmentType();
            }

            softAllotmentBookingRejectRequest.unicastType = "auto_accept";

            // The wait dialog is shown only when a request is actually sent; the response
            // callbacks hide it.
            if (CommonUtility.canSendRequest(activity)) {

                showWaitDialog();

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(softAllotmentBookingRejectRequest)
                        .setResponseModel(new SoftAllotmentBookingRejectResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build());
            } else {
                String errorMessage = context.getString(R.string.authentication_error);

                // Picks the connectivity message over the authentication one when a session is
                // active.
                if(CommonUtility.hasActiveSession()){
                    errorMessage = context.getString(R.string.error_internet_connection);
                }

                ToastFactory.makeToast(OlaApplication.getBaseAppContext(), errorMessage,
                        Toast.LENGTH_SHORT, 180).show();
                cancelButton.setEnabled(true);
            }
        } else {
            cancelButton.setEnabled(true);
        }
    }



    /**
     * The request is sent only when the app can send it and a booking is held. What follows
     * depends on remainingMillis: when the countdown has run out, the dialog closes at once as an
     * auto accept logged with source "server". Otherwise a wait dialog stays up until the server
     * responds.
     */
    private void acceptBooking() {
        if (CommonUtility.canSendRequest(activity)) {
            SoftAllotmentBookingAcceptRequest softAllotmentBookingAcceptRequest =
                    new SoftAllotmentBookingAcceptRequest(activity);

            if (bookingDetails != null) {
                // Elapsed time is measured from the stored device receipt time, unlike
                // rejectBooking, which derives it from the countdown.
                elapsedSeconds =
                        (System.currentTimeMillis()
                                - BookingPreferences.getInstance().
                                getDeviceBookingReceivedTime()) / 1000;
                softAllotmentBookingAcceptRequest.bookingId =
                        bookingDetails.getBookingId();
                if (bookingDetails.getAllotmentType() != null) {
                    softAllotmentBookingAcceptRequest.allotmentType = bookingDetails.getAllotmentType();
                }

                if (bookingDetails.getServiceType() != null) {
                    softAllotmentBookingAcceptRequest.serviceType = bookingDetails.getServiceType();
                }

                softAllotmentBookingAcceptRequest.status =
                        DriverStateMachine.getInstance().getCurrentState();
                // Location fields are filled only when a last known location exists; otherwise
                // they are left unset in the request.
                OlaLocation olaLocation = DistanceCalculator.getLastOlaLocation(activity);
                if (olaLocation != null) {
                    softAllotmentBookingAcceptRequest.latitude = olaLocation.getLatitude();
                    softAllotmentBookingAcceptRequest.longitude = olaLocation.getLongitude();
                    softAllotmentBookingAcceptRequest.accuracy = (double) olaLocation.getAccuracy();
                }

                softAllotmentBookingAcceptRequest.unicast_type = "auto_accept";

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(softAllotmentBookingAcceptRequest)
                        .setResponseModel(new SoftAllotmentBookingDetailResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build());
            } else {
                acceptButton.setEnabled(true);
            }

            if(remainingMillis <= 0){
                dismissDialog("auto accept");
                logBookingEvent("intrip - booking accepted", "server");
            }else{
                showWaitDialog();
            }
        } else if (remainingMillis <= 0){
            dismissDialog("auto accept");
            logBookingEvent("intrip - booking accepted", "server");
        } else {
            acceptButton.setEnabled(true);
        }
    }

    /**
     * Must run before dialog.show(), because onShow starts the countdown only when bookingDetails
     * is already set.
     */
    private void showDialog(BookingDetailResponse bookingDetails) {
        this.bookingDetails = bookingDetails;

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.unicast_intrip_dialog, null);

        acceptButton = view.findViewById(R.id.unicast_intrip_accept);
        cancelButton = view.findViewById(R.id.unicast_intrip_cancel);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Not cancelable by back or outside touch, so it closes only through dismissDialog.
        dialog = new Dialog(activity, R.style.TopSheet);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        initViews(view);
    }

    /**
     * Leaves the icon and label untouched when the service or its car category is missing or
     * empty.
     */
    private void populateCategory(ImageView icon, TextView categoryText) {
        if (bookingDetails != null) {
            if (bookingDetails.getService() != null) {
                String category = bookingDetails.getService().getCarCategory();
                if (!TextUtils.isEmpty(category)) {
                    icon.setImageResource(
                            CommonUtility.getCategoryDrawableRes(category, "dark"));
                    categoryText.setText(OlaApplication.getContext()
                            .getString(R.string.intrip_booking_label,
                                    bookingDetails.getService().getCategoryDisplayName()));
                }
            }
        }
    }

    /**
     * A time to live of 0, or one already used up since the device got the booking, shows
     * "(00:00)", disables pass and starts no timer. remainingMillis then stays 0, so accepting
     * takes the auto-accept path.
     */
    private void startCountdown() {
        if (bookingDetails.getTimeToLive() == 0) {
            if (getDialog() != null && getDialog().isShowing()) {
                timerText.setText("(00:00)");
                cancelButton.setEnabled(false);
            }
            return;
        }
        long timeToLive;
        long timeElapsed = System.currentTimeMillis() - BookingPreferences
                .getInstance()
                .getDeviceBookingReceivedTime();

        // Time to live is in seconds. For example, 30 s received 8 s ago gives a timeElapsed of
        // 8000 ms and a 22000 ms countdown.
        if (timeElapsed >= bookingDetails.getTimeToLive() * 1000) {
            if (getDialog() != null && getDialog().isShowing()) {
                timerText.setText("(00:00)");
                cancelButton.setEnabled(false);
            }
        } else {
            timeToLive = (bookingDetails.getTimeToLive() * 1000) - (timeElapsed);
            timeToLiveMillis = timeToLive;
            remainingMillis = timeToLiveMillis;
            // One-second ticks drive the mm:ss display.
            tickIntervalMillis = 1 * 1000;
            countDownTimer = new CountDownTimer(timeToLiveMillis, tickIntervalMillis) {
                public void onFinish() {
                    remainingMillis = 0;
                    // UI updates are guarded because the timer can still fire around dismissal.
                    if (getDialog() != null && getDialog().isShowing()) {
                        cancelButton.setEnabled(false);
                        timerText.setText("(00:00)");
                    }
                }

                public void onTick(long millisUntilFinished) {
                    remainingMillis = millisUntilFinished;
                    // For example, 75000 ms left gives 1 minute and 15 seconds, shown as
                    // "(01:15)".
                    long minutes = remainingMillis / 1000 / 60;
                    long seconds = remainingMillis / 1000 % 60;
                    String timeText = "(" + twoDigits(minutes) + ":" + twoDigits(seconds) + ")";
                    if (getDialog() != null && getDialog().isShowing()) {
                        timerText.setText(timeText);
                    }
                }
            }.start();
        }
    }

    /**
     * The index chooses the notice. 1 shows the booking's text or a default label. 2 does the same
     * with a different default and adds an alert icon with 5 dp padding. 0 and any other value
     * hide the notice with INVISIBLE, which keeps its layout space.
     */
    private void populateDdd(TextView noDddText){
        Log.d("DebugIntrip", "Inpopulateintrip");
        Context context = OlaApplication.getContext();
        switch(bookingDetails.getDddIndex()){
            case 0:
                noDddText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                noDddText.setText(TextUtils.isEmpty(bookingDetails.getDddText())
                        ? context.getString(R.string.no_ddd_penalty_pass_lbl) : bookingDetails.getDddText());
                noDddText.setVisibility(View.VISIBLE);
                break;
            case 2:
                noDddText.setText(TextUtils.isEmpty(bookingDetails.getDddText())
                        ? context.getString(R.string.penalty_pass_lbl) : bookingDetails.getDddText());
                noDddText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_booking, 0, 0, 0);
                noDddText.setCompoundDrawablePadding((int) DisplayUtils.dpToPixels(5));
                noDddText.setVisibility(View.VISIBLE);
                break;
            default:
                noDddText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses "subLocality,locality", either one alone, or the full address when both are empty; "-"
     * is used when nothing is available or the drop location is null.
     */
    private void populateDropLocation(TextView valueView2) {
        StringBuilder sb = new StringBuilder();
        if (bookingDetails.getDropLoc() != null) {
            if (!TextUtils.isEmpty(
                    bookingDetails.getDropLoc().getSubLocality())) {
                sb.append(bookingDetails.getDropLoc().getSubLocality());
            }
            if (!TextUtils.isEmpty(bookingDetails.getDropLoc().getLocality())) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                    sb.append(bookingDetails.getDropLoc().getLocality());
                } else {
                    sb.append(bookingDetails.getDropLoc().getLocality());
                }
            }
            if (TextUtils.isEmpty(sb) && !TextUtils
                    .isEmpty(bookingDetails.getDropLoc().getAddress())) {
                sb.append(bookingDetails.getDropLoc().getAddress());
            }
            if (TextUtils.isEmpty(sb)) {
                sb.append("-");
            }
        } else {
            sb.append("-");
        }
        valueView2.setText(sb.toString());
        dropText = sb.toString();
    }

    /**
     * Builds the pickup string with the same rules as the drop location and fills the second row
     * from the pickupEta and pickupDistance motivators.
     */
    private void populatePickupLocation(View view, TextView valueView) {
        StringBuilder sb;
        RelativeLayout bookingDetails2Layout =
                view.findViewById(R.id.intrip_booking_details_2);

        Context context = OlaApplication.getContext();
        sb = new StringBuilder();
        if (bookingDetails.getPickUpLoc() != null) {
            if (!TextUtils.isEmpty(
                    bookingDetails.getPickUpLoc().getSubLocality())) {
                sb.append(bookingDetails.getPickUpLoc().getSubLocality());
            }
            if (!TextUtils.isEmpty(bookingDetails.getPickUpLoc().getLocality())) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                    sb.append(bookingDetails.getPickUpLoc().getLocality());
                } else {
                    sb.append(bookingDetails.getPickUpLoc().getLocality());
                }
            }
            if (TextUtils.isEmpty(sb) && !TextUtils
                    .isEmpty(bookingDetails.getPickUpLoc().getAddress())) {
                sb.append(bookingDetails.getPickUpLoc().getAddress());
            }
            if (TextUtils.isEmpty(sb)) {
                sb.append("-");
            }

            pickupEta = getMotivator("pickupEta");
            pickupDistance = getMotivator("pickupDistance");

            // When neither motivator is present, the second row is removed entirely.
            if (pickupEta == null && pickupDistance == null) {
                bookingDetails2Layout.setVisibility(View.GONE);
            } else if (pickupEta != null && pickupDistance != null) {
                TextView label1 =
                        bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_1);
                TextView value1 =
                        bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_1);
                TextView label2 =
                        bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_2);
                TextView value2 =
                        bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_2);

                label1.setText(context.getString(R.string.pickup_eta));
                label2.setText(context.getString(R.string.text_pickupdistance));
                value1.setText(pickupEta +
                        OlaApplication.getContext().getString(R.string.min));
                value2.setText(pickupDistance + " " + CommonUtility.getKmUnitLabel());
            } else {
                // With only one motivator, it goes into the first column and the second column and
                // its dividers are hidden.
                if (pickupEta != null) {
                    TextView label1 =
                            bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_1);
                    TextView value1 =
                            bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_1);

                    label1.setText(context.getString(R.string.pickup_eta));
                    value1.setText(pickupEta +
                            OlaApplication.getContext().getString(R.string.min));

                    bookingDetails2Layout.findViewById(R.id.line_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.intrip_line_1).setVisibility(View.GONE);

                } else {
                    TextView label1 =
                            bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_1);
                    TextView value1 =
                            bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_1);

                    label1.setText(context.getString(R.string.text_pickupdistance));
                    value1.setText(pickupDistance + " " + CommonUtility.getKmUnitLabel());

                    bookingDetails2Layout.findViewById(R.id.line_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.unicast_intrip_label_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.unicast_intrip_text_2).setVisibility(View.GONE);
                    bookingDetails2Layout.findViewById(R.id.intrip_line_1).setVisibility(View.GONE);
                }
            }
        } else {
            // Without a pickup location the second row is left as inflated, and "NA" is stored
            // only for the status log.
            sb.append("-");
            pickupEta = "NA";
            pickupDistance = "NA";
        }
        valueView.setText(sb.toString());
        pickupText = sb.toString();
    }

    /**
     * Stops the alert tone before showing progress; activity must be a BaseActivity or the cast
     * throws.
     */
    private void showWaitDialog(){
        ToneManager.getInstance().removeTone();
        ((BaseActivity) activity).showProgress(OlaApplication.getContext()
                .getString(R.string.please_wait), false);
    }




    /**
     * Synchronized so two bookings arriving together cannot both pass the isShowing2 check. The
     * dialog shows only for a new booking id while no intrip dialog is showing and a different,
     * non-empty booking is already stored.
     */
    public synchronized void showIfEligible(BookingDetailResponse bookingDetails) {
        String mutexBookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetails != null && !TextUtils.isEmpty(bookingDetails.getBookingId())
                && !activity.isFinishing()
                && !isShowing2()
                && !TextUtils.isEmpty(mutexBookingId)
                && !mutexBookingId.equals(bookingDetails.getBookingId())) {
            showDialog(bookingDetails);

            // Records the booking id as pending before the dialog is shown.
            BookingPreferences.getInstance().addPendingBookingDetail(bookingDetails.getBookingId());

            // These window flags let the offer appear over the lock screen and wake the display.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public Dialog getDialog() {
        Log.d("DebugIntrip", "getdialog");
        return dialog;
    }

    /**
     * Each button is disabled before its request so repeated taps send only one; the request paths
     * re-enable it when nothing is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unicast_intrip_accept:
                CommonUtility.logBookingDialogueInfo("CityTaxiIntripBookingMgr", "yes", bookingDetails);
                acceptButton.setEnabled(false);
                acceptBooking();
                break;
            case R.id.unicast_intrip_cancel:
                CommonUtility.logBookingDialogueInfo("CityTaxiIntripBookingMgr", "pass", bookingDetails);
                cancelButton.setEnabled(false);
                // Passes are sent with the service type "p2p".
                rejectBooking("p2p");
                break;
        }
    }

    /**
     * Runs for both dismissal paths in dismissDialog, so listener removal and timer cancel happen
     * even when the activity is destroyed.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DriverStateMachine.getInstance().removeResponseListener(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        bookingDetails = null;
    }

    /**
     * Unknown request ids are ignored and leave the dialog up. Both known failures close the
     * dialog and hide the wait dialog, and an accept failure also shows a toast while the activity
     * is not finishing.
     */
    @Override
    public void onResponseFailure(int requestId, int errorCode, Object response) {
        String reason = "";
        switch (requestId) {
            // soft allotment reject request
            case 60:
                reason = "reject failure";
                break;
            // soft allotment accept request
            case 61:
                if (!activity.isFinishing()) {
                    ToastFactory.makeToast(OlaApplication.getBaseAppContext(), OlaApplication.getContext()
                                    .getString(R.string.error_intrip_booking_accept),
                            Toast.LENGTH_SHORT, 180).show();
                }
                reason = "accept failure";

                break;
            default:
                return;
        }
        dismissDialog(TextUtils.isEmpty(reason) ? "reject failure" : reason);
        hideWaitDialog();
    }

    /**
     * Both known successes close the dialog, hide the wait dialog and log with source
     * "driver_app", which tells them apart from the "server" auto-accept log.
     */
    @Override
    public void onResponseSuccess(int requestId, Object response) {
        switch (requestId) {
            // soft allotment reject request
            case 60:
                dismissDialog("driver reject");
                hideWaitDialog();
                logBookingEvent("intrip - booking passed", "driver_app");
                break;
            // soft allotment accept request
            case 61:
                dismissDialog("driver accept");
                hideWaitDialog();
                logBookingEvent("intrip - booking accepted", "driver_app");
                break;
        }
    }

    @Override
    public void onResponseProgress(int requestId, Object response) {
    }

    /**
     * The response listener is registered only while the dialog is showing, paired with its
     * removal in onDismiss. The pulse tone plays once without looping.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        DriverStateMachine.getInstance().addResponseListener(this);
        ToneManager.getInstance()
                .addTone(new MediaTone.Builder()
                        .setResourceId(CommonUtility.getPulseRawResId())
                        .setLooping(false)
                        .setAdjustVolume(true)
                        .setRequestFocus(true)
                        .setVolume(CommonUtility.getDefaultSearchRadius()));
        if (bookingDetails != null) {
            startCountdown();
        }
    }

    /**
     * Hides the progress shown by showWaitDialog; it needs the same BaseActivity cast.
     */
    private void hideWaitDialog(){
        ((BaseActivity) activity).hideProgress();
    }


    /**
     * Used by showIfEligible to keep a single intrip dialog on screen.
     */
    public boolean isShowing2() {
        return dialog != null && dialog.isShowing();
    }
}
