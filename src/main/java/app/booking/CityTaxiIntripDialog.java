/*
 * Presents one in-trip booking offer at a time as a full-screen, non-cancelable top sheet where
 * the driver can accept or pass before a countdown ends. checkAndShowBooking stores the booking
 * and calls showDialog, which reuses or inflates the layout, binds every section and hands the
 * view to DialogManager under a fixed tag. When the sheet shows, it adds a map, registers with
 * DriverStateMachine, plays a tone and starts the countdown. Accepting sends a request and waits
 * for the response callbacks; passing or a timer finish sends a reject request; both paths end in
 * closeBooking, which dismisses by tag and clears stored booking data. The dismiss listener
 * unregisters, stops the timer and nulls bookingDetail, and that null is what lets the next
 * booking through.
 */
package app.booking;

import app.config2.DriverStateMachine;
import app.dialog.DialogFragmentBase;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.location3.DistanceCalculator;
import app.navigation.ui.PickupMapFragment;
import app.navigation.ui.RouteMapFragment;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.ui.DisplayUtils;
import app.util.AppCountdownTimer;
import app.util.CommonUtility;
import app.util.Logger2;
import app.util.ToastFactory;
import audio.tone.MediaTone;
import audio.tone.ToneManager;
import motivator.MotivatorHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.lorvinor.oladriver.activity.BookingDisplayActivity;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingAcceptRequest;
import com.lorvinor.oladriver.communication.request.SoftAllotmentBookingRejectRequest;
import com.lorvinor.oladriver.communication.response.BookingAcceptFailureData;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingDetailResponse;
import com.lorvinor.oladriver.communication.response.SoftAllotmentBookingRejectResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves one activity and holds at most one booking; bookingDetail being non-null
 * marks a booking as in progress, and the listener callbacks below act on that booking.
 */
public class CityTaxiIntripDialog implements DriverStateMachine.ResponseListener, BookingEventListener {

    private static final String logTag = Logger2.buildTag("IntripUCAR");
    /**
     * Set only in checkAndShowBooking and cleared only in the dismiss listener; most bind methods
     * dereference it without a null check, so it must be set before showDialog runs.
     */
    private BookingDetailResponse bookingDetail;
    private AppCountdownTimer countDownTimer;
    /**
     * Whole seconds left on the countdown, truncated on each tick and forced to 0 on finish;
     * rejectBooking uses it to work out time taken.
     */
    private long secondsLeft;
    /**
     * Filled at accept time from wall-clock time and at reject time from the countdown; reports
     * clamp negative values to 0.
     */
    private long timeTakenSeconds;
    /**
     * Milliseconds left on the booking when the countdown starts, which is the full time-to-live
     * minus the time already spent before the sheet showed.
     */
    private long timeToLiveMillis;
    private View dialogView;
    private LinearLayout pickUpDetailLayout, dropDetailLayout;
    private TextView pickUpAddressView, dropAddressView;
    /**
     * Cached by the pickup and drop bind methods so that reportShown can log the same text the
     * driver saw.
     */
    private String pickUpAddress, dropAddress;
    private ProgressBar timerProgress;
    private RouteMapFragment liveMapFragment;

    /**
     * Returned by DialogManager.show; onCreated, onDestroyed and onResumed dereference it without
     * a null check, so they assume showDialog has already run.
     */
    private DialogFragmentBase bottomSheetFragment;
    private RelativeLayout passLayout, acceptLayout;

    private final int motivatorLimit = 3;
    private BaseActivity activity;

    /**
     * Public constructor.
     *
     * @param activity Activity within whose context this dialog is shown.
     */
    public CityTaxiIntripDialog(Activity activity) {
        Logger2.logInfo("DebugIntrip", "InDialog");
        // The cast makes BaseActivity a hard requirement: passing any other Activity throws
        // ClassCastException here.
        this.activity = (BaseActivity) activity;
    }

    /**
     * Logs the final "shown" outcome with the given status, but only when the booking carries a
     * non-empty source; a negative time taken is reported as 0.
     */
    private void reportShown(String status) {
        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getSource())) {
            CommonUtility.logIntripBookingStatus(bookingDetail.getSource(),
                    bookingDetail, "shown", status,
                    pickUpAddress,
                    dropAddress,
                    null, null,
                    String.valueOf(timeTakenSeconds < 0 ? 0 : timeTakenSeconds));
        }
    }

    /**
     * Skipped unless a booking id exists; with a null display the message reads, for example, "id
     * = B1, crn = NA, timeTaken = 12".
     */
    private void reportBookingEvent(final String status, final String extra) {
        if (bookingDetail != null && !TextUtils.isEmpty(bookingDetail.getBookingId())) {
            CommonUtility.logBookingNotification(status,
                    "id = " + bookingDetail.getBookingId() + ", crn = " +
                            (bookingDetail.getDisplay() == null ? "NA" : bookingDetail.getDisplay().crn) +
                            ", timeTaken = " + (timeTakenSeconds < 0 ? 0 : timeTakenSeconds), extra);
        }
    }

    /**
     * Sends a reject for the current booking and then always closes the sheet, even when no
     * booking is held and no request was built.
     */
    private void rejectBooking(String car_id, final String trigger) {
        SoftAllotmentBookingRejectRequest req = new SoftAllotmentBookingRejectRequest(activity);
        if (bookingDetail != null) {
            // Time taken is the booking's time-to-live in seconds minus the seconds left, e.g. 30
            // - 18 = 12.
            timeTakenSeconds = bookingDetail.getTimeToLive() - secondsLeft;
            req.bookingId = bookingDetail.getBookingId();
            req.serviceType = car_id;
            req.rejectType = trigger;
            if (bookingDetail.getAllotmentType() != null) {
                req.allotmentType = bookingDetail.getAllotmentType();
            }
            req.unicastType = "auto_reject";
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The built request is handed to a new service instance and no reference is kept; any
            // result of the reject is not handled in this class.
            new VolleyCommunicationService(new VolleyRequest.Builder()
                    .setRequestModel(req).setResponseModel(new SoftAllotmentBookingRejectResponse())
                    .setHeaders(headers).setRequestId(hashCode()).build());
        }
        // Only the trigger "driver" is logged as a driver reject; every other trigger, including
        // "auto" from the timer, closes as "auto rejected".
        if ("driver".equals(trigger)) {
            closeBooking("driver reject");
        } else {
            closeBooking("auto rejected");
        }
    }

    /**
     * Looks up the two action areas and the timer bar and wires the clicks; each handler disables
     * both buttons first so that a second tap cannot send a duplicate accept or reject.
     */
    private void bindButtons(View dialogView) {
        passLayout = (RelativeLayout) dialogView.findViewById(R.id.pass_layout);
        acceptLayout = (RelativeLayout) dialogView.findViewById(R.id.accept_layout);
        timerProgress = (ProgressBar) dialogView.findViewById(R.id.progress_timer);


        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtility.logBookingDialogueInfo("CityTaxyInTripARBooking", "pass", bookingDetail);
                passLayout.setEnabled(false);
                acceptLayout.setEnabled(false);
                // The alert tone is stopped before the network call so it does not keep playing
                // while the sheet closes.
                ToneManager.getInstance().removeTone();
                rejectBooking("p2p", "driver");
            }
        });

        acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtility.logBookingDialogueInfo("CityTaxyInTripARBooking", "yes", bookingDetail);
                passLayout.setEnabled(false);
                acceptLayout.setEnabled(false);
                ToneManager.getInstance().removeTone();
                // The buttons stay disabled here; acceptBooking or a failure response re-enables
                // them when the request cannot go ahead.
                acceptBooking();
            }
        });
    }

    /**
     * Visibility depends on the raw car category being non-empty, while the text shown is the
     * category's display name.
     */
    private void bindCategory(View dialogView) {
        TextView carCategoryView = (TextView) dialogView.findViewById(R.id.category_text);
        if (bookingDetail != null && bookingDetail.getService() != null &&
                !TextUtils.isEmpty(bookingDetail.getService().getCarCategory())) {
            carCategoryView.setVisibility(View.VISIBLE);
            carCategoryView.setText(bookingDetail.getService().getCategoryDisplayName());
        } else {
            carCategoryView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the drop address with a fallback chain: the display address first, then the
     * config-listed fields joined with ", ", then the plain address, and finally "NA". The section
     * is hidden when the config is missing, drop is disabled, or there is no drop location.
     */
    private void bindDropLocation(View dialogView) {
        dropDetailLayout = (LinearLayout) dialogView.findViewById(R.id.drop_detail_layout);
        if (bookingDetail.getConfig() != null && bookingDetail.getConfig().isDropLocationEnabled()) {
            if (bookingDetail.getDropLoc() != null) {
                StringBuilder location = new StringBuilder();
                if (!TextUtils.isEmpty(bookingDetail.getDropLoc().getDisplayAddress())) {
                    location.append(bookingDetail.getDropLoc().getDisplayAddress());
                }
                // The configured key list is consulted only when the display address is empty, so
                // a display address always wins over the listed fields.
                if (bookingDetail.getConfig().getShowDropLoc() != null && TextUtils.isEmpty(location.toString())) {
                    ArrayList<String> keys = bookingDetail.getConfig().getShowDropLoc();
                    if (keys != null) {
                        for (int i = 0; i < keys.size(); i++) {
                            // Empty or null field values are skipped, so separators never double
                            // up; e.g. keys [subLocality, locality] with values "Sector 5" and ""
                            // give just "Sector 5".
                            if (!TextUtils.isEmpty(getAddressField(keys.get(i), bookingDetail.getDropLoc()))) {
                                if (TextUtils.isEmpty(location.toString())) {
                                    location.append(getAddressField(keys.get(i), bookingDetail.getDropLoc()));
                                } else {
                                    location.append(", ").append(getAddressField(keys.get(i), bookingDetail.getDropLoc()));
                                }
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(location.toString()) && !TextUtils.isEmpty(bookingDetail.getDropLoc().getAddress())) {
                    location.append(bookingDetail.getDropLoc().getAddress());
                }
                if (TextUtils.isEmpty(location.toString())) {
                    location.append("NA");
                }
                dropDetailLayout.setVisibility(View.VISIBLE);
                dropAddressView = (TextView) dialogView.findViewById(R.id.drop_address);
                dropAddressView.setText(location.toString());
                // Cached only when the section is shown, for use in the "shown" report.
                dropAddress = location.toString();
            } else {
                dropDetailLayout.setVisibility(View.GONE);
            }
        } else {
            dropDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds secondary motivator views for keys listed in the config, in config order, when both the
     * motivator map and that list exist.
     */
    private void bindMotivators(View dialogView) {

        if (bookingDetail.getMotivators() != null && bookingDetail.getConfig() != null && bookingDetail.getConfig().getShowMotivators() != null) {
            Map<String, String> attr = bookingDetail.getMotivators();
            ArrayList<String> showMotivatorsList = bookingDetail.getConfig().getShowMotivators();
            Logger2.logVerbose(logTag, "motivators : " + attr.toString());
            Logger2.logVerbose(logTag, "show motivators : " + showMotivatorsList.toString());
            // The size is capped at 4 and the loop starts at index 1, so index 0 is never shown
            // and at most three entries are tried; a list of 6 gives indices 1, 2 and 3.
            int size = showMotivatorsList.size() < 4 ? showMotivatorsList.size() : 4;
            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.motivator_layout);
            Logger2.logVerbose(logTag, "Size = " + size);
            int i = 1;
            int j = 0;
            for (; i < size; i++) {
                String key = showMotivatorsList.get(i);
                // A key is used only if it is non-empty and the motivator map holds a non-empty
                // value for it.
                if (!TextUtils.isEmpty(key) && attr.containsKey(key) && !TextUtils.isEmpty(attr.get(key))) {
                    Logger2.logVerbose(logTag, "motivator to show = " + key);
                    View item = MotivatorHelper.createSecondaryMotivatorView(activity, key, bookingDetail);
                    if (item == null) {
                        Logger2.logVerbose(logTag, "view null");
                    } else {
                        View divider;
                        divider = MotivatorHelper.createDividerView(activity);
                        // The container becomes visible only once a real item exists; the dismiss
                        // listener clears its children so that reusing the view does not pile up
                        // old motivators.
                        linearLayout.setVisibility(View.VISIBLE);
                        Logger2.logVerbose(logTag, "index = " + showMotivatorsList.indexOf(key));
                        // j counts the items already added, so a divider goes before every added
                        // item except the first, and items never start or end with a divider.
                        if ((j > 0) && (j < size)) {
                            Logger2.logVerbose(logTag, "divider added");
                            linearLayout.addView(divider);
                        }
                        j++;
                        Logger2.logVerbose(logTag, "item added");
                        linearLayout.addView(item);
                    }
                }
            }
        } else {
            Logger2.logVerbose(logTag, "No motivators to show");
        }
    }

    /**
     * Uses the same fallback chain as the drop section, but with "-" as the final placeholder
     * instead of "NA".
     */
    private void bindPickUpLocation(View dialogView) {
        pickUpDetailLayout = (LinearLayout) dialogView.findViewById(R.id.pickup_detail_layout);
        if (bookingDetail.getConfig() != null && bookingDetail.getConfig().isPickUpLocationEnabled()) {
            if (bookingDetail.getPickUpLoc() != null) {
                StringBuilder location = new StringBuilder();
                if (!TextUtils.isEmpty(bookingDetail.getPickUpLoc().getDisplayAddress())) {
                    location.append(bookingDetail.getPickUpLoc().getDisplayAddress());
                }
                // As with drop, the configured fields are joined only when the display address is
                // empty.
                if (bookingDetail.getConfig().getShowPickUpLoc() != null && TextUtils.isEmpty(location.toString())) {
                    ArrayList<String> keys = bookingDetail.getConfig().getShowPickUpLoc();
                    if (keys != null) {
                        for (int i = 0; i < keys.size(); i++) {
                            if (!TextUtils.isEmpty(getAddressField(keys.get(i), bookingDetail.getPickUpLoc()))) {
                                if (TextUtils.isEmpty(location.toString())) {
                                    location.append(getAddressField(keys.get(i), bookingDetail.getPickUpLoc()));
                                } else {
                                    location.append(", ").append(getAddressField(keys.get(i), bookingDetail.getPickUpLoc()));
                                }
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(location.toString()) && !TextUtils.isEmpty(bookingDetail.getPickUpLoc().getAddress())) {
                    location.append(bookingDetail.getPickUpLoc().getAddress());
                }
                if (TextUtils.isEmpty(location.toString())) {
                    location.append("-");
                }
                pickUpDetailLayout.setVisibility(View.VISIBLE);
                pickUpAddressView = (TextView) dialogView.findViewById(R.id.pickup_address);
                pickUpAddressView.setText(location.toString());
                // Cached for reportShown; the value is left as it was when the section is hidden.
                pickUpAddress = location.toString();
            } else {
                pickUpDetailLayout.setVisibility(View.GONE);
            }
        } else {
            pickUpDetailLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the accept request when CommonUtility.canSendRequest allows it; otherwise it shows an
     * error toast and re-enables both buttons so the driver can try again.
     */
    private void acceptBooking() {
        if (CommonUtility.canSendRequest(activity)) {
            SoftAllotmentBookingAcceptRequest request = new SoftAllotmentBookingAcceptRequest(activity);
            if (bookingDetail != null) {
                // The countdown is paused while waiting for the answer so the timer cannot run out
                // and auto-reject mid-request; the failure path resumes or keeps it paused
                // depending on the response.
                countDownTimer.pause();
                // Measured from the stored device receive time, in whole seconds; e.g. 7,500 ms
                // elapsed gives 7.
                timeTakenSeconds = (System.currentTimeMillis() - BookingPreferences.getInstance().getDeviceBookingReceivedTime()) / 1000L;
                request.bookingId = bookingDetail.getBookingId();
                if (bookingDetail.getAllotmentType() != null) {
                    request.allotmentType = bookingDetail.getAllotmentType();
                }
                if (bookingDetail.getServiceType() != null) {
                    request.serviceType = bookingDetail.getServiceType();
                }
                // The driver's current state from the state machine is sent along with the
                // request.
                request.status = DriverStateMachine.getInstance().getCurrentState();
                OlaLocation olaLocation = DistanceCalculator.getLastOlaLocation(activity);
                // The position fields are filled only when a last known location exists, and are
                // left unset otherwise.
                if (olaLocation != null) {
                    request.latitude = olaLocation.getLatitude();
                    request.longitude = olaLocation.getLongitude();
                    request.accuracy = (double) olaLocation.getAccuracy();
                }
                request.unicast_type = "auto_reject";
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                new VolleyCommunicationService(new VolleyRequest.Builder()
                        .setRequestModel(request).setResponseModel(new SoftAllotmentBookingDetailResponse())
                        .setHeaders(headers).setRequestId(hashCode()).build());
                // Also stops the tone; the progress UI is hidden again in both response callbacks.
                showPleaseWait();
            } else {
                acceptLayout.setEnabled(true);
                passLayout.setEnabled(true);
            }
        } else {
            String message;
            // The message depends on whether a session is active: with one, a connection error is
            // shown; without one, an authentication error.
            if (CommonUtility.hasActiveSession()) {
                message = OlaApplication.getContext().getString(R.string.error_internet_connection);
            } else {
                message = OlaApplication.getContext().getString(R.string.authentication_error);
            }
            ToastFactory.makeToast(OlaApplication.getBaseAppContext(), message, Toast.LENGTH_SHORT, 180).show();
            acceptLayout.setEnabled(true);
            passLayout.setEnabled(true);
        }
    }

    /**
     * Reuses one layout across bookings. A view can have only one parent, so a view left attached
     * from an earlier sheet is detached before it is handed over again.
     */
    private void showDialog() {
        if (dialogView != null) {
            Logger2.logVerbose(logTag, "view not null");
            ViewGroup parent = (ViewGroup) dialogView.getParent();
            if (parent != null) {
                Logger2.logVerbose(logTag, "parent not null - removed");
                parent.removeView(dialogView);
            }
        }

        // Inflation happens only on first use; if no inflater is available the method returns and
        // nothing is shown.
        if (dialogView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                dialogView = inflater.inflate(R.layout.booking_uc_ar_citytaxi, null, false);
                Logger2.logVerbose(logTag, " inflated");
            } else {
                Logger2.logVerbose(logTag, " inflater null");
                return;
            }

        }
        bindViews(dialogView);
        // Re-enabled here because the click handlers left them disabled after the previous
        // booking.
        acceptLayout.setEnabled(true);
        passLayout.setEnabled(true);
        // The tag passed here is also what closeBooking dismisses by and what isDialogShowing
        // checks; because the sheet is not cancelable, only code paths in this class close it.
        bottomSheetFragment = DialogManager.getInstance()
                .show(MediaDialogFragment.newBuilder(activity, activity.getSupportFragmentManager())
                        .setCustomView(dialogView)
                        .setStyle("TOPSHEET")
                        .setTag("CITYTAXI_AR_INTRIP_BOOKING")
                        .setSubtitle("fyi")
                        .setPriority(15)
                        .setCancelable(false)
                        .setFullScreen(true)
                        .setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The map is added only after the sheet is shown, because both map
                                // helpers require the sheet fragment to be attached; the driver
                                // flag picks the live route map over the pickup map.
                                if (bookingDetail != null && BookingDisplayActivity.isLocationValid(bookingDetail.getPickUpLoc())) {
                                    if (AppPreferences.getInstance().isDriverFlagH()) {
                                        showLiveMap(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(), getCenterOffset(), true, R.drawable.pickup_map_marker);
                                    } else {
                                        showMapFragment(bookingDetail.getPickUpLoc().getLatitude(), bookingDetail.getPickUpLoc().getLongitude(), getCenterOffset(), true, R.drawable.pickup_map_marker);
                                    }
                                }

                                // Response listening, the tone and the countdown all start only
                                // once the sheet is actually visible, so time spent before display
                                // is absorbed by startCountdown's offset.
                                DriverStateMachine.getInstance().addResponseListener(CityTaxiIntripDialog.this);
                                ToneManager.getInstance().addTone(new MediaTone.Builder()
                                        .setResourceId(CommonUtility.getPulseRawResId())
                                        .setLooping(false)
                                        .setAdjustVolume(true)
                                        .setRequestFocus(true)
                                        .setVolume(CommonUtility.getDefaultSearchRadius()));
                                startCountdown();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Undoes the on-show setup. Nulling bookingDetail lets
                                // checkAndShowBooking accept the next booking, and removing the
                                // map child fragment stops the next show from reusing a map built
                                // for this booking.
                                DriverStateMachine.getInstance().removeResponseListener(CityTaxiIntripDialog.this);
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                bookingDetail = null;
                                if (dialogView != null) {
                                    LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.motivator_layout);
                                    if (linearLayout != null) {
                                        linearLayout.removeAllViews();
                                    }
                                }
                                Logger2.logVerbose(getTag(), "check");
                                if (bottomSheetFragment != null && bottomSheetFragment.isAdded() && bottomSheetFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment_view) != null) {
                                    Logger2.logVerbose(getTag(), "check");
                                    FragmentTransaction transaction = bottomSheetFragment.getChildFragmentManager().beginTransaction();
                                    transaction.remove(bottomSheetFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment_view));
                                    transaction.commitAllowingStateLoss();
                                }
                            }
                        }));

    }

    /**
     * Stops the alert tone, then shows the activity's progress indicator with the "please wait"
     * text.
     */
    private void showPleaseWait() {
        ToneManager.getInstance().removeTone();
        activity.showProgress(OlaApplication.getContext().getString(R.string.please_wait), false);
    }

    /**
     * Runs the countdown for whatever part of the booking's time-to-live is left and drives the
     * progress bar, which fills over the full time-to-live rather than just the remaining part.
     */
    private void startCountdown() {
        long timeToLive = bookingDetail.getTimeToLive() * 1000L;
        long bookingReceivedTime = 0;
        // If reading the receive time throws, it stays 0, so the difference is the whole current
        // epoch time and the booking is closed at once.
        try {
            bookingReceivedTime = BookingPreferences.getInstance().getDeviceBookingReceivedTime();
        } catch (Exception e) {
        }
        long difference = System.currentTimeMillis() - bookingReceivedTime;
        // A booking already past its time is closed locally as "auto rejected" without sending a
        // reject request; e.g. a TTL of 30 s received 12 s ago leaves 18,000 ms.
        if (difference >= timeToLive) {
            closeBooking("auto rejected");
            return;
        } else {
            timeToLiveMillis = timeToLive - difference;
        }
        // If the layout has no timer bar, a detached bar is created so the tick code still has
        // something to update.
        if (timerProgress == null) {
            timerProgress = new ProgressBar(activity);
        }
        timerProgress.setProgress(0);
        timerProgress.setMax(10000);
        timerProgress.setRotation(180);
        // onFinish stops the tone and sends an automatic reject; closeBooking cancels this timer,
        // so a closed booking never reaches onFinish.
        countDownTimer = new AppCountdownTimer(timeToLiveMillis, 1) {
            @Override
            public void onFinish() {
                secondsLeft = 0;
                activity.onBookingTimerFinished();
                ToneManager.getInstance().removeTone();
                rejectBooking("p2p", "auto");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds; 17,999 ms left gives 17.
                secondsLeft = (int) (millisUntilFinished / 1000L);
                // Progress is elapsed time over the full TTL, scaled to 10,000; with a TTL of
                // 30,000 ms and 18,000 ms left it starts at 4,000, so the bar already shows the
                // time lost before display.
                int timer = (int) ((timeToLive - millisUntilFinished) * 10000 / timeToLive);
                timerProgress.setProgress(timer);
            }
        };
        countDownTimer.start();
    }

    /**
     * Reuses a pickup map already in the container or adds a new one built from this booking, then
     * asks it to show the pickup marker; nothing happens when the sheet is not attached.
     */
    private void showMapFragment(double latitude, double longitude, int centerOffset, boolean isCityFlow, int iconRes) {
        if (bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
            PickupMapFragment mapFragment = (PickupMapFragment) (bottomSheetFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment_view));
            if (mapFragment == null) {
                mapFragment = PickupMapFragment.newInstance(latitude, longitude, centerOffset, isCityFlow, iconRes, 2, bookingDetail);
                bottomSheetFragment.getChildFragmentManager().beginTransaction().add(R.id.map_fragment_view, mapFragment).commitAllowingStateLoss();
            }
            mapFragment.showPickupMarker();
        }
    }

    /**
     * Same reuse-or-add pattern as showMapFragment, but with a route map whose reference is also
     * kept in liveMapFragment.
     */
    private void showLiveMap(double latitude, double longitude, int centerOffset, boolean isCityFlow, int iconRes) {
        if (bottomSheetFragment != null && bottomSheetFragment.isAdded()) {
            liveMapFragment = (RouteMapFragment) (bottomSheetFragment.getChildFragmentManager().findFragmentById(R.id.map_fragment_view));
            if (liveMapFragment == null) {
                liveMapFragment = RouteMapFragment.newInstance(latitude, longitude, centerOffset, isCityFlow, iconRes, 2, bookingDetail);
                bottomSheetFragment.getChildFragmentManager().beginTransaction().add(R.id.map_fragment_view, liveMapFragment).commitAllowingStateLoss();
            }
            liveMapFragment.showRouteMarker();
        }
    }

    /**
     * Common exit for accept, reject and timeout: it dismisses the sheet by tag, logs the outcome,
     * and clears the stored in-trip booking details, source and receive time.
     */
    private void closeBooking(String bookingStatus) {
        final DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.dismissByTag("CITYTAXI_AR_INTRIP_BOOKING");
        reportShown(bookingStatus);
        ToneManager.getInstance().removeTone();
        BookingPreferences.getInstance().setIntripBookingDetails(null);
        BookingPreferences.getInstance().setDeviceBookingReceivedTime(0L);
        BookingPreferences.getInstance().setIntripBookingSource(null);
        // Cancelling here keeps the timer from later firing onFinish and sending a reject after
        // the booking has already closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Return the corresponding location field value as per JSON key.
     *
     * @param key - JSON key in which we need address in booking
     * @return address
     */
    private String getAddressField(String key, com.lorvinor.oladriver.communication.response.OlaLocation pickUpLoc) {
        String address = "";
        // Unknown keys fall through to the default and return ""; a null key would throw
        // NullPointerException, because a switch on a String dereferences it. A getter may return
        // null, which callers handle through TextUtils.isEmpty.
        switch (key) {
            case "address3":
                address = pickUpLoc.getAddress3();
                break;
            case "address":
                address = pickUpLoc.getAddress();
                break;
            case "subLocality":
                address = pickUpLoc.getSubLocality();
                break;
            case "locality":
                address = pickUpLoc.getLocality();
                break;
            default:
                break;
        }
        return address;
    }

    /**
     * The pickup and drop binds also cache the address strings used in reports; the buttons are
     * bound last, after the booking data sections.
     */
    private void bindViews(View dialog) {
        bindCategory(dialog);
        bindPickUpLocation(dialog);
        bindDropLocation(dialog);
        bindMotivators(dialog);
        bindButtons(dialog);
    }

    /**
     * Used to check if this dialog is being displayed.
     *
     * @return true if dialog is showing else false.
     */
    public boolean isDialogShowing() {
        final DialogManager dialogManager = DialogManager.getInstance();
        // Returns false whenever another dialog is current, even if this sheet still exists
        // underneath it.
        return dialogManager.isShowing() && "CITYTAXI_AR_INTRIP_BOOKING".equals(dialogManager.getCurrentTag());
    }

    @Override
    public void onCreated() {

        // Re-enables both actions only while the activity is alive and the sheet is attached.
        if (!activity.isFinishing() && bottomSheetFragment.isAdded()) {
            acceptLayout.setEnabled(true);
            passLayout.setEnabled(true);
        }
    }

    @Override
    public void onDestroyed() {
        // Under the same guard, this callback starts an accept request through acceptBooking.
        if (!activity.isFinishing() && bottomSheetFragment.isAdded()) {
            acceptBooking();
        }
    }

    @Override
    public void onResumed() {
        if (!activity.isFinishing() && bottomSheetFragment.isAdded()) {
            // Closes the booking as "auto rejected" through closeBooking alone, which sends no
            // reject request, and stops the tone.
            closeBooking("auto rejected");
            ToneManager.getInstance().removeTone();
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, Object response) {
        // Only request code 61 is acted on; any other code is ignored.
        switch (requestCode) {
            case 61:
                //Booking accepted successfully
                closeBooking("driver accept");
                dismissProgress();
                reportBookingEvent("intrip - booking accepted", "driver_app");
                break;
        }
    }

    @Override
    public void onResponseProgress(int requestCode, Object response) {

    }

    @Override
    public void onResponseFailure(int requestCode, int failureCode, Object response) {
        // Only code 61 is handled, and nothing happens when the activity is finishing; the
        // response object is cast to the failure data type.
        switch (requestCode) {
            case 61:
                final BookingAcceptFailureData data = (BookingAcceptFailureData) response;
                if (!activity.isFinishing()) {
                    dismissProgress();
                    if (data != null) {
                        // On a retryable failure the countdown resumes and the activity shows a
                        // retry prompt; otherwise the timer stays paused and the activity gets a
                        // failure dialog with this instance passed in.
                        if (data.getShouldRetry()) {
                            //Continue the countdown.
                            countDownTimer.resume();
                            activity.showBookingAcceptRetry(data);
                        } else {
                            //Pause the countdown.
                            countDownTimer.pause();
                            activity.showAcceptFailureDialog(data, this);
                        }
                    } else {
                        // With no failure data, a generic error toast is shown, the countdown
                        // resumes and both buttons are re-enabled so the driver can act again.
                        ToastFactory.makeToast(OlaApplication.getBaseAppContext(), OlaApplication.getContext().getString(R.string.error_intrip_booking_accept), Toast.LENGTH_SHORT, 180).show();
                        countDownTimer.resume();
                        acceptLayout.setEnabled(true);
                        passLayout.setEnabled(true);
                    }
                }
                break;
        }
    }

    /**
     * This method is used to check if a booking details dialog is needed to be shown to driver
     * and then show the dialog if the checks pass.
     *
     * @param bookingDetail - Contains booking details which will be displayed in the dialog.
     */
    public void checkAndShowBooking(BookingDetailResponse bookingDetail) {
        final String completedBookingId = BookingPreferences.getInstance().getBookingId();
        // All must hold: no booking is currently held, the new one has an id, the activity is
        // alive, the stored booking id is non-empty, and it differs from the new id. An empty
        // stored id therefore blocks every dialog.
        if ((this.bookingDetail == null) &&
                (bookingDetail != null) && (!TextUtils.isEmpty(bookingDetail.getBookingId())) &&
                (!activity.isFinishing() && (!TextUtils.isEmpty(completedBookingId))) &&
                (!completedBookingId.equals(bookingDetail.getBookingId()))) {
            Logger2.logVerbose(logTag, "checkAndShowBookingDialog");
            this.bookingDetail = bookingDetail;
            final String bookingId = bookingDetail.getBookingId();
            // The id is recorded as pending before the sheet is shown.
            BookingPreferences.getInstance().addPendingBookingDetail(bookingId);
            showDialog();
        }
    }

    /**
     * Hides the progress indicator started by showPleaseWait.
     */
    private void dismissProgress() {
        activity.hideProgress();
    }

    /**
     * Static so the anonymous listeners can log with the same tag.
     */
    static String getTag() {
        return logTag;
    }

    /**
     * Half the screen height after removing the status bar, truncated; e.g. (2000 - 80) / 2 = 960.
     */
    public int getCenterOffset() {
        return (int) ((DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight()) / 2.0f);
    }
}
