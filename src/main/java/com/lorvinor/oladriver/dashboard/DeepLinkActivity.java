/*
 * Acts as a trampoline that reads the launching intent, hands it to one handler and then finishes
 * itself without showing any screen of its own. A launch action is handled inline. When the
 * foreground service is running and the source extra names the share-driver package, booking,
 * distance and location state is reset and the home screen opens. Otherwise the previously active
 * duty app is restored. Promotional, chat and deeplink intents are tested in that order, so an
 * intent that matches several goes to the first. A null or unmatched intent just finishes.
 */
package com.lorvinor.oladriver.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.OlaForegroundService;
import app.config2.DriverStateMachine;
import app.location3.DistanceCalculator;
import chat.ChatManager;
import app.notification.uri.PromoActionHandler;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import app.analytics2.AppEvents;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.external.ExternalAppLauncher;
import app.util.ActivityRouter;
import app.util.AppNavigator;
import app.util.CommonUtility;
import app.util.Logger2;
import com.lorvinor.oladriver.utility.service.ServiceChecker;
import app.chat4.ChatPrefs;
import app.deeplink.DeeplinkRouter;

public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent incoming = getIntent();
        // The action is checked first, so a launch intent never reaches the promo, chat or
        // deeplink branches.
        if (incoming != null && "com.lorvinor.oladriver.launch".equals(incoming.getAction())) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            // If the service is not running there is no session state to clear, and the home
            // screen opens directly.
            if (ServiceChecker.isServiceRunning(DeepLinkActivity.this)) {
                if ("com.lorvinor.sharedriver".equalsIgnoreCase(incoming.getStringExtra("source"))) {
                    //Clearing all earlier states
                    BookingPreferences.getInstance().clearBookingData();
                    // Distance, saved location and location timestamp are zeroed together, so no
                    // earlier fix or accumulated distance carries over.
                    DriverStateMachine.getInstance().setDistance(0f);
                    DistanceCalculator.getInstance().stop();
                    appPreferences.clearLastSavedLocation();
                    appPreferences.setLastLocationTimestamp(0L);
                    Intent service = new Intent(DeepLinkActivity.this, OlaForegroundService.class);
                    service.setAction("olacabs.oladriver.stopthaversine");
                    // The stop is sent as an action on an intent to the foreground service, not by
                    // stopping the service.
                    CommonUtility.startService(DeepLinkActivity.this, service);
                    if ("com.lorvinor.sharedriver".equalsIgnoreCase(incoming.getStringExtra("source"))) {
                        Logger2.logDebug("ShareRemoteSer", "Acme share launch intent. Clear socket config");
                        ServiceChecker.clearSocketConfig(DeepLinkActivity.this);
                        appPreferences.setActiveOlaAppStr("OlaDriverApp");
                        if (incoming.hasExtra("mode")) {
                            String mode = incoming.getStringExtra("mode");
                            String currentMode = AppPreferences.getInstance().getCurrentDutyMode();
                            // The mode extra is known to be present here. The duty mode, its
                            // change source and the analytics event are written only when the mode
                            // differs from the stored one ignoring case. For example, "ONLINE"
                            // against a stored "online" records nothing.
                            if (!mode.equalsIgnoreCase(currentMode)) {
                                AppPreferences.getInstance().setCurrentDutyMode(mode);
                                String source = incoming.getStringExtra("source");
                                AppPreferences.getInstance().setDutyModeChangeSource(source);
                                AppEvents.trackDutyMode("success", "success", mode, currentMode, source);
                            }
                        }
                    }
                    openHomeScreen();
                } else {
                    ExternalAppLauncher.launchRestoring(appPreferences.getActiveDutyApp(), DeepLinkActivity.this);
                }
            } else {
                openHomeScreen();
            }
            appPreferences.setActiveDutyApp("OlaDriverApp");
        } else if (incoming != null && PromoActionHandler.isPromotional(incoming)) {
            PromoActionHandler notificationIntentHandler = new PromoActionHandler(incoming, this);
            notificationIntentHandler.handleAction();
        } else if (incoming != null && ChatManager.getInstance().isChatIntent(incoming)) {
            // The click count rises for every chat intent, even one that does not open a chat
            // screen.
            int unreadCount = ChatPrefs.getPushNotificationClickCount();
            unreadCount = unreadCount + 1;
            ChatPrefs.setPushNotificationClickCount(unreadCount);
            if (ChatManager.getInstance().isLaunchChatIntent(incoming)) {
                int appState = DriverStateMachine.getInstance().getCurrentState();
                // The target screen follows the current driver state. It is started from the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK.
                Class desiredActivity = new ActivityRouter().resolveActivity(appState, OlaApplication.getInstance());
                Intent chatIntent = new Intent(OlaApplication.getInstance(), desiredActivity);
                chatIntent.putExtra("source", "window overlay restore");
                chatIntent.putExtra("launch_source", "window overlay restore");
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chatIntent.putExtra("type", incoming.getStringExtra("type"));
                OlaApplication.getInstance().startActivity(chatIntent);
            }
        } else if (incoming != null && DeeplinkRouter.isDeeplinkIntent(incoming)) {
            new DeeplinkRouter(incoming, this).route();
        }
        // Every path ends here, including unmatched intents.
        finish();
    }

    private void openHomeScreen() {
        // Started from this activity's own context, so no new-task flag is needed.
        Intent app = new Intent(DeepLinkActivity.this, AppNavigator.getHomeOrDashboardClass());
        startActivity(app);
    }
}
