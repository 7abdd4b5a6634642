package app.util;

import android.content.Context;
import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.utility.service.RemoteService;

import app.preferences.AppPreferences;
import valsario.BookingCompleteSyncHelper;

/**
 * The steps of a duty session when the app starts again from its idle state: the launch intent,
 * the duty state told to the remote service, the background service and the billing sync.
 */
public final class DutySessionUtils {

    private DutySessionUtils() {
    }

    /** The launch starts a fresh task, so the screens of the earlier session are closed. */
    public static void handleIntent(Intent launchIntent) {
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** The stored duty mode is told to the remote service again. */
    public static void updateDutyState() {
        Context context = OlaApplication.getBaseAppContext();
        String dutyMode = AppPreferences.getInstance().getCurrentDutyMode();
        RemoteService.sendDutyChange(context, CommonUtility.getStateCodeForStatus(dutyMode));
    }

    /** With a session, the foreground service starts its location tracking. */
    public static void startBackgroundServices() {
        if (OlaApplication.isSessionActive()) {
            Context context = OlaApplication.getBaseAppContext();
            Intent intent = new Intent(context, OlaForegroundService.class);
            intent.setAction("location.start");
            CommonUtility.startForegroundServiceSafely(context, intent);
        }
    }

    /** Billing of completed bookings that is still stored is sent. */
    public static void startPeriodicSync() {
        new BookingCompleteSyncHelper(OlaApplication.getBaseAppContext()).sync("app navigator");
    }

    /**
     * Push messages reach the app through its messaging service and the broadcast manager, which
     * run for the whole process; nothing more is started here.
     */
    public static void startNotificationListener() {
    }

    /** The app defines no comm property of its own for a duty change. */
    public static CommPropertyBuilder getCommPropertyBuilder() {
        return null;
    }

    /** A go-home session that ended: its stored home location and status go, and so does its card. */
    public static void endGoHome(Context context) {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.saveGoHomeLocation(null);
        preferences.setGoHomeStatus(null);
        com.lorvinor.oladriver.commproperties.CommPropertiesManager.getInstance().removeByPushFamily("goTo");
    }

    /** The tablet home's name for {@link #endGoHome}. */
    public static void clearGoHome(Context context) {
        endGoHome(context);
    }

    /** Whether the screen was opened again from the recent apps list. */
    public static boolean isFromHistory(Intent intent) {
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /** Back on the dashboard with a session: the background services run again. */
    public static void restoreSession() {
        startBackgroundServices();
    }

    /** With a session, the stored duty mode is told to the remote service again. */
    public static void validateSession() {
        if (OlaApplication.isSessionActive()) {
            updateDutyState();
        }
    }

    /** The tablet home's names for {@link #restoreSession} and {@link #validateSession}. */
    public static void refreshSession() {
        restoreSession();
    }

    public static void checkSession() {
        validateSession();
    }

    /** The app defines no static card of its own for the duty screens. */
    public static java.util.List<CommPropertyBuilder> getStaticCards() {
        return new java.util.ArrayList<>();
    }
}
