/*
 * Launches app screens and, before each launch, wipes stored session, trip and booking state held
 * in preference singletons. startDashboard hands booking details straight to the dashboard.
 * resetSessionAndStart clears driver identity data and cookies. startAppWithReset clears trip data
 * and resets analytics, the state machine and diagnostics, then starts the activity and afterwards
 * background work. Two selectors pick the launch class by device support.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import chat.ChatManager;
import app.config2.DriverStateMachine;
import app.diagnostics.DiagnosticScheduler;
import app.diagnostics.ScheduleEvent;
import app.external.ExternalAppLauncher;
import app.mqtt3.MqttClientManager;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import analytics3.OlaApplicationBackgroundInitializer;
import core.RescheduleEvent;
import kiosk.KioskController;
import diagnostic.DiagnosticReporter;
import diagnostic.EventKey;
import pelterel.PelteRelManager;
import com.lorvinor.oladriver.activity.LoginActivity;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.dashboard.DashboardActivity;
import com.lorvinor.oladriver.home.HomeActivity;
import com.lorvinor.volley.OlaVolleyApplication;

/**
 * Launches the dashboard, home or login screens and resets session state on the way.
 */
public final class AppNavigator {
    /**
     * One shared key instance, so every register and publish call in startAppWithReset uses the
     * same identity.
     */
    private static EventKey stateKey = new EventKey() {};

    public static void startDashboard(Context context, BookingDetailResponse bookingDetails) {
        Intent intent = new Intent(context, DashboardActivity.class);
        // The static flag is set before startActivity so it is already true when the dashboard is
        // created.
        DashboardActivity.isBroadcastPending = true;
        intent.putExtra("broadcast_booking_details", bookingDetails);
        // setFlags replaces any existing flags. NEW_TASK lets a non-activity context, such as a
        // service, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void resetSessionAndStart(Context context, Intent launchActivity) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.clearEncryptedDriverMobileNumber();
        appPrefs.removeKey("current_duty_mode");
        appPrefs.clearDriverProfile();
        clearVolleyCache();
        appPrefs.setImeiSpecificPcNumber("");
        // State 110 is loaded only after every stored value is cleared, and before the new screen
        // starts.
        DriverStateMachine.getInstance().loadState(110, 0);
        context.startActivity(launchActivity);
    }

    public static void startAppWithReset(Context context, Intent launchActivity, boolean retainBookingData, boolean keepLastBookingInfo) {
        final PelteRelManager signalManager = PelteRelManager.INSTANCE;
        // Pending signals are collected before clear, so they are processed rather than discarded.
        if (signalManager.isDetectionEnabled()) {
            signalManager.collectSignals();
            signalManager.clear();
        }
        final AppPreferences appPrefs = AppPreferences.getInstance();
        appPrefs.setServerStartTripTime(0);
        appPrefs.setServerStopTripTime(0);
        appPrefs.setPreviousPingTime(0);
        appPrefs.setInsanePing(false);
        appPrefs.setDeviceStopTripTime(0);
        appPrefs.setEtaIntrip(0);
        appPrefs.setLastLocationTimestamp(0);
        appPrefs.setReachedDestination(false);
        appPrefs.clearUpiPaymentSuccess();
        appPrefs.setOndcPickupDownloadLink("");
        appPrefs.setOndcDropDownloadLink("");
        appPrefs.setQrCodeGenerated(false);
        appPrefs.setDeliveryUnsuccessful(false);
        // The previous booking id and allotment time must be copied here, before clearBookingData
        // below can erase the source. If no booking is stored, nothing is copied.
        if (keepLastBookingInfo) {
            BookingDetailResponse bookingDetails = BookingPreferences.getInstance().getBookingDetails();
            if (bookingDetails != null) {
                appPrefs.setPreviousBookingId(bookingDetails.getBookingId());
                appPrefs.setPreviousBookingAllotmentTimestamp(bookingDetails.getAllotmentTimeStamp());
            }
        }
        ChatManager.getInstance().endChatSession();
        BookingPreferences.getInstance().setOtpValidation(false);
        BookingPreferences.getInstance().setAllowBookingGet(true);
        BookingPreferences.getInstance().setReturnItemLytShown(false);
        BookingPreferences.getInstance().clearPendingBookings();
        // While a work order is active, booking data and the last saved location survive the
        // reset.
        if (!ExternalAppLauncher.isWorkOrderActive()) {
            BookingPreferences.getInstance().clearBookingData();
            AppPreferences.getInstance().clearLastSavedLocation();
        }

        Analytics analytics = Analytics.getInstance();
        analytics.setTripActive(false);
        analytics.setBookingData(null);

        analytics.setLastRoute("");
        analytics.clearAnalyticsCache();
        analytics.flushAnalytics();
        KioskController.requestFotaConfig(context);
        KioskController.killMaps("IdleState");
        DutySessionUtils.handleIntent(launchActivity);
        DriverStateMachine.getInstance().loadState(1, 0);
        // Channel 7 is registered with a fresh scheduler before its event is published on the same
        // key.
        DiagnosticReporter.getInstance().register(stateKey, 7, DiagnosticScheduler.Companion.create());
        DiagnosticReporter.getInstance().publish(stateKey, 7, RescheduleEvent.factory.create());
        // getStringExtra returns null when the extra is absent. The literal-first equalsIgnoreCase
        // then yields false, so a fresh launch enters this block and only restore launches skip
        // it.
        if (!"launch_from_restore".equalsIgnoreCase(launchActivity.getStringExtra("launch_from"))) {
            DutySessionUtils.updateDutyState();
            if (retainBookingData) {
                // Tagging the intent as a restore means any later pass with this same intent skips
                // the duty update and the channel 5 events.
                launchActivity.putExtra("launch_from", "launch_from_restore");
                DiagnosticReporter.getInstance().register(stateKey, 5, DiagnosticScheduler.Companion.create());
                DiagnosticReporter.getInstance().publish(stateKey, 5, ScheduleEvent.Companion.create());
            }
        }
        // Every reset above runs before the activity starts. Background services, sync and the
        // listener start only after it, and the MQTT disconnect and stopAll come last.
        context.startActivity(launchActivity);
        DutySessionUtils.startBackgroundServices();
        DutySessionUtils.startPeriodicSync();
        DutySessionUtils.startNotificationListener();
        MqttClientManager.INSTANCE.disconnect2();
        ServiceLauncher.INSTANCE.stopAll();
    }

    private static void clearVolleyCache(){
        OlaVolleyApplication instance = OlaVolleyApplication.getInstance();
        // When no application instance exists, cookies are left as they are and no error is
        // raised.
        if(instance != null) {
            OlaApplicationBackgroundInitializer olaApplicationInitializer = new OlaApplicationBackgroundInitializer(instance);
            olaApplicationInitializer.cleanCookies();
        }
    }

    /**
     * Supported devices go to HomeActivity. All others go to the dashboard.
     */
    public static Class<?> getHomeOrDashboardClass() {
        if (CommonUtility.isSupportedDevice()) {
            return HomeActivity.class;
        } else {
            return DashboardActivity.class;
        }
    }
    /**
     * Same device check as above, but unsupported devices fall back to the login screen.
     */
    public static Class<?> getHomeOrLoginClass() {
        if (CommonUtility.isSupportedDevice()) {
            return HomeActivity.class;
        } else {
            return LoginActivity.class;
        }
    }
}
