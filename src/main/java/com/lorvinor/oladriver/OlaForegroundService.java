/*
 * Keeps a started service in the foreground with an ongoing notification and routes each start
 * command to location, overlay and sync handlers by its action. onCreate and every onStartCommand
 * make sure the notification channel exists and post the same notification under the same id. Each
 * command first checks whether the service should keep running; if not, it tears down location,
 * overlay and duty state and asks the shared static tracker to stop it. Other code starts and
 * stops the service through requestStart and requestStop rather than calling the platform
 * directly.
 */
package com.lorvinor.oladriver;

import app.util.CommonUtility;
import app.util.Logger2;
import app.util.SdkVersionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.billing.sync.StatusSyncTask;
import app.config2.DriverStateMachine;
import app.external.ExternalAppLauncher;
import app.external.WindowOverlayController;
import app.location3.CustomLocationManager;
import app.preferences.AppPreferences;
import valsario.BookingCompleteSyncHelper;
import permission.PermissionManager;
import pelterel.PelteRelManager;

import com.ixtatix.sdk.deviceplatform.tracking.manager.SocketFacade;
import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.mivero.upload.SelfieUploadManager;

public class OlaForegroundService extends Service {

    /**
     * User-visible name of the channel; the id "channel_foreground" is what the builders and
     * ensureChannel actually match on.
     */
    private static final CharSequence channelName = "All";
    /**
     * Static, so one instance is shared by every service instance in the process and outlives a
     * destroyed and recreated service.
     */
    private static final ForegroundServiceTracker tracker = new ForegroundServiceTracker();

    /**
     * Per-instance flag, so the off-then-on duty toggle in onStartCommand runs at most once for
     * each service object, even though onStartCommand runs once per start command.
     */
    private boolean dutyToggled;

    @SuppressLint("NewApi")
    private Notification buildNotification (PendingIntent pendingIntent, String title, String body){
        // On API 26 and above the platform builder is used because it can set foreground-service
        // behaviour; older devices get the compat builder, which ignores the channel id.
        return SdkVersionHelper.Companion.gte(Build.VERSION_CODES.O)
                ? buildOngoingNotification(pendingIntent, title, body)
                : buildLegacyNotification(pendingIntent, title, body);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel createChannel() {
        // The id must match the one passed to both notification builders, or the notification is
        // posted to a channel that was never created.
        NotificationChannel channel = new NotificationChannel("channel_foreground",
                channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.YELLOW);
        channel.enableVibration(true);
        return channel;
    }

    private Notification buildLegacyNotification(PendingIntent pendingIntent, String title, String body) {
        return new NotificationCompat.Builder(this, "channel_foreground")
            .setOngoing(true)
            .setSmallIcon(R.drawable.ola_logo_notification_bw)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true).build();
    }



    @RequiresApi(Build.VERSION_CODES.O)
    private Notification buildOngoingNotification(PendingIntent pendingIntent, String title, String body) {
        Notification.Builder builder = new Notification.Builder(this, "channel_foreground")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ola_logo_notification_bw)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);

        if (SdkVersionHelper.Companion.gte(Build.VERSION_CODES.S)) {
            // From API 31 the system may delay showing a foreground-service notification;
            // IMMEDIATE asks for it to be shown at once.
            builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
        }
        return builder.build();
    }
    private void trackServiceStart() {
        new BookingCompleteSyncHelper(OlaApplication.getBaseAppContext()).sync("ola foreground service");
    }

    /**
     * On API 26 and above a foreground notification needs an existing channel, so this creates it
     * only when the lookup returns null and leaves an existing channel and its user settings
     * untouched.
     */
    private void ensureChannel(){
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = mNotificationManager.getNotificationChannel("channel_foreground");
        if (mChannel == null) {
            mNotificationManager.createNotificationChannel(createChannel());
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven through start commands.
        throw new UnsupportedOperationException("Service ");
    }

    /**
     * Runs from onDestroy and from "location.stop". Resetting the tracker drops any pending start
     * count or deferred stop, so the self-stop in onStartCommand does not call it.
     */
    public void shutdown() {
        PelteRelManager.INSTANCE.collectSignals();
        CustomLocationManager.getInstance().stopLocationService();
        CustomLocationManager.getInstance().destroy();
        WindowOverlayController.getInstance().destroy();
        SocketFacade.getInstance().setOnDuty(false);
        tracker.reset();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(SdkVersionHelper.Companion.gte(Build.VERSION_CODES.O)){
            ensureChannel();
        }
        Intent foregroundIntent = new Intent(this, SplashActivity.class);
        // FLAG_IMMUTABLE exists from API 23 and is required for pending intents from API 31, so it
        // is added whenever the platform has it.
        int pendingFlags = SdkVersionHelper.Companion.lt(Build.VERSION_CODES.M)
            ? PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, foregroundIntent, pendingFlags);

        // onStartCommand posts under the same id 1338, which replaces this notification rather
        // than adding a second one.
        startForeground(1338,
                buildNotification(
                        pendingIntent,
                        OlaApplication.getContext().getString(R.string.notif_title_app_active),
                        OlaApplication.getContext().getString(R.string.notif_body_app_active)
                ));
    }

    @Override
    public void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if(SdkVersionHelper.Companion.gte(Build.VERSION_CODES.O)){
            ensureChannel();
        }

        Intent foregroundIntent = new Intent(this, SplashActivity.class);
        int pendingFlags = SdkVersionHelper.Companion.lt(Build.VERSION_CODES.M)
            ? PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, foregroundIntent, pendingFlags);

        // Repeated on every command so each start, including ones sent while the service is
        // already running, is followed by a startForeground call.
        startForeground(1338,
                buildNotification(
                        pendingIntent,
                        OlaApplication.getContext().getString(R.string.notif_title_app_active),
                        OlaApplication.getContext().getString(R.string.notif_body_app_active)
                ));
        tracker.release(this);



        // Runs only with fine location granted and only once per instance; companion-mode logins
        // are left as they are.
        if (PermissionManager.getInstance().checkPermission(OlaApplication.getBaseAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) && !dutyToggled) {
            if (!AppPreferences.getInstance().isCompanionMobileModeLogin()) {
                // To make off duty
                SocketFacade.getInstance().setOnDuty(false);

                // To make on duty
                SocketFacade.getInstance().setOnDuty(true);

                dutyToggled = true;
            }
        }
        // State 1 is compared as it stands. Example: session active, state 1, duty mode "off_duty"
        // and no work order means the service stops; the same with duty mode "on_duty" keeps it
        // running.
        boolean isOnPreBooking = CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), new Integer[]{1});
        boolean isOffDuty =  "off_duty".equals(AppPreferences.getInstance().getCurrentDutyMode());
        boolean isLoggingIn =OlaApplication.isSessionActive();
        // An active work order always keeps the service running; otherwise it stops when no
        // session is active, or when the driver is in state 1 and off duty.
        if(!ExternalAppLauncher.isWorkOrderActive() && (!isLoggingIn  || (isOnPreBooking&&isOffDuty)) ){
            PelteRelManager.INSTANCE.collectSignals();
            CustomLocationManager.getInstance().stopLocationService();
            CustomLocationManager.getInstance().destroy();
            WindowOverlayController.getInstance().destroy();
            SocketFacade.getInstance().setOnDuty(false);
            // Goes through the tracker instead of shutdown, so the tracker is not reset.
            OlaForegroundService.requestStop(this);
            // NOT_STICKY stops the system from recreating a service that chose to stop itself.
            return START_NOT_STICKY;
        }
        // Both a null intent and an intent with an empty action fall to the else branch.
        if(intent!=null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            switch (action) {
                case "state_change":
                case "start_signal_detection":
                case "google_location":
                case "olacabs.oladriver.starthaversine":
                case "olacabs.oladriver.stopthaversine":
                case "config_time_changed":
                    CustomLocationManager.getInstance().handleStart(intent, flags, startId);
                    break;

                case "connection_available":
                    trackServiceStart();
                    // StatusSyncTask runs on its own thread so this work does not block the main
                    // thread, which runs onStartCommand.
                    new Thread(new StatusSyncTask(null,OlaApplication.getBaseAppContext())).start();
                    SelfieUploadManager.getInstance().startUploadIfNeeded();
                    break;
                case "location.start":
                    CustomLocationManager.getInstance().handleStart(intent,flags,startId);
                    break;
                case "location.stop":
                    // Tears down location, overlay and duty state, but the service itself is not
                    // stopped here and the command still returns START_STICKY.
                    shutdown();
                    break;
                case "olacabs.oladriver.add_back_overlay":
                case "olacabs.oladriver.remove_back_overlay":
                case "olacabs.oladriver.start_overlay":
                case "olacabs.oladriver.stop_overlay":
                    Logger2.logInfo("OverlayDebug", "REMOVE_FLOATING_BACK_OVERLAY");
                    WindowOverlayController.getInstance().handleIntent(intent, flags, startId);
                    break;
                // Unknown actions are ignored; the foreground notification posted above still
                // stays up.
                default:
                    break;
            }
        }else{
            // After START_STICKY the system can restart the service with a null intent; that case,
            // and an empty action, are handed to the location manager as a plain start.
            Logger2.logVerbose("OlaForegroundService", "start intent = null");
            CustomLocationManager.getInstance().handleStart(intent,flags,startId);
        }
        return START_STICKY;
    }

    /**
     * Callers use these static entry points so that starts and stops go through the single shared
     * tracker.
     */
    public static void requestStart(Context context, Intent intent) {
        tracker.start(context, intent);
    }

    public static void requestStop(Context context) {
        tracker.stop(context);
    }

}
