/*
 * Shows an incoming outstation booking as a top-sheet dialog during a trip, counts down its time
 * to live, and sends an accept or reject request. showBooking checks the booking and builds the
 * dialog through showDialog, bindViews and populateDetails. onShow starts the voice playlist and
 * the looping pulse tone. CountdownTask ticks once a second on the handler: it reveals the full
 * details after timeToAccept seconds, enables Accept at timeToEnable and auto-rejects at zero.
 * Replies arrive through the DriverStateMachine listener, which is registered in onShow and
 * removed on dismissal. dismissDialog and onDismiss reset the shared state so the same instance
 * can show a later booking.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.common.CategoryHelper;
import app.location3.DistanceCalculator;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.StoragePaths;
import app.util.ToastFactory;
import audio.tone.MediaTone;
import audio.tone.ToneManager;
import analytics3.InstrumentationManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OutstationBookingInfo;
import com.lorvinor.oladriver.communication.response.PricingInfo;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the dialog's click, show and dismiss callbacks and the network reply listener itself,
 * so one instance owns the dialog, its countdown and its reply handling.
 */
public class OutstationIntripDialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener, DriverStateMachine.ResponseListener {
    private View dialogView;
    private RelativeLayout details2Layout;
    private RelativeLayout details3Layout;
    private RelativeLayout progressLayout;

    private TextView categoryTitle;
    private TextView addressText;
    private TextView durationText;
    private TextView distanceText;

    private TextView incomeText;
    private TextView incomeLabel;
    private TextView tripDistanceLabel;
    private TextView acceptButton;
    private TextView cancelButton;
    private TextView timerText;

    private TextView categoryText;
    private TextView pickupTimeText;
    private ProgressBar progressBar;
    private CountdownTask countdownTask;
    private Activity activity;
    private Dialog dialog;
    private Handler handler;
    /**
     * Delay between countdown ticks, in milliseconds; each tick takes one second off timeToLive.
     */
    private long tickDelay = 1000;
    private BookingDetailResponse booking;
    /**
     * Set after the first onShow for a booking so tones are built and played once; onDismiss
     * clears it.
     */
    private boolean shown = false;
    /**
     * Seconds left before auto-reject. It starts at the booking's time to live and is decremented
     * by each countdown tick.
     */
    private int timeToLive;
    /**
     * Starting time to live, kept so the progress bar can show elapsed seconds as totalTime -
     * timeToLive.
     */
    private int totalTime;
    /**
     * Tick count at which the Accept button becomes enabled.
     */
    private int timeToEnable;
    /**
     * Guards showTransitionUi so the full details are revealed only once per booking.
     */
    private boolean transitionDone = false;
    private TextView whenLabel;
    private LinearLayout bottomProgressLayout;
    private LinearLayout linearItem;
    /**
     * Seconds the driver took before accepting or rejecting, computed as the booking's time to
     * live minus timeToLive.
     */
    private long timeTaken;
    private LinearLayout actionLayout;
    /**
     * Ordered names of the voice clips for the playlist. buildTones fills the list only while it
     * is empty, so onDismiss must clear it before the next booking.
     */
    private List<String> tones;
    private boolean played;
    /**
     * Read from preferences in onShow. The countdown compares it with its tick count to decide
     * when to reveal the hidden details.
     */
    private int timeToAccept;
    /**
     * Result text from buildTones or checkTonesExist, sent with the tone analytics event.
     */
    private String message;
    /**
     * Static, so the repeat count read from preferences is shared by every instance of this
     * dialog.
     */
    private static int playedCount;

    public OutstationIntripDialog(Activity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the looper of the constructing thread, so countdown
        // ticks run on that thread.
        handler = new Handler();
    }

    /**
     * Logs the shown status and dismisses the dialog, then clears the stored in-trip booking
     * details, received time and source. It does nothing if the dialog is absent or hidden.
     */
    private void dismissDialog(String message) {
        if (dialog != null && dialog.isShowing()) {
            reportShown(message);
            // A finishing activity skips dismiss(), so onDismiss never runs. The listener removal
            // and countdown cancellation that onDismiss would do are therefore done here instead.
            if(!activity.isFinishing()) {
                dialog.dismiss();
            } else {
                DriverStateMachine.getInstance().removeResponseListener(this);
                handler.removeCallbacks(countdownTask);
            }
            // Clearing the reference makes isDialogShowing false, which stops any countdown tick
            // already posted.
            dialog = null;
            BookingPreferences.getInstance().setIntripBookingDetails(null);
            BookingPreferences.getInstance().setDeviceBookingReceivedTime(0L);
            BookingPreferences.getInstance().setIntripBookingSource(null);
        }
    }

    /**
     * Builds the playlist from the booking, in this order: outstation, mapped car category, drop
     * city, trip type with duration, return_trip, then the optional night-allowance clip. It stops
     * early and sets message when the category or drop address is missing. The tones already added
     * stay in the list.
     */
    private void buildTones() {
        if (tones == null) {
            tones = new ArrayList<>();
        }
        // The isEmpty check keeps a second call from appending the same tones again.
        if (booking != null && booking.getOutstationBookingResponse() != null && tones.isEmpty()) {
            tones.add("outstation");
            if (booking.getService() != null && !TextUtils.isEmpty(booking.getService().getCarCategory())) {
                String category = mapCarCategory(booking.getService().getCarCategory());
                tones.add(category);
                if (booking.getDropLoc() != null && !TextUtils.isEmpty(booking.getDropLoc().getAddress())) {
                    // The address is lower-cased, and the one value bengaluru is renamed to
                    // bangalore. Any other address becomes a clip name with spaces turned into
                    // underscores, e.g. "New Delhi" becomes new_delhi.
                    if ("bengaluru".equals(booking.getDropLoc().getAddress().toLowerCase())) {
                        tones.add("bangalore");
                    } else {
                        String city = booking.getDropLoc().getAddress().toLowerCase();
                        if (!TextUtils.isEmpty(city)) {
                            city = city.replace(" ", "_");
                            tones.add(city);
                        }
                    }
                    if (booking.getOutstationBookingResponse().isOneWay()) {
                        tones.add("one-way_trip");
                    } else {
                        if (booking.getPricingInfo() != null && booking.getPricingInfo().getOutstationBillingParams() != null) {
                            // Ride estimate hours take priority. For 50 hours this adds 2_day and
                            // 2_hours. For exactly 24 it adds only 1_day, because the remainder 0
                            // is skipped. For 8 it adds 8_hours.
                            if (booking.getPricingInfo().getOutstationBillingParams().getRideEstimateHrs() > 0) {
                                int hours = (int) booking.getPricingInfo().getOutstationBillingParams().getRideEstimateHrs();
                                if (hours > 23) {// plus format is string+_day
                                    tones.add(hours / 24 + "_day");
                                    int remainingHours = hours % 24;
                                    if (remainingHours > 0) {
                                        tones.add(remainingHours + "_hours");
                                    }
                                } else {
                                    tones.add(hours + "_hours");
                                }
                            } else {
                                // Without an hour estimate the trip duration is read as days.
                                // Exactly 0.5 maps to 12_hours; any other value is truncated, so
                                // 2.7 gives 2_day and 0.3 gives 0_day.
                                if (booking.getOutstationBookingResponse().getTripDuration() > 0.0 &&
                                        booking.getOutstationBookingResponse().getTripDuration() == 0.5) {
                                    tones.add("12_hours");
                                } else {
                                    int hours = (int) booking.getOutstationBookingResponse().getTripDuration();
                                    tones.add(hours + "_day");
                                }
                            }
                        } else if (booking.getOutstationBookingResponse().getTripDuration() > 0.0 &&
                                booking.getOutstationBookingResponse().getTripDuration() == 0.5) {
                            tones.add("12_hours");
                        } else {
                            int hours = (int) booking.getOutstationBookingResponse().getTripDuration();
                            tones.add(hours + "_day");
                        }
                        tones.add("return_trip");
                    }
                    if (booking.getPricingInfo() != null && booking.getPricingInfo().getNightAllowance() > 0) {
                        tones.add("night_allowance_included");
                    }
                    message = "success";
                } else {
                    message = "drop location is null";
                }
            } else {
                message = "car category is null";
            }
            Logger2.logInfo("outstation_sound", tones.toString());
        } else {
            message = "booking info is null";
        }
    }

    /**
     * Builds a fresh list for analytics only; the playlist field is not changed. Unlike
     * buildTones, it writes NA in place of a missing category, drop address or night allowance and
     * continues. It also falls back to the stored booking details when no booking is set.
     */
    private String describeTones() {
        List<String> tones = new ArrayList<>();
        if (booking == null) {
            // This can assign the field, because reportToneInfo may run after onDismiss has
            // cleared booking.
            booking = BookingPreferences.getInstance().getBookingDetails();
        }

        if (booking != null && booking.getOutstationBookingResponse() != null) {
            tones.add("outstation");
            if (booking.getService() != null && !TextUtils.isEmpty(booking.getService().getCarCategory())) {
                String category = mapCarCategory(booking.getService().getCarCategory());
                tones.add(category);
            } else {
                tones.add("NA");
            }
            if (booking.getDropLoc() != null && !TextUtils.isEmpty(booking.getDropLoc().getAddress())) {
                if ("bengaluru".equals(booking.getDropLoc().getAddress().toLowerCase())) {
                    tones.add("bangalore");
                } else {
                    String city = booking.getDropLoc().getAddress().toLowerCase();
                    if (!TextUtils.isEmpty(city)) {
                        city = city.replace(" ", "_");
                        tones.add(city);
                    }
                }
            } else {
                tones.add("NA");
            }
            if (booking.getOutstationBookingResponse().isOneWay()) {
                tones.add("one-way_trip");
            } else {
                if (booking.getPricingInfo() != null && booking.getPricingInfo().getOutstationBillingParams() != null) {
                    if (booking.getPricingInfo().getOutstationBillingParams().getRideEstimateHrs() > 0) {
                        int hours = (int) booking.getPricingInfo().getOutstationBillingParams().getRideEstimateHrs();
                        if (hours > 23) {// plus format is string+_day
                            tones.add(hours / 24 + "_day");
                            int remainingHours = hours % 24;
                            if (remainingHours > 0) {
                                tones.add(remainingHours + "_hours");
                            }
                        } else {
                            tones.add(hours + "_hours");
                        }
                    } else {
                        if (booking.getOutstationBookingResponse().getTripDuration() > 0.0 &&
                                booking.getOutstationBookingResponse().getTripDuration() == 0.5) {
                            tones.add("12_hours");
                        } else {
                            int hours = (int) booking.getOutstationBookingResponse().getTripDuration();
                            tones.add(hours + "_day");
                        }
                    }
                } else if (booking.getOutstationBookingResponse().getTripDuration() > 0.0 &&
                        booking.getOutstationBookingResponse().getTripDuration() == 0.5) {
                    tones.add("12_hours");
                } else {
                    int hours = (int) booking.getOutstationBookingResponse().getTripDuration();
                    tones.add(hours + "_day");
                }
                tones.add("return_trip");
            }
            if (booking.getPricingInfo() != null && booking.getPricingInfo().getNightAllowance() > 0) {
                tones.add("night_allowance_included");
            } else {
                tones.add("NA");
            }
        }
        // Returns NA when no booking with outstation data was found, otherwise the list's
        // bracketed text.
        return tones.isEmpty() ? "NA" : tones.toString();
    }

    /**
     * Maps the server car category to a clip name, ignoring case. Several categories share a clip,
     * e.g. compact and micro both give mini. Any other value, or an empty one, returns null, and
     * buildTones adds that null to the playlist as it is.
     */
    private String mapCarCategory(String category) {
        if (!TextUtils.isEmpty(category)) {
            if ("economy_sedan".equalsIgnoreCase(category))
                return "sedan";
            else if ("luxury_sedan".equalsIgnoreCase(category)
                    || "premium_sedan".equalsIgnoreCase(category))
                return "prime_sedan";
            else if ("economy_suv".equalsIgnoreCase(category)
                    || "luxury_suv".equalsIgnoreCase(category)
                    || "premium_suv".equalsIgnoreCase(category))
                return "prime_suv";
            else if ("compact".equalsIgnoreCase(category)
                    || "micro".equalsIgnoreCase(category)) {
                return "mini";
            } else if ("lux".equalsIgnoreCase(category)) {
                return "lux";
            } else if ("prime_play".equalsIgnoreCase(category)) {
                return "prime_play";
            }
        }
        return null;
    }

    /**
     * Looks up and labels the dialog's views, then fills them through populateDetails. It does
     * nothing when no booking is set, and showDialog must have inflated dialogView first.
     */
    private void bindViews() {
        if (booking != null) {
            Context context = OlaApplication.getContext();
            categoryTitle = (TextView) dialogView.findViewById(R.id.textview_category);
            categoryTitle.setText(context.getString(R.string.text_outstation));
            progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
            progressLayout = (RelativeLayout)dialogView.findViewById(R.id.relativeProgress);
            categoryText = (TextView) dialogView.findViewById(R.id.category_text);
            timerText = (TextView) dialogView.findViewById(R.id.txtTimer);
            // The three detail blocks reuse the same inner view ids, so each lookup is scoped to
            // its block to get the right label and text.
            RelativeLayout details1Layout = (RelativeLayout) dialogView.findViewById(R.id.booking_details_1);
            TextView addressLabel = (TextView) details1Layout.findViewById(R.id.unicast_label_1);
            addressLabel.setText(context.getString(R.string.unicast_city));
            addressText = (TextView) details1Layout.findViewById(R.id.unicast_text_1);
            addressText.setSingleLine(false);
            TextView durationLabel = (TextView) details1Layout.findViewById(R.id.unicast_label_2);
            durationLabel.setText(context.getString(R.string.trip_duration));
            durationText = (TextView) details1Layout.findViewById(R.id.unicast_text_2);
            durationText.setSingleLine(false);

            details2Layout = (RelativeLayout) dialogView.findViewById(R.id.booking_details_2);
            linearItem = (LinearLayout)details2Layout.findViewById(R.id.linearItem);
            // The second row, the income block and the action buttons start hidden.
            // showTransitionUi reveals them once timeToAccept seconds have passed, and until then
            // only the bottom progress layout is shown.
            linearItem.setVisibility(View.INVISIBLE);
            tripDistanceLabel = (TextView) details2Layout.findViewById(R.id.unicast_label_1);
            tripDistanceLabel.setText(context.getString(R.string.trip_distance));
            distanceText = (TextView) details2Layout.findViewById(R.id.unicast_text_1);
            distanceText.setAlpha(1F);
            distanceText.setTextSize(0, activity.getResources().getDimension(R.dimen.text_16));
            whenLabel = (TextView) details2Layout.findViewById(R.id.unicast_label_2);
            whenLabel.setText(context.getString(R.string.unicast_when));
            pickupTimeText = (TextView) details2Layout.findViewById(R.id.unicast_text_2);
            View line2 = details2Layout.findViewById(R.id.unicast_line_1);
            line2.setVisibility(View.VISIBLE);

            details3Layout = (RelativeLayout) dialogView.findViewById(R.id.booking_details_3);
            details3Layout.setVisibility(View.INVISIBLE);

            LinearLayout labelLayout = (LinearLayout) details3Layout.findViewById(R.id.unicast_labels);
            // Width 0 with weight 2 lets the income labels take their share of the row from the
            // layout weights rather than from their own width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            labelLayout.setLayoutParams(params);
            incomeLabel = (TextView) details3Layout.findViewById(R.id.unicast_label_1);
            incomeLabel.setText(context.getString(R.string.min_income));
            incomeText = (TextView) details3Layout.findViewById(R.id.unicast_text_1);
            TextView unpaidLabel2 = (TextView) details3Layout.findViewById(R.id.unicast_label_2);
            TextView unpaidText2 = (TextView) details3Layout.findViewById(R.id.unicast_text_2);
            View line3 = details3Layout.findViewById(R.id.line_1);
            line3.setVisibility(View.GONE);
            unpaidLabel2.setVisibility(View.GONE);
            unpaidText2.setVisibility(View.GONE);

            actionLayout = (LinearLayout)dialogView.findViewById(R.id.booking_action);
            actionLayout.setVisibility(View.GONE);

            bottomProgressLayout = (LinearLayout)dialogView.findViewById(R.id.bottomProgressbarLayout);
            bottomProgressLayout.setVisibility(View.VISIBLE);

            populateDetails();
        }
    }

    /**
     * Returns false at the first tone whose media file is missing, and records which one in
     * message. A missing file is ignored when the tone is null or night_allowance_included, so
     * those clips never block the voice playlist.
     */
    private boolean checkTonesExist() {
        StoragePaths storagePaths = new StoragePaths();
        for (String tone : tones) {
            if (!new File(storagePaths.getMediaToneFile(tone)).exists()) {
                if (tone != null && !tone.equals("night_allowance_included")) {
                    message = "missing tone - " + tone;
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Logs the shown status with the displayed pickup time, income, city, distance and duration,
     * the one-way flag and the time taken. A negative time taken is logged as 0. The view fields
     * read here exist only once bindViews has run, which is always before the dialog can be
     * dismissed.
     */
    private void reportShown(String message) {
        String[] extra = null;
        if (booking != null) {
            extra = new String[]{
                    String.valueOf(pickupTimeText.getText()),
                    String.valueOf(incomeText.getText()),
                    String.valueOf(addressText.getText()),
                    String.valueOf(distanceText.getText()),
                    String.valueOf(durationText.getText()),
                    booking.getOutstationBookingResponse() == null ? "NA" : String.valueOf(booking.getOutstationBookingResponse().isOneWay()),
                    String.valueOf(timeTaken < 0 ? 0 : timeTaken)
            };
        }
        CommonUtility.logIntripBookingStatus(booking != null ? booking.getSource() : null, booking, "shown", message, extra);
    }

    /**
     * Logs a booking notification with the id, crn and time taken. It is skipped when there is no
     * booking or its id is empty.
     */
    private void logEvent(String event, String source) {
        if (booking != null && !TextUtils.isEmpty(booking.getBookingId())) {
            CommonUtility.logBookingNotification(event, "id = " + booking.getBookingId() +
                    ", crn = " + (booking.getDisplay() == null ? "NA" : booking.getDisplay().crn) + ", timeTaken = " + (timeTaken < 0 ? 0 : timeTaken), source);
        }
    }

    /**
     * Sends the tone analytics event. The tone list comes from describeTones, so it still reports
     * the booking's tones after they were cleared for a missing clip or disabled sound.
     */
    private void reportToneInfo() {
        Map<String, String> data = new HashMap<>();
        data.put("time_taken_to_accept_pass", String.valueOf(timeToAccept));
        data.put("tones", describeTones());
        data.put("message", message);
        data.put("played", String.valueOf(played));
        data.put("played_count", String.valueOf(playedCount));
        data.put("outstation_sound_enabled", String.valueOf(AppPreferences.getInstance().isOutstationSoundEnabled()));
        data.put("intrip_booking", String.valueOf(true));
        data.put("screen_transition_time", String.valueOf(timeToAccept));
        InstrumentationManager.getInstance().sendEvent(2, "OutstationToneInfo", data);
    }

    /**
     * Queues the voice playlist as a non-interrupting tone tagged PLAYLIST that starts after delay
     * milliseconds and repeats playedCount times.
     */
    private void playAlert(long delay) {
        ToneManager.getInstance().addTone(new MediaTone.Builder()
                .setTones(tones)
                .setPlaylist(true)
                .setNonInterrupting(true)
                .setStartDelay(delay)
                .setTag("PLAYLIST")
                .setRepeatCount(playedCount)
                .setListener(new MediaTone.CompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When the playlist ends while the dialog is still up, the tone info is
                        // reported and the looping pulse is queued again, so the alert keeps
                        // sounding until the driver acts or time runs out.
                        if (activity != null && !activity.isFinishing()) {
                            if (isDialogShowing()) {
                                reportToneInfo();
                                ToneManager.getInstance().addTone(new MediaTone.Builder()
                                        .setResourceId(CommonUtility.getPulseRawResId())
                                        .setLooping(true)
                                        .setAdjustVolume(true)
                                        .setRequestFocus(true)
                                        .setTag("PLAYLIST")
                                        .setVolume(CommonUtility.getDefaultSearchRadius()));
                            }
                        }
                    }
                }));
    }

    /**
     * Queues the looping pulse tone first and then the voice playlist after delay. Both carry the
     * PLAYLIST tag, and removeTone is called on the accept, reject and timeout paths.
     */
    private void playPlaylist(long delay) {
        ToneManager.getInstance().addTone(new MediaTone.Builder()
                .setResourceId(CommonUtility.getPulseRawResId())
                .setLooping(true)
                .setTag("PLAYLIST")
                .setAdjustVolume(true)
                .setRequestFocus(true)
                .setVolume(CommonUtility.getDefaultSearchRadius()));
        playAlert(delay);
    }

    /**
     * Shows the localized name for the booking's car category by turning the category string into
     * an id and resolving its name. The text is left unchanged when the category is missing.
     */
    private void showCategory() {
        if (booking != null && booking.getService() != null) {
            String category = booking.getService().getCarCategory();
            if (!TextUtils.isEmpty(category)) {
                int categoryId = CategoryHelper.parseCategoryId(category);
                String categoryName = CategoryHelper.getCategoryName(activity, categoryId);
                categoryText.setText(categoryName);
            }
        }
    }

    /**
     * Fills the timer, income, pickup time, city, distance and duration, and posts the first
     * countdown tick. Income parsing is wrapped in try blocks so a malformed value leaves the
     * income text empty instead of stopping the rest of the fill.
     */
    private void populateDetails() {
        if (booking == null) {
            return;
        }
        if (booking.getPickUpLoc() != null) {
            double lat = booking.getPickUpLoc().getLatitude();
            double lon = booking.getPickUpLoc().getLongitude();
            Location pickUpLocation = new Location("custom");
            pickUpLocation.setLatitude(lat);
            pickUpLocation.setLongitude(lon);
        }
        showCategory();
        timeToLive = booking.getTimeToLive();
        timeToEnable = booking.getTimeToEnable();
        // A negative time to live shows 0 and creates no countdown task. For 30 the progress bar
        // max and the timer both start at 30.
        if (timeToLive < 0) {
            timerText.setText("" + 0);
        } else {
            totalTime = timeToLive;
            progressBar.setMax(timeToLive);
            timerText.setText("" + timeToLive);
            countdownTask = new CountdownTask();
        }
        // The first tick runs one second after the details are filled; each tick then reposts
        // itself.
        handler.postDelayed(countdownTask, tickDelay);
        Map<String, String> motivators = booking.getMotivators();

        if (motivators != null && motivators.containsKey("expectedIncome")) {
            if (!TextUtils.isEmpty(motivators.get("expectedIncome"))) {
                try {
                    String incomeValue = motivators.get("expectedIncome");
                    float minIncome = Float.parseFloat(incomeValue);
                    if (minIncome > 0) {
                        // Formats with at most two decimals and no trailing zeros: 1200 shows as
                        // 1200, 1250.5 as 1250.5 and 99.999 as 100.
                        DecimalFormat f = new DecimalFormat("0.##");
                        String income = booking.getCurrencySymbol(activity)
                                + " "
                                + f.format(minIncome);
                        if (booking.getPricingInfo() != null) {
                            try {
                                float nightCharge = booking.getPricingInfo().getNightAllowance();
                                // A positive night allowance is appended after the minimum income,
                                // e.g. symbol 1200 + symbol 250 extra, and the label switches to
                                // the one that mentions night charges.
                                if (nightCharge > 0) {
                                    income = income + " + "
                                            + booking.getCurrencySymbol(activity)
                                            + " "
                                            + f.format(nightCharge)
                                            + " "
                                            + OlaApplication.getContext().getString(R.string.extra);
                                    try {
                                        incomeLabel.setText(OlaApplication.getContext().getString(R.string.min_bill_with_night_charge));
                                    } catch (Exception ignored) {
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        incomeText.setText(income);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        showPickupTime();
        OutstationBookingInfo outstationBookingInfo = booking.getOutstationBookingResponse();
        PricingInfo pricingInfo = booking.getPricingInfo();
        OlaLocation location = booking.getDropLoc();
        if (location != null && location.getAddress() != null) {
            addressText.setText(location.getAddress());
        }
        // Without outstation data the distance and duration keep their layout defaults.
        if (outstationBookingInfo == null) {
            return;
        }
        distanceText.setText(outstationBookingInfo.getTotalDistance() + CommonUtility.getKmUnitLabel());
        if (outstationBookingInfo.isOneWay()) {
            String oneway = OlaApplication.getContext().getString(R.string.outstation_pakage_oneway);
            durationText.setText(oneway);
        } else {
            // Duration for return trips comes from the ride estimate hours first, then from the
            // trip duration. Under one day the hours are formatted; otherwise the days are
            // truncated, so 2.5 shows as 2 plus the day word. The return-trip word is appended,
            // and a bare dash is shown when no duration is known.
            String duration = null;
            if (pricingInfo != null && pricingInfo.getOutstationBillingParams() != null &&
                    pricingInfo.getOutstationBillingParams().getRideEstimateHrs() > 0) {
                duration = CommonUtility.formatDuration(OlaApplication.getContext(), pricingInfo.getOutstationBillingParams().getRideEstimateHrs());
            } else if (outstationBookingInfo.getTripDuration() > 0) {
                if (outstationBookingInfo.getTripDuration() < 1.0) {
                    duration = CommonUtility.formatHours(OlaApplication.getContext(), outstationBookingInfo.getTripDuration());
                } else {
                    duration = (int) outstationBookingInfo.getTripDuration() + " " + OlaApplication.getContext().getString(R.string.day_lowercase);
                }
            }
            durationText.setText((duration == null ? "-" : duration + " " + OlaApplication.getContext().getString(R.string.text_return_trip)));
        }
    }

    /**
     * Records the time taken and sends the reject request. It then stops tones and dismisses the
     * dialog at once, without waiting for a reply. rejectType "driver" logs a driver reject, and
     * any other value logs an auto reject.
     */
    private void rejectBooking(String serviceType, String rejectType) {
        SoftAllotmentBookingRejectRequest request = new SoftAllotmentBookingRejectRequest(activity);
        if (booking != null) {
            // Example: a time to live of 30 with 18 seconds left gives a timeTaken of 12.
            timeTaken = booking.getTimeToLive() - timeToLive;
            request.bookingId = booking.getBookingId();
            request.serviceType = serviceType;
            request.rejectType = rejectType;
            if (booking.getAllotmentType() != null) {
                request.allotmentType = booking.getAllotmentType();
            }
            request.unicastType = "auto_reject";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            VolleyRequest v = new VolleyRequest.Builder()
                    .setRequestModel(request)
                    .setResponseModel(new SoftAllotmentBookingRejectResponse())
                    .setHeaders(headers)
                    .setRequestId(hashCode())
                    .build();
            new VolleyCommunicationService(v);
        }
        ToneManager.getInstance().removeTone();
        if ("driver".equals(rejectType)) {
            dismissDialog("driver reject");
        } else {
            dismissDialog("auto reject");
        }
        logEvent("intrip - booking passed", "driver_app");
    }

    /**
     * Inflates the layout and builds a top-aligned, full-width dialog that cannot be cancelled by
     * back or outside taps, so the booking ends only by accept, reject or timeout. Accept starts
     * disabled until the countdown reaches timeToEnable.
     */
    private void showDialog(BookingDetailResponse booking) {
        this.booking = booking;
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.unicast_outstation_intrip_dialog, null);

        acceptButton = (TextView) dialogView.findViewById(R.id.booking_detail_accept);
        cancelButton = (TextView) dialogView.findViewById(R.id.booking_detail_cancel);

        acceptButton.setOnClickListener(this);
        acceptButton.setEnabled(false);
        cancelButton.setOnClickListener(this);

        dialog = new Dialog(activity, R.style.TopSheet);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);

        bindViews();
    }

    /**
     * Shows the scheduled pickup time in 12-hour form such as 07:30 PM. The scheduled time is
     * treated as seconds and multiplied by 1000 before formatting; negative times and empty
     * results leave the text unchanged.
     */
    private void showPickupTime() {
        if (booking == null) {
            return;
        }
        if (booking.getPickUpLoc() != null && booking.getPickUpLoc().getScheduledTime() >= 0L) {
            long scheduledTime = booking.getPickUpLoc().getScheduledTime();
            String formattedTime = CommonUtility.formatTimestamp(scheduledTime * 1000, "hh:mm a");
            if (!TextUtils.isEmpty(formattedTime)) {
                pickupTimeText.setText(formattedTime);
            }
        }
    }

    /**
     * Stops the alert and the countdown before sending, so an accept in progress can no longer be
     * auto-rejected.
     */
    private void onAcceptClicked() {
            ToneManager.getInstance().removeTone();
            handler.removeCallbacks(countdownTask);
            sendAcceptRequest();
    }

    /**
     * Builds the accept request with the booking id, allotment type, current driver state and last
     * known location. When a request can be sent, it shows a blocking progress view and sends it;
     * the reply comes back through onResponseSuccess or onResponseFailure. Otherwise both buttons
     * are re-enabled and a toast explains the problem.
     */
    private void sendAcceptRequest() {
        SoftAllotmentBookingAcceptRequest request = new SoftAllotmentBookingAcceptRequest(activity);
        if (booking != null) {
            timeTaken = booking.getTimeToLive() - timeToLive;
            request.bookingId = booking.getBookingId();
            if (booking.getAllotmentType() != null) {
                request.allotmentType = booking.getAllotmentType();
            }
            request.serviceType = "outstation";
            request.status = DriverStateMachine.getInstance().getCurrentState();

            com.lorvinor.oladriver.communication.response.OlaLocation lastLocation = DistanceCalculator.getLastOlaLocation(activity);

            // Location fields stay unset when no last location is known.
            if (lastLocation != null) {
                request.latitude = lastLocation.getLatitude();
                request.longitude = lastLocation.getLongitude();
                request.accuracy = (double) lastLocation.getAccuracy();
            }
            request.unicast_type = "auto_reject";
            if (CommonUtility.canSendRequest(activity)) {
                showProgress();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                VolleyRequest v = new VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(new SoftAllotmentBookingDetailResponse())
                        .setHeaders(headers)
                        .setRequestId(hashCode())
                        .build();
                new VolleyCommunicationService(v);
            } else {
                acceptButton.setEnabled(true);
                cancelButton.setEnabled(true);
                Context context = OlaApplication.getContext();
                // The toast reports a lost connection while a session is active, and an
                // authentication error otherwise.
                String errorMessage = CommonUtility.hasActiveSession() ? context.getString(R.string.error_internet_connection) : context.getString(R.string.authentication_error);
                Toast errorToast = ToastFactory.makeToast(OlaApplication.getBaseAppContext(),
                        errorMessage, Toast.LENGTH_SHORT, 180);
                errorToast.show();
            }
        } else {
            acceptButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
    }

    /**
     * Both buttons are disabled at once so a double tap cannot send two requests or both an accept
     * and a reject.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.booking_detail_accept:
                CommonUtility.logBookingDialogueInfo("OutstationIntripBooking", "yes", booking);
                acceptButton.setEnabled(false);
                cancelButton.setEnabled(false);
                onAcceptClicked();
                break;
            // The reject path stops the tone and countdown first, so a tick cannot auto-reject the
            // same booking while this reject is being sent.
            case R.id.booking_detail_cancel:
                CommonUtility.logBookingDialogueInfo("OutstationIntripBooking", "no", booking);
                acceptButton.setEnabled(false);
                cancelButton.setEnabled(false);
                ToneManager.getInstance().removeTone();
                handler.removeCallbacks(countdownTask);
                rejectBooking("outstation", "driver");
                break;
        }
    }

    /**
     * Resets per-booking state so the same instance can show a new booking. Clearing shown and
     * tones makes the next onShow build and play a fresh playlist.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        DriverStateMachine.getInstance().removeResponseListener(this);
        handler.removeCallbacks(countdownTask);
        booking = null;
        shown = false;
        tones.clear();
        played = false;
        message = null;
        transitionDone = false;
    }

    /**
     * For request type 61 it shows an error toast, unless the activity is finishing, then
     * dismisses the dialog and hides the progress view. Other request types are ignored.
     */
    @Override
    public void onResponseFailure(int requestType, int errorType, Object error) {
        switch (requestType) {
            case 61:
                if(!activity.isFinishing()) {
                    Toast errorToast = ToastFactory.makeToast(OlaApplication.getBaseAppContext(),
                            OlaApplication.getContext().getString(R.string.error_intrip_booking_accept),
                            Toast.LENGTH_SHORT, 180);
                    errorToast.show();
                }
                dismissDialog("accept failure");
                hideProgress();
                break;
        }
    }

    @Override
    public void onResponseProgress(int requestType, Object progress) {

    }

    /**
     * For request type 61 it dismisses the dialog, hides the progress view and logs the
     * acceptance. Other request types are ignored.
     */
    @Override
    public void onResponseSuccess(int requestType, Object result) {
        switch (requestType) {
            case 61:
                dismissDialog("driver accept");
                hideProgress();
                logEvent("intrip - booking accepted", "driver_app");
                break;
        }
    }

    /**
     * Registers for network replies and, on the first show of a booking, builds the tones and
     * reads the repeat count and reveal time. The voice playlist plays after 5 seconds only when
     * the list is non-empty, every required clip exists and outstation sound is enabled. Otherwise
     * the list is cleared and a playlist with no voice clips is queued with a 15-second delay,
     * while the pulse still starts.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        DriverStateMachine.getInstance().addResponseListener(this);
        if (!shown) {
            buildTones();
            playedCount = AppPreferences.getInstance().getIntripOutstationAudioToneCount();
            timeToAccept = AppPreferences.getInstance().getIntripOutstationBookingTtl();
            if (!tones.isEmpty() && checkTonesExist() && AppPreferences.getInstance().isOutstationSoundEnabled()) {
                played = true;
                playPlaylist(5000L);
            } else {
                played = false;
                if (tones != null) {
                    tones.clear();
                }
                playPlaylist(15000L);
            }
            shown = true;
        }
    }

    /**
     * Shows a booking only when it has an id, the activity is alive, no dialog is up, and a stored
     * pending id exists that differs from this booking's id. Bookings that pass are logged as not
     * shown when their time to live is 0 or less, or not above time to enable. For example, a time
     * to live of 10 with time to enable 10 is rejected.
     */
    public void showBooking(BookingDetailResponse bookingDetails) {
        String pendingBookingId = BookingPreferences.getInstance().getBookingId();
        if (bookingDetails != null
                && !TextUtils.isEmpty(bookingDetails.getBookingId()) && !activity.isFinishing() && !isDialogShowing() &&
                !TextUtils.isEmpty(pendingBookingId) && !pendingBookingId.equals(bookingDetails.getBookingId())) {
            if (bookingDetails.getTimeToLive() <= 0) {
                CommonUtility.logIntripBookingStatus(bookingDetails.getSource(), bookingDetails, "not shown", "invalid time to live", null);
            } else if (bookingDetails.getTimeToLive() <= bookingDetails.getTimeToEnable()) {
                CommonUtility.logIntripBookingStatus(bookingDetails.getSource(), bookingDetails, "not shown", "time to live not greater than time to enable", null);
            } else {
                showDialog(bookingDetails);
                BookingPreferences.getInstance().addPendingBookingDetail(bookingDetails.getBookingId());
                // These window flags let the booking appear over the lock screen and wake the
                // display.
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                if (getDialog() != null) {
                    getDialog().show();
                }
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isDialogShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reveals the hidden detail rows and the action buttons on the UI thread, only if the dialog
     * is still up and the activity is alive.
     */
    private void showTransitionUi() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!activity.isFinishing() && isDialogShowing()) {
                    bottomProgressLayout.setVisibility(View.GONE);
                    linearItem.setVisibility(View.VISIBLE);
                    details3Layout.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Per-second tick that reposts itself while the dialog is showing. It stops once dismissDialog
     * clears the dialog, because the next tick then finds nothing showing. Its counter starts at 0
     * for each new task, so each booking counts from zero.
     */
    class CountdownTask implements Runnable {
        int secondsCountDown;

        @Override
        public void run() {
            if(!activity.isFinishing() && isDialogShowing()) {
                if (timeToLive > 0) {
                    timeToLive--;
                }

                progressBar.setProgress(totalTime - timeToLive);
                timerText.setText("" + timeToLive);

                // The reveal fires on the first tick whose counter reaches timeToAccept; with
                // timeToAccept 0 it fires on the first tick.
                if (secondsCountDown >= timeToAccept && !transitionDone) {
                    transitionDone = true;
                    showTransitionUi();
                }

                // Example: with a time to live of 3, ticks leave 2, 1 and then 0, and that third
                // tick auto-rejects. The tick it reposts finds the dialog gone and stops.
                if (timeToLive == 0) {
                    ToneManager.getInstance().removeTone();
                    if (booking != null) {
                        rejectBooking("outstation", "auto reject");
                    }
                } else if (secondsCountDown == timeToEnable) {
                    acceptButton.setEnabled(true);
                }
                secondsCountDown++;
                handler.postDelayed(countdownTask, tickDelay);
            }
        }
    }

    /**
     * Assumes the host activity is a BaseActivity; the blocking progress view stays until a reply
     * calls hideProgress.
     */
    private void showProgress() {
        ((BaseActivity) activity).showProgress(OlaApplication.getContext().getString(R.string.please_wait),
                false);
    }

    private void hideProgress() {
        ((BaseActivity) activity).hideProgress();
    }
}
