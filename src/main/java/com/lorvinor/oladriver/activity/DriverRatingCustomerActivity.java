/*
 * Runs the post-trip screen where the driver rates the customer. The star count picks which
 * feedback reasons are listed. The driver must tick at least one reason and, on eligible bookings,
 * answer a yes/no EV suggestion before submit is enabled. Reasons and their texts are parsed from
 * a configuration JSON kept in preferences, and ticked keys are joined with "#" into the rating's
 * attribution. Submit stores the rating in the local database and then goes home, directly or
 * after a feedback sheet. Alongside this, an IntripBookingManager handles booking broadcasts and
 * is saved and restored with instance state. Location, activity recognition and notification
 * permissions are requested as a chain on each resume.
 */
package com.lorvinor.oladriver.activity;

import app.util.AppNavigator;
import app.util.CommonUtility;
import app.util.BookingFlags;
import app.util.Logger2;
import app.util.PermissionAnalytics;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.request.DriverRateCustomer;
import com.lorvinor.oladriver.communication.request.DriverRatingCustomerRequest;
import com.lorvinor.oladriver.communication.request.OlaEvSuggestionReq;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CustomerRatings;
import com.lorvinor.oladriver.communication.response.GetConfigurationResponse;
import com.lorvinor.oladriver.dashboard.fragment.WebActivity;
import com.lorvinor.oladriver.instrumentation.model.BookingOverviewInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import permission.PermissionListener;
import permission.PermissionManager;

import com.lorvinor.permission.PermissionRequest;

import app.booking.IntripBookingManager;
import app.booking.ui.FeedbackAdapter;
import app.databinding.DriverRatingBinding;
import app.dialog.DialogManager;
import app.dialog.MediaDialogFragment;
import app.network2.VolleyCommunicationService;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.preferences.MapsPrefs;
import app.database.DriverDatabaseHelper;
import app.database.MediaDataTable;
import app.feedback.FeedbackDialogListener;
import app.feedback.TripFeedbackManager;
import app.chat.push.BroadcastManager;
import audio.tone.ToneManager;
import analytics3.InstrumentationManager;
import valsario.BookingCompleteSyncHelper;
import valsario.BookingCompleteSyncListener;

@Instrumented
public class DriverRatingCustomerActivity extends BaseActivity implements View.OnClickListener, FeedbackAdapter.CheckBoxListener, FeedbackDialogListener,
        BookingCompleteSyncListener {

    private static final String TAG = DriverRatingCustomerActivity.class.getName();
    private DriverRatingBinding binding;
    /**
     * Whole-star rating rounded from the bar; 0 means not yet rated, and submitRating refuses that
     * with a toast.
     */
    private int rating;
    private DriverRatingCustomerRequest ratingRequest;
    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter keeps seeing
     * the same instance.
     */
    private ArrayList<CustomerRatings.Feedback> feedbackList;
    private FeedbackAdapter adapter;
    /**
     * Created in onCreate, onStart or onRestoreInstanceState when missing, and set back to null in
     * onDestroy.
     */
    private IntripBookingManager bookingHandler = null;
    /**
     * Ticked feedback keys; being a set, a repeated tick of one key has no effect, and iteration
     * order is not the tick order.
     */
    private Set<String> selectedFeedbackKeys = new HashSet<>();
    /**
     * Read once from the saved booking details in setupEvSuggestion; when true, submit also waits
     * on evSuggestionAnswered.
     */
    private boolean evReferralEligible = false;
    private boolean evSuggestionAnswered = false;

    /*capture whether customer accepts the suggestion*/
    private boolean evSuggestionYes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When checkStateJump(6) is true, control goes to relaunchForState and none of the setup
        // below runs, not even super.onCreate.
        if (checkStateJump(6)) {
            relaunchForState(savedInstanceState);
            return;
        }
        currentState = 6;
        super.onCreate(savedInstanceState);
        binding = DriverRatingBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        InstrumentationManager.getInstance().sendScreenEvent("Driver Rating Screen");
        // Runs before the rating listener is set, so submit starts disabled and evReferralEligible
        // is known before resetEvSuggestion can read it.
        setupEvSuggestion();
        setupCustomerName();
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round turns the float into stars, e.g. 3.5 gives 4 and 0.4 gives 0; the
                // list is then reloaded for that count and any EV answer is cleared, so every star
                // change forces a new selection.
                DriverRatingCustomerActivity.this.rating = Math.round(rating);
                updateFeedbackList();
                resetEvSuggestion();
            }
        });
        // Billing state mode stays 2 while this screen is up; resetBookingState sets it back to 0
        // when leaving for home.
        AppPreferences.getInstance().setBillingStateMode(2);
        bookingHandler = new IntripBookingManager(this);
        // Must follow the IntripBookingManager creation above, because handleBookingDetails routes
        // bookings through bookingHandler.
        handleBookingDetails(getIntent());
        CommonUtility.offlineBillingSent = false;
        // The constant-first equals also covers a null preference, which simply skips the sync.
        if ("enable".equals(AppPreferences.getInstance().getOfflineValsaRioEnabled()))
            trackRatingScreenIfEnabled();
        LinearLayoutManager layout = new LinearLayoutManager(this);
        binding.recyclerViewCustomerFeedback.setLayoutManager(layout);
        DividerItemDecoration itemDecor = new DividerItemDecoration(binding.recyclerViewCustomerFeedback.getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerViewCustomerFeedback.addItemDecoration(itemDecor);
        feedbackList = new ArrayList<>();
        // The adapter gets the same list object that updateFeedbackList later clears and refills.
        adapter = new FeedbackAdapter(feedbackList);
        adapter.setCheckBoxListener(this);
        binding.recyclerViewCustomerFeedback.setAdapter(adapter);
        binding.recyclerViewCustomerFeedback.setNestedScrollingEnabled(true);
    }

    private void trackRatingScreen() {
        BookingCompleteSyncHelper bookingCompleteSyncHelper = new BookingCompleteSyncHelper(this);
        // The helper reports back through onSyncStarted and onSyncResult on this activity.
        bookingCompleteSyncHelper.syncWithListener("driver rating customer", this);
    }

    private void trackRatingScreenIfEnabled() {
        trackRatingScreen();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: stop the booking tone, dismiss and refresh the handler's dialogs,
        // drop the handler, then remove every broadcast subscription before the base class
        // finishes.
        ToneManager.getInstance().removeToneByTag("BROADCAST_BOOKING_TONE");
        if (bookingHandler != null) {
            bookingHandler.dismissAll();
            bookingHandler.refresh();
            bookingHandler = null;
        }
        BroadcastManager.getInstance().unsubscribeAll(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes sure a handler exists, or has it recheck pending bookings, before the new intent's
        // booking is routed.
        initBookingHandler();
        handleBookingDetails(intent);
    }

    @Override
    protected void onPause() {
        // Drops events 3 and 34 while paused, but event 60 stays subscribed until onDestroy's
        // unsubscribeAll.
        BroadcastManager.getInstance().unsubscribe(this, 3, 34);
        super.onPause();
    }

    @Override
    public void onFeedbackResult(Hashtable<String, String> feedbackData) {
        Logger2.logInfo("OlaMapsFeedback", "onDoneClicked");
        navigateToHome();
    }

    private void onBookingEventReceived() {
    }

    /**
     * The app theme changed (event 60): the screen is drawn again in it.
     */
    private void handleGenieAction() {
        recreate();
    }

    /**
     * Event 3 is consumed with no action, 32 and 43 go to the base class, 34 goes to the booking
     * handler, and 60 rebuilds the screen; other events are ignored.
     */
    @Override
    public void onReceive(Intent intent, int event) {
        switch (event) {
            case 3: {
                onBookingEventReceived();
                break;
            }

            case 32:
            case 43: {
                super.onReceive(intent, event);
                break;
            }

            case 34: {
                Logger2.logVerbose(TAG, "Hide Booking received");
                // Relies on bookingHandler being set, which holds from onCreate until onDestroy
                // clears it.
                bookingHandler.onIntent(intent);
                break;
            }

            case 60: {
                handleGenieAction();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(int responseCode, Object object) {
        // Results arriving while the activity is finishing are dropped; request 9 goes to the
        // logout handlers and every other code goes to the base class.
        if (!isFinishing()) {
            switch (responseCode) {
                case 9: {
                    onLogoutSuccess(object);
                    break;
                }
                default: {
                    super.onResponseSuccess(responseCode, object);
                    break;
                }
            }
        }
    }

    @Override
    public void onResponseFailure(int requestId, int reason, Object container) {
        // Same filtering as onResponseSuccess, for failures.
        if (!isFinishing()) {
            switch (requestId) {
                case 9: {
                    onLogoutFailed(reason, container);
                    break;
                }
                default: {
                    super.onResponseFailure(requestId, reason, container);
                    break;
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("broadcast_booking_details")) {
                // Reads back the list that onSaveInstanceState stores under this key, and
                // re-routes each booking so pending broadcasts survive recreation.
                ArrayList<BookingDetailResponse> bookList = (ArrayList<BookingDetailResponse>) savedInstanceState.getSerializable("broadcast_booking_details");
                if (bookingHandler == null) {
                    bookingHandler = new IntripBookingManager(this);
                }
                for (BookingDetailResponse book : bookList) {
                    bookingHandler.routeBooking(book);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Subscribes to the same events that onPause and onDestroy later remove.
        BroadcastManager.getInstance().subscribe(this, 3, 34, 60);
        super.onResume();
        // Re-checks location permission on each resume, which starts the permission chain handled
        // by permissionListener.
        requestLocationPermission();
    }

    public void requestLocationPermission() {
        // Nothing is asked unless a session is active.
        if (OlaApplication.isSessionActive()) {
            PermissionRequest request =
                    new PermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION, permissionListener,
                            true);
            PermissionManager.getInstance().request(this, request, CommonUtility.getMapPreference());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves only a non-empty list, so onRestoreInstanceState finds no key when there were no
        // bookings.
        if (bookingHandler != null) {
            ArrayList<BookingDetailResponse> bookings = bookingHandler.getBookings();
            if (null != bookings && !bookings.isEmpty()) {
                savedInstanceState.putSerializable("broadcast_booking_details", bookings);
            }
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Creates the handler on first start; on later starts it checks for pending bookings
        // instead.
        initBookingHandler();
    }

    @Override
    public void onSyncStarted() {
    }

    /** The pending-booking sync's answer (BookingCompleteSyncHelper.syncWithListener). */
    @Override
    public void onSyncResult(boolean isBackgroundAllowed, String source) {
        onPendingBookingsChecked(isBackgroundAllowed, source);
    }

    /**
     * Shows an alert only when the flag is true and the activity is not finishing; its OK button
     * only logs a notification event, and strings come from the application context.
     */
    public void onPendingBookingsChecked(boolean isBackElevationEnabled, String message) {
        Context context = OlaApplication.getContext();
        if (isBackElevationEnabled && !DriverRatingCustomerActivity.this.isFinishing()) {
            String button = context.getString(R.string.ok);
            View.OnClickListener updateBookingClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtility.logBookingNotification("pending booking alert", "bookings not updated", "driver_app");
                }
            };
            DialogManager.getInstance()
                    .show(MediaDialogFragment.newBuilder(DriverRatingCustomerActivity.this, getSupportFragmentManager()).setTitle(context.getString(R.string.update_booking_text))
                    .setMessage(context.getString(R.string.update_booking_body)).setTag("DRIVER_RATING_BOOKING_NOT_UPDATED")
                    .setPositiveButton(button, updateBookingClickListener));
        }
    }

    /**Call this method to enable/disable submit button*/
    public void updateSubmitButton(boolean isEnable) {
        // A true argument disables submit, and callers pass whether no reason is ticked. With
        // false, submit is enabled unless the booking is EV-eligible, in which case it follows
        // evSuggestionAnswered; e.g. eligible, one reason ticked, no answer yet gives
        // setEnabled(false).
        if(isEnable) {
            binding.ratingSubmit.setEnabled(false);

        } else {
            if(evReferralEligible) {
                binding.ratingSubmit.setEnabled(evSuggestionAnswered);
            } else {
                binding.ratingSubmit.setEnabled(true);

            }
        }
    }

    @Override
    public void onFeedbackChecked(String key, boolean isChecked) {
        if (isChecked) {
            selectedFeedbackKeys.add(key);
        } else {
            selectedFeedbackKeys.remove(key);
        }
        /**If selectedFeedbackKeys isEmpty() disable button */
        updateSubmitButton(selectedFeedbackKeys.isEmpty());
    }

    private void setupEvSuggestion() {
        if (BookingPreferences.getInstance().getBookingDetails() != null) {
            // Stays false when no booking details are saved.
            evReferralEligible = BookingPreferences.getInstance().getBookingDetails().getIsCusEvRefEligible();
        }
        // The bike flags choose the black button style; all other bookings use blue.
        if (BookingFlags.Companion.isBikePackage() || BookingFlags.Companion.isBikeMp()) {
            binding.ratingSubmit.setBackgroundResource(R.drawable.r_btn_selector_black);
        } else {
            binding.ratingSubmit.setBackgroundResource(R.drawable.r_btn_selector_blue);
        }
        // Submit starts disabled until a reason is ticked.
        binding.ratingSubmit.setEnabled(false);
        binding.ratingSubmit.setOnClickListener(this);
        // The EV prompt's click listeners are wired only for eligible bookings; otherwise the
        // prompt is GONE.
        if (evReferralEligible) {
            binding.suggestEvView.getRoot().setVisibility(View.VISIBLE);
            binding.suggestEvView.suggestionYesCta.setOnClickListener(this);
            binding.suggestEvView.suggestionNoCta.setOnClickListener(this);
            binding.suggestEvView.termsAndConditions.setOnClickListener(this);
        } else {
            binding.suggestEvView.getRoot().setVisibility(View.GONE);
        }
    }

    /**this method will be called when user initially selects rating star
     * or when rating is changed by user
     */
    private void resetEvSuggestion() {
        // evSuggestionYes is left as it was, but because evSuggestionAnswered is false, submit
        // stays off until a new answer overwrites it.
        if (evReferralEligible) {
            evSuggestionAnswered = false;
            binding.suggestEvView.suggestionYesCta.setSelected(false);
            binding.suggestEvView.suggestionNoCta.setSelected(false);
        }
    }

    private void setupCustomerName() {
        // Name precedence: the preference value, then a non-empty customer name from the booking,
        // then, for bike MP bookings, any non-null receiver name (which may be empty). A null
        // result leaves the layout's text unchanged.
        String name = AppPreferences.getInstance().getCustomerName();
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        if (booking != null && booking.getCustomer() != null && !TextUtils.isEmpty(booking.getCustomer().getName())) {
            name = booking.getCustomer().getName();
        }
        if (BookingFlags.Companion.isBikeMp() && booking != null && booking.getReceiver() != null && booking.getReceiver().getName() != null) {
            name = booking.getReceiver().getName();
        }
        if(name != null){
            binding.customerName.setText(name);
        }
    }

    private void updateFeedbackList() {
        // A positive rating loads that star count's reasons; 0 hides the list. In both cases the
        // ticked keys are cleared and submit is disabled.
        if (rating > 0) {
            binding.recyclerViewCustomerFeedback.setVisibility(View.VISIBLE);
            feedbackList.clear();
            feedbackList.addAll(getFeedbackOptions(String.valueOf(rating)));
            // Detaching and re-attaching the adapter and a new layout manager resets the
            // RecyclerView before the refreshed list is announced.
            binding.recyclerViewCustomerFeedback.setAdapter(null);
            binding.recyclerViewCustomerFeedback.setLayoutManager(null);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            binding.recyclerViewCustomerFeedback.setLayoutManager(layout);
            binding.recyclerViewCustomerFeedback.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            binding.recyclerViewCustomerFeedback.setVisibility(View.GONE);
        }
        selectedFeedbackKeys.clear();
        updateSubmitButton(true);
    }

    /**
     * The listener drives a chain: location, then activity recognition, then notifications, where
     * the notification request is reached only on API 33 and above (SDK_INT > 32). The same
     * listener is passed to each step, so each grant moves on to the next.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onAlreadyGranted(String permission, boolean fromFgState) {
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The else branch runs both when activity recognition is missing and on API 32 or
                // lower, and then requests activity recognition.
                if (CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > 32){
                    requestNotificationPermission();
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)){
                if (Build.VERSION.SDK_INT > 32){
                    requestNotificationPermission();
                }
            }

        }

        @Override
        public void onStateChanged(String permission, boolean isPermanentlyDenied, boolean fromFGState) {
            // A denial is logged as "permanently_denied" or "denied", depending on the flag.
            String status = isPermanentlyDenied ? "permanently_denied" : "denied";
            PermissionAnalytics.trackPermissionResult(permission, status, fromFGState);
        }

        @Override
        public void onDataUpdated(String permission, String dataKey, boolean fromFGState) {
            PermissionAnalytics.trackPermissionAction(permission, dataKey, fromFGState);
        }

        @Override
        public void onGranted(String permission, boolean fromFGState) {
            PermissionAnalytics.trackPermissionResult(permission, "granted", fromFGState);
            if (permission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The location service starts only on a fresh grant here, not in onAlreadyGranted.
                startLocationService(DriverRatingCustomerActivity.this);
                if (CommonUtility.hasActivityRecognitionPermission() && Build.VERSION.SDK_INT > 32){
                    requestNotificationPermission();
                } else {
                    CommonUtility.requestActivityRecognitionPermission(permissionListener);
                }
            } else if (permission.equalsIgnoreCase(Manifest.permission.ACTIVITY_RECOGNITION)) {
                if (Build.VERSION.SDK_INT > 32){
                    requestNotificationPermission();
                }
            }
        }

        @Override
        public void onPairChanged(String permission, String pair, boolean fromFGState) {
            PermissionAnalytics.trackPermissionScreen(pair, permission, fromFGState);
        }
    };


    private void requestNotificationPermission() {
        // A notification grant matches neither branch in the listener, so the chain ends after it
        // is tracked.
        PermissionRequest request = new PermissionRequest(Manifest.permission.POST_NOTIFICATIONS, permissionListener, true);
        PermissionManager.getInstance().request(this, request, CommonUtility.getMapPreference());
    }

    @Override
    public void onClick(View v) {
        // Yes and No both mark the prompt answered, record the choice, log it, recompute submit
        // and highlight only the chosen button.
        int id = v.getId();
        if (id == R.id.rating_submit) {
            submitRating();
        } else if (id == R.id.suggestion_no_cta) {
            evSuggestionAnswered = true;
            evSuggestionYes = false;
            CommonUtility.logBookingDialogueShort("OLA_EV_SUGGEST_TO_CUSTOMER", "no");
            updateSubmitButton(selectedFeedbackKeys.isEmpty());
            binding.suggestEvView.suggestionYesCta.setSelected(false);
            binding.suggestEvView.suggestionNoCta.setSelected(true);
        } else if (id == R.id.suggestion_yes_cta) {
            evSuggestionAnswered = true;
            evSuggestionYes = true;
            CommonUtility.logBookingDialogueShort("OLA_EV_SUGGEST_TO_CUSTOMER", "yes");
            updateSubmitButton(selectedFeedbackKeys.isEmpty());
            binding.suggestEvView.suggestionYesCta.setSelected(true);
            binding.suggestEvView.suggestionNoCta.setSelected(false);
        } else if (id == binding.suggestEvView.termsAndConditions.getId()) {
            openEvTermsPage();
        }
    }

    /**
     * Parses the configuration on each call and looks up the key list mapped to the star string,
     * then resolves each key to its feedback. Keys absent from feedbacks are skipped, and any
     * missing part yields an empty list; e.g. mapping "4" to [a, b] where only a has an entry
     * returns [a].
     */
    private ArrayList<CustomerRatings.Feedback> getFeedbackOptions(String type) {
        ArrayList<CustomerRatings.Feedback> feedbacks = new ArrayList<>();
        String config = AppPreferences.getInstance().getDefaultConfiguration();
        Gson gson = new Gson();
        GetConfigurationResponse response = GsonInstrumentation.fromJson(gson, config, GetConfigurationResponse.class);
        if (response != null && response.data != null
                && response.data.customerRatings != null) {
            CustomerRatings customerRatings = response.data.customerRatings;
            if (customerRatings != null) {
                Map<String, ArrayList<String>> mapping = customerRatings.getMapping();
                Map<String, CustomerRatings.Feedback> feedbacksList = customerRatings.getFeedbacks();
                if (mapping != null && !mapping.isEmpty() && feedbacksList != null && !feedbacksList.isEmpty()) {
                    ArrayList<String> feedbackKeys = mapping.get(type);
                    if (feedbackKeys != null && !feedbackKeys.isEmpty()) {
                        for (int i = 0; i < feedbackKeys.size(); i++) {
                            CustomerRatings.Feedback feedback = feedbacksList.get(feedbackKeys.get(i));
                            if (feedback != null) {
                                feedbacks.add(feedback);
                            }
                        }
                    }
                }
            }
        }
        return feedbacks;
    }

    /**
     * Returns "" when the configuration has no entry for the key, so attribution can hold empty
     * segments.
     */
    private String getFeedbackText(String key) {
        String config = AppPreferences.getInstance().getDefaultConfiguration();
        Gson gson = new Gson();
        GetConfigurationResponse response = GsonInstrumentation.fromJson(gson, config, GetConfigurationResponse.class);
        if (response != null && response.data != null
                && response.data.customerRatings != null) {
            CustomerRatings customerRatings = response.data.customerRatings;
            if (customerRatings != null) {
                Map<String, CustomerRatings.Feedback> feedbacksList = customerRatings.getFeedbacks();
                if (feedbacksList != null && !feedbacksList.isEmpty() && feedbacksList.get(key) != null) {
                    return feedbacksList.get(key).getText();
                }
            }
        }
        return "";
    }

    /**
     * Joins texts with "#" and no trailing separator, e.g. three keys give "t1#t2#t3", and an
     * empty set gives "". The order follows the HashSet.
     */
    private String buildAttribution() {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> selectedKeyArrayList = new ArrayList<String>(selectedFeedbackKeys);
        for (int i = 0; i < selectedKeyArrayList.size(); i++) {
            builder.append(getFeedbackText(selectedKeyArrayList.get(i)));
            if (i != selectedKeyArrayList.size() - 1)
                builder.append("#");
        }
        return builder.toString();
    }

    private DriverRatingCustomerRequest buildRatingRequest() {
        ratingRequest = new DriverRatingCustomerRequest();
        DriverRateCustomer rateCustomer = new DriverRateCustomer();
        rateCustomer.setRating(rating);
        rateCustomer.setBooking_id(BookingPreferences.getInstance().getBookingId());
        rateCustomer.setAttribution(buildAttribution());
        // Timestamp in whole seconds: milliseconds divided by 1000 with integer division.
        rateCustomer.setRating_timestamp(System.currentTimeMillis() / 1000);
        ratingRequest.rateCustomer = rateCustomer;
        return ratingRequest;
    }

    /**
     * Nothing happens while the booking handler shows a dialog. Otherwise, with a rating set,
     * every input is disabled before the request is built, so a second tap or change cannot
     * happen. The EV referral is sent only for an eligible booking answered yes. The rating goes
     * to the local database, and then either the feedback sheet opens, whose result reaches
     * onFeedbackResult and goes home, or the app goes home directly.
     */
    private void submitRating() {
        if (bookingHandler != null && bookingHandler.hasActiveDialog()) {
            return;
        }
        if (rating > 0) {
            binding.ratingBar.setEnabled(false);
            binding.ratingSubmit.setEnabled(false);
            binding.suggestEvView.suggestionYesCta.setEnabled(false);
            binding.suggestEvView.suggestionNoCta.setEnabled(false);
            adapter.setSelectionEnabled(false);
            binding.recyclerViewCustomerFeedback.setEnabled(false);
            binding.recyclerViewCustomerFeedback.setClickable(false);
            CommonUtility.logBookingDialogueShort("BOOKING_RATING_CONTINUE", "");
            ratingRequest = buildRatingRequest();

            if (evReferralEligible && evSuggestionYes) {
                sendEvReferral();
            }
            // Here the rating is only stored through DriverDatabaseHelper, not sent over the
            // network.
            DriverDatabaseHelper.getInstance(this).insertCustomerRating(ratingRequest);
            if (MapsPrefs.INSTANCE.canShowFeedback())
                showEvSuggestionSheet();
            else
                navigateToHome();

        } else {
            showToast(OlaApplication.getContext().getString(R.string.please_rate_customer));
        }
    }


    private void showEvSuggestionSheet() {
        TripFeedbackManager tripFeedbackManager = new TripFeedbackManager();
        // This activity is passed as both context and FeedbackDialogListener, so the sheet's
        // result comes back to onFeedbackResult.
        tripFeedbackManager.showFeedbackBottomSheet(this, this);
    }

    /**
     * Builds a JSON request tagged with this activity's hashCode and hands it to
     * VolleyCommunicationService; no response is read here.
     */
    private void sendEvReferral() {
        OlaEvSuggestionReq req = new OlaEvSuggestionReq();
        req.action = "ev_referral";
        req.bookingId = BookingPreferences.getInstance().getBookingId();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new VolleyCommunicationService(new VolleyRequest.Builder().setRequestModel(req).setResponseModel(new ui.BaseResponse())
                .setHeaders(headers).setTag(String.valueOf(hashCode())).build());
    }

    /**
     * Clears the trip state first, then resumes pending media downloads, starts the home or
     * dashboard screen with reset flags, and finishes this screen.
     */
    private void navigateToHome() {
        resetBookingState();
        MediaDataTable.getInstance().loadPendingDownloads();
        Intent startupActivityIntent = new Intent(DriverRatingCustomerActivity.this, AppNavigator.getHomeOrDashboardClass());
        startupActivityIntent.putExtra("source", "DriverRatingCustomerActivity.Class");
        startupActivityIntent.putExtra("launch_source", "DriverRatingCustomerActivity.Class");
        AppNavigator.startAppWithReset(DriverRatingCustomerActivity.this, startupActivityIntent, true, true);
        finish();
    }

    /**
     * Zeroes the trip and ping times, clears the billing response and returns billing mode to 0.
     * The instrumentation status becomes "completed" unless it is already "billing_error", and
     * then the data is recorded and logged.
     */
    private void resetBookingState() {
        AppPreferences.getInstance().setServerStartTripTime(0L);
        AppPreferences.getInstance().setServerStopTripTime(0L);
        AppPreferences.getInstance().setPreviousPingTime(0L);
        AppPreferences.getInstance().setInsanePing(false);
        AppPreferences.getInstance().setDeviceStopTripTime(0L);
        AppPreferences.getInstance().saveBillingResponse(null);
        AppPreferences.getInstance().setBillingStateMode(0);
        BookingOverviewInstrumentation instance = BookingOverviewInstrumentation.createInstance();
        if (!"billing_error".equals(instance.getStatus())) {
            instance.setStatus("completed");
        }
        BookingOverviewInstrumentation.createInstance().setBookingInstrumentData();
        BookingOverviewInstrumentation.createInstance().logEvent();
    }

    private void handleBookingDetails(Intent intent) {
        if (intent.getSerializableExtra("broadcast_booking_details") != null) {
            BookingDetailResponse bookingObj = (BookingDetailResponse) intent.getSerializableExtra("broadcast_booking_details");
            // Only bookings passing isBcP2pBooking or isBcKpautoBooking are routed, and the extra
            // is then removed so a later pass over the same intent, such as after recreate, does
            // not route it again.
            if (CommonUtility.isBcP2pBooking(bookingObj) || CommonUtility.isBcKpautoBooking(bookingObj)) {
                bookingHandler.routeBooking(bookingObj);
                intent.removeExtra("broadcast_booking_details");
            }
        }
    }

    private void initBookingHandler() {
        if (bookingHandler == null) {
            bookingHandler = new IntripBookingManager(this);
        } else {
            bookingHandler.checkPendingBooking();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void openEvTermsPage() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("paramUrl", "https://cdn.example/supply/psob/docs/tnc_2w_refer.html");
        intent.putExtra("paramSource", "DriverRatingCustomerActivity.Class");
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        AppPreferences.getInstance().setFraudDeveloperOption(false);
        AppPreferences.getInstance().setFraudAirplaneMode(false);
        AppPreferences.getInstance().setSuspicionObservable(false);
        AppPreferences.getInstance().setAirplaneModeEnabledBeforeBill(CommonUtility.isAirplaneModeOn(this));
        AppPreferences.getInstance().setSimFraud(false);
        super.startActivity(intent);
    }

    /**
     * A dismissed feedback sheet triggers no action.
     */
    public void onFeedbackDismissed() {

    }
}
