/*
 * Handles a forced-logout push. It is accepted only when the push's session id matches the stored
 * one, its status key reads "logout" or "disabled", and the driver state is not 5, 55 or 6. An
 * accepted push sets isConfigChecked, reports success and tracks a server logout event. Then, only
 * with no active external work order and driver state 1, it either shows a logout notification or
 * switches the active app back and restarts from SplashActivity. Any other push is reported as a
 * failure.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.util.NotificationHelper;
import app.util.CommonUtility;
import app.config2.DriverStateMachine;
import app.analytics2.AppEvents;
import app.external.ExternalAppLauncher;
import app.preferences.AppPreferences;
import app.broadcast.MessageParser;

import android.content.Intent;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.activity.SplashActivity;
import com.lorvinor.oladriver.model.SessionModel;

public class SessionLogoutHandler extends BaseBroadcastHandler {

    public SessionLogoutHandler(int broadcastSource) {
        super(broadcastSource);
    }

    private void processLogout(MessageParser parser) {
        SessionModel sessionModel = parseSession(parser);

        // A forced logout is ignored while the driver is in state 5, 55 or 6
        if((sessionModel != null) && sessionModel.isLogout
                && !CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
                new Integer[]{5, 55, 6})) {
            ((OlaApplication) context.getApplicationContext()).isConfigChecked = true;
            delegateSuccess();
            AppEvents.trackLogout("server",
                    "session force logout",
                    "success",
                    "success");

            // The state is read again after success is reported; only state 1 goes on to the
            // notification or restart step.
            final int currentState = DriverStateMachine.getInstance().getCurrentState();
            if (!ExternalAppLauncher.isWorkOrderActive() && (1 == currentState)) {
                AppPreferences appPreferences = AppPreferences.getInstance();

                // If the active app string is already "OlaDriverApp", notification id 1 is
                // cancelled and a logout notification is shown instead.
                if ("OlaDriverApp".equalsIgnoreCase(appPreferences.getActiveOlaAppStr())) {
                    NotificationHelper.cancelNotification(context, 1);
                    NotificationHelper.showLogoutNotification(context);
                } else {
                    // The active app is switched to "OlaDriverApp" before the release broadcast is
                    // sent and the splash screen is restarted in a new task.
                    appPreferences.setActiveOlaAppStr("OlaDriverApp");

                    Intent releaseIntent = new Intent();
                    releaseIntent.setAction("com.lorvinor.oladriver.external_release");
                    OlaApplication.getBaseAppContext()
                            .sendBroadcast(releaseIntent);

                    Intent restartIntent = new Intent(context, SplashActivity.class);
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(restartIntent);
                }
            }
        } else {
            delegateFailure("Session not logged out");
        }
    }

    /**
     * Returns null when the session id is empty or differs from the stored one, so a push for
     * another session fails the same way as a non-logout push.
     */
    private SessionModel parseSession(MessageParser parser) {

        SessionModel sessionModel = new SessionModel();

        sessionModel.sessionId = parser.getValue(42);

        // Each comparison is called on the constant, so a missing key 22 just leaves isLogout
        // false.
        if ("logout".equalsIgnoreCase(parser.getValue(22)) ||
                "disabled".equalsIgnoreCase(parser.getValue(22))) {
            sessionModel.isLogout = true;
        }

        // Only a push for the current session is accepted
        if (!TextUtils.isEmpty(sessionModel.sessionId) &&
                sessionModel.sessionId.equalsIgnoreCase(AppPreferences.getInstance().getSessionId()))
            return sessionModel;

        return null;
    }

    @Override
    protected void handleBroadcast(MessageParser parser){
        processLogout(parser);
    }
}
