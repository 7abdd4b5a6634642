/*
 * Shows the post-trip summary: a list of trip details, a continue-duty button and an optional
 * off-duty button. It finishes the trip when the driver taps a button or when a screen timeout
 * fires. On view creation it registers with ConfigService for trip-engaged callbacks, then checks
 * the local booking store. If bookings are pending it waits as a booking observer with its buttons
 * hidden; if the store is empty it starts the timeout and the earnings listener. tripCompleteCall
 * only sends TRIP_COMPLETE_API once the saved config status is trip_engaged; otherwise
 * onTripEngaged retries it later.
 */
package com.lorvinor.sharedriver.fragments;

import com.lorvinor.sharedriver.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.adapters.TripSummaryAdapter;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.common.DriverSession;
import com.lorvinor.sharedriver.controller.BookingController;
import com.lorvinor.sharedriver.timer.UiTimerExecutor;
import com.lorvinor.sharedriver.timer.TimerType;
import com.lorvinor.sharedriver.timer.TimerEvent;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.api.AckSender;
import com.lorvinor.sharedriver.network.ApiError;
import com.lorvinor.sharedriver.api.ApiResponseListener;
import com.lorvinor.sharedriver.api.BookingService;
import com.lorvinor.sharedriver.dialog.BookingDialogs;
import com.lorvinor.sharedriver.locale.LocalizedStrings;
import com.lorvinor.sharedriver.service.BookingObserverRegistry;
import com.lorvinor.sharedriver.service.ConfigService;
import com.lorvinor.sharedriver.service.DbStatus;
import com.lorvinor.sharedriver.util.Analytics;
import com.lorvinor.sharedriver.vos.common.TripData;
import com.lorvinor.sharedriver.vos.request.TripCompleteRequest;
import com.lorvinor.sharedriver.vos.response.ConfigResponse;
import com.lorvinor.sharedriver.vos.response.TripSummaryResponse;
import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TripSummaryFragment extends BaseFragment implements BookingObserverRegistry.BookingObserver,
        OnClickListener, ConfigService.TripEngagedListener {

    private static final String TAG = " ** TS ** ";

    private Button btnContinueDuty;
    private Button btnOffDuty;
    private TextView partnerCare;
    private ListView tripDetailListView;
    private RelativeLayout layoutLoader;
    private LinearLayout layoutBtn;

    /**
     * Set by doBindService from the ConfigService singleton and cleared on disconnect, so every
     * use checks it for null first.
     */
    ConfigService configControllerService = null;

    /**
     * Holds the single WAIT_TRIP_SUMMARY_SCREEN timer; its end arrives in
     * onTimerExecutionComplete, so the fragment must be on EventBus while the timer runs.
     */
    private UiTimerExecutor timerExecutor = new UiTimerExecutor();

    /**
     * Set to true when a completion attempt is put off because the status is not yet trip_engaged,
     * so that onTripEngaged can retry it; cleared just before the request is sent.
     */
    private boolean canCallTripComplete = false;

    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only when the binder comes from ConfigService.
            configControllerService = ((ConfigService.LocalBinder) service).getService();
            configControllerService.setTripEngagedListener(TripSummaryFragment.this);
            Logger.debug(TAG + " ServiceConnected");
        }

        public void onServiceDisconnected(ComponentName className) {
            configControllerService = null;
            Toast.makeText(SDApplication.getContext(), "disconnected", Toast.LENGTH_SHORT).show();
            Logger.debug(TAG + " Service disconnected");
        }
    };

    /**
     * Makes doUnbindService detach the trip-engaged listener only once per doBindService.
     */
    private boolean mIsBound = false;

    /**
     * This listener will be triggered when there is a response for this
     * request
     */
    private ApiResponseListener responseListener = new ApiResponseListener() {

        @Override
        public void onSuccess(ErrorResponse result) {
            // A response can arrive after the fragment is gone, so views are touched only while it
            // is alive.
            if (!isAlive()) {
                return;
            }

            // Assumes this listener is only given TripSummaryResponse results.
            TripSummaryResponse response = (TripSummaryResponse) result;
            // The loader is hidden in both branches; the list is filled only when there is at
            // least one trip detail.
            if (response != null && response.getTrip_details() != null && !response.getTrip_details().isEmpty()) {
                layoutLoader.setVisibility(View.GONE);
                TripSummaryAdapter tripSummaryAdapter = new TripSummaryAdapter(mainActivity,
                        response.getTrip_details());
                tripDetailListView.setAdapter(tripSummaryAdapter);
                Logger.debug("TS getTripEarning: Success: " + response);
            } else {
                layoutLoader.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(ApiError error) {
            if (!isAlive()) {
                return;
            }
            layoutLoader.setVisibility(View.GONE);
        }
    };

    /**
     * Only registers responseListener with the BookingService singleton; the list is filled when
     * that service delivers a result to the listener.
     */
    private void getTripEarning() {
        Logger.debug(TAG + "getTripEarning()");
        BookingService bs = BookingService.getInstance();
        bs.addResponseListener(responseListener);
    }

    private void initializeScreen(View v) {

        v.findViewById(R.id.btn_continue_duty).setOnClickListener(this);
        btnOffDuty = (Button) v.findViewById(R.id.btn_off_duty);
        btnContinueDuty = (Button) v.findViewById(R.id.btn_continue_duty);
        // An "off_duty" duty mode (any case) gets the idle-screen label, any other mode gets
        // continue-duty; the click calls tripCompleteCall either way.
        btnContinueDuty.setText(DriverSession.getTripData().getDutyMode().equalsIgnoreCase("off_duty")
                ? LocalizedStrings.get(R.string.sd_ts_btn_idle_screen, context)
                : LocalizedStrings.get(R.string.sd_ts_btn_continue_duty, context));
        btnOffDuty.setOnClickListener(this);
        layoutLoader = (RelativeLayout) v.findViewById(R.id.layout_loader);
        layoutBtn = (LinearLayout) v.findViewById(R.id.layout_btn_container);
        tripDetailListView = (ListView) v.findViewById(R.id.trip_details_list_view);

        // The off-duty button shows only when a config is stored and its off-duty-on-last-booking
        // flag is set; a missing config hides it.
        ConfigResponse configResponse = PreferencesManager.getConfig();
        if (configResponse != null) {
            if (configResponse.isOff_duty_on_last_booking()) {
                btnOffDuty.setVisibility(View.VISIBLE);
            } else {
                btnOffDuty.setVisibility(View.GONE);
            }
        } else {
            btnOffDuty.setVisibility(View.GONE);
        }

        partnerCare = (TextView) v.findViewById(R.id.partner_care);
        partnerCare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mainActivity.handlePartnerCare("trip_engaged");
            }
        });
    }

    /**
     * ts_time_spent holds the epoch second at which the summary timer was first set, and 0 means
     * none. For example, a start of 1000 and a current time of 1090 send time_spent "90". The
     * value is then reset to 0, so the event is sent once and the next summary records a fresh
     * start.
     */
    private void tagTSTimeSpentEvent() {
        long timeSpentStart = PreferencesManager.getLong("ts_time_spent", 0);
        if (timeSpentStart != 0) {
            long timeSpentEnd = System.currentTimeMillis() / 1000;
            long timeSpent = timeSpentEnd - timeSpentStart;
            Analytics.AnalyticsEvent data = Analytics.newEvent();
            data.put("time_spent", "" + timeSpent);
            data.send("ts_screen", "na");
            PreferencesManager.setLong("ts_time_spent", 0);
        }
    }

    private void tripCompleteCall() {
        Logger.debug(TAG + "Inside tripCompleteCall()");
        ConfigResponse configResponse = PreferencesManager.getConfig();
        // The completion goes ahead only when the stored config reports trip_engaged; a missing
        // config counts as not engaged.
        if (configResponse != null && "trip_engaged".equalsIgnoreCase(configResponse.getStatus())) {
	        Logger.debug(TAG + "tripCompleteCall() called");
	        // Cleared first so that a later onTripEngaged does not send the completion a second
	        // time.
	        canCallTripComplete = false;
            tagTSTimeSpentEvent();
            DriverSession.getInstance().endTrip();
            String request = new Gson().toJson(new TripCompleteRequest(context, mainActivity.getLatestShareId()));
            // Uses the same name as the API id and the tag, with retry enabled.
            SDApplication.getInstance().sendOsApiRequest("TRIP_COMPLETE_API", 1, new HashMap<String, String>(), request,
                    BookingObserverRegistry.Request.RetryMode.RETRY_ENABLED, "TRIP_COMPLETE_API");
            mainActivity.exitApp(false, true);
        } else {
            // Put off until ConfigService reports the trip is engaged.
            canCallTripComplete = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue_duty) {
            // send trip complete call
            tripCompleteCall();
        } else if (id == R.id.btn_off_duty) {
            // Both dialog choices finish the trip. The dialog can outlive the fragment, so each
            // callback checks isAlive first.
            BookingDialogs.showOffDutyDialog(mainActivity, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAlive()) return;
                    tripCompleteCall();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAlive()) return;
                    tripCompleteCall();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.sd_fragment_trip_summary, container, false);
        // Order matters: the service reference must exist before the timer setup uses it, and
        // initializeScreen must find layoutBtn before checkDBEmpty hides it.
        doBindService();
        initializeScreen(v);
        checkDBEmpty();
        return v;
    }

    public void checkDBEmpty() {
        // True means the store has no bookings, despite the variable name.
        boolean totalBookingsInDB = DbStatus.isEmpty();

        // Pending bookings exist: wait as the observer, ask the app to dispatch the service-start
        // intent, and hide the buttons until onTripEngaged shows them.
        if (!totalBookingsInDB) {
            BookingObserverRegistry.setObserver(this);
            Intent mIntent = new Intent("com.lorvinor.sharedriver.osapiservice.action.OSAPISERVICE_START");
            // Pins the intent to one explicit package.
            mIntent.setPackage("com.lorvinor.oladriver");
            ((SDApplication)SDApplication.getContext()).dispatchIntent(mIntent);
            layoutBtn.setVisibility(View.GONE);

            Logger.info(TAG + "Added observer..!");
            Logger.debug(TAG + "TS Show Loader");
        } else {
            // Make API Call here to get earnings
            onDbEmptyCallback();
        }
    }

    /**
     * Takes the ConfigService singleton directly; mConnection is not involved.
     */
    void doBindService() {
        configControllerService = ConfigService.getInstance();
        configControllerService.setTripEngagedListener(this);
        mIsBound = true;
        Logger.debug(TAG + " doBindService");
    }

    /**
     * Detaches this fragment as the trip-engaged listener; repeated calls do nothing until
     * doBindService runs again.
     */
    void doUnbindService() {
        Logger.debug(TAG + " doUnbindService");
        if (mIsBound) {
            mIsBound = false;
            Logger.debug(TAG + " unbind success");
            if (configControllerService != null) {
                configControllerService.setTripEngagedListener(null);
            }
        }
    }

    /**
     * Moves the timer setup to the UI thread, so it can be called from any thread; it does nothing
     * once the fragment is gone.
     */
    public void onDbEmptyCallback() {
        Logger.debug(TAG + "TS onDbEmptyCallback");
        if (!isAlive()) {
            return;
        }
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTripSummaryTimer();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer and leaves EventBus first, so no timer completion reaches a fragment
        // whose view is gone.
        stopTimers();
        unRegisterEventBus();
        doUnbindService();
        BookingObserverRegistry.setObserver(null);
        Logger.info(TAG + "observer removed.. set to null !!");
        // An acknowledgement for TRIP_SUMMARY_API is sent every time the view is destroyed.
        AckSender ackSender = new AckSender();
        ackSender.send("TRIP_SUMMARY_API");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        // Records this screen as current on the host activity, with trip_engaged as its status.
        super.onStart();
        ((MainActivity) context).currentFragmentID = BookingController.SCREEN_TRIP_SUMMARY;
        ((MainActivity) context).setFragmentIdStatus(BookingController.SCREEN_TRIP_SUMMARY, "trip_engaged");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerExecutionComplete(TimerEvent event) {

        Logger.debug("TS onTimerExecutionComplete");
        if (event == null) {
            return;
        }

        // Only the summary-screen timer is handled; other timer types are ignored.
        switch (event.getTimerType()) {
        case WAIT_TRIP_SUMMARY_SCREEN:
            Logger.debug(TAG + "TS Screen timer ended");
            // Cleanup runs before the isAlive check, so even a dead fragment drops its timer and
            // subscription.
            stopTimers();
            unRegisterEventBus();
            if (!isAlive()) {
                return;
            }
            tripCompleteCall();
            break;
    
        default:
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, or this cast throws.
        mainActivity = (MainActivity) activity;
        context = activity;
    }

    public void setTripSummaryTimer() {

        // Returns early if the timer is already scheduled, so repeat calls do not start a second
        // countdown.
        if (timerExecutor.contains(TimerType.WAIT_TRIP_SUMMARY_SCREEN)) {
            return;
        }

        // The deadline is kept in trip data as an absolute epoch second, and -1 means not set yet.
        // For example, at 1000 with a configured timeout of 120 it saves 1120. A screen rebuilt at
        // 1050 reuses 1120 and schedules 70 seconds. With no config the saved deadline is 1150.
        TripData tripData = DriverSession.getTripData();
        long currentTime = System.currentTimeMillis() / 1000;

        // default wait when no configured timeout is available
        long endTime = currentTime + 150L;

        if (tripData.getTripSummaryScreenTimeout() == -1) {
            ConfigResponse configResponse = PreferencesManager.getConfig();
            if (configResponse != null) {
                long tripSummaryScreenTimeout = configResponse.getTripConfig().getTrip_summary_screen_timeout();
                endTime = currentTime + tripSummaryScreenTimeout;
            }

            tripData.setTripSummaryScreenTimeout(endTime);
            DriverSession.saveTripData(tripData);
        } else {
            endTime = tripData.getTripSummaryScreenTimeout();
        }

        // Registers before scheduling so the completion event has a subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            Logger.debug("TS Bus Registered");
            EventBus.getDefault().register(this);
        }

        timerExecutor.schedule(TimerType.WAIT_TRIP_SUMMARY_SCREEN, endTime - currentTime);
        getTripEarning();
        // Set only when no start is stored, so a rebuilt screen keeps the first start time for the
        // time-spent event.
        long timeSpentStart = PreferencesManager.getLong("ts_time_spent", 0);
        if (timeSpentStart ==0) {
            PreferencesManager.setLong("ts_time_spent", currentTime);
        }
        Logger.debug(TAG + "Trip Screen timeout remaining: " + (endTime - currentTime));
        // Tells ConfigService the summary is on screen; this is skipped while the reference is
        // null.
        if (configControllerService != null) {
            configControllerService.onTripSummaryShown();
        }
    }

    public void stopTimers() {
        timerExecutor.cancel(TimerType.WAIT_TRIP_SUMMARY_SCREEN);
    }

    /**
     * Shows the buttons hidden by checkDBEmpty, stops listening for further engagement, and runs
     * any completion that was put off.
     */
    @Override
    public void onTripEngaged() {
        layoutBtn.setVisibility(View.VISIBLE);

        doUnbindService();
        if (canCallTripComplete) {
	        Logger.debug(TAG + "onTripEngaged() called");
	        tripCompleteCall();
        }
    }
    
    /**
     * The registration check lets both the timer handler and onDestroyView call this without
     * tracking which ran first.
     */
    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            Logger.debug(TAG + "TS Bus unregistered");
            EventBus.getDefault().unregister(this);
        }
    }

}
