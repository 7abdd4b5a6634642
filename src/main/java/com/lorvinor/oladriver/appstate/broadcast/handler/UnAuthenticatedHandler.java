/*
 * Ends the session when an unauthenticated message arrives in state 1 or 115 while no external
 * work order is active. It shows a logout notification, restarts at the home or login screen,
 * broadcasts an app release, clears the session id and records the logout. In every other case
 * nothing is changed, yet success is still reported.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler;

import app.analytics2.AppEvents;
import app.broadcast.MessageParser;
import app.config2.DriverStateMachine;
import app.external.ExternalAppLauncher;
import app.log.AuthTracker;
import app.preferences.AppPreferences;
import app.util.AppNavigator;
import app.util.Logger2;
import app.util.NotificationHelper;

import android.content.Intent;

import com.lorvinor.oladriver.OlaApplication;

/**
 * Handles "Unauthenticated" broadcasts that signal the session is no longer valid.
 */
public class UnAuthenticatedHandler extends BaseBroadcastHandler {

    public UnAuthenticatedHandler(int medium) {
        super(medium);
    }

    @Override
    protected void handleBroadcast(MessageParser parser) {
        Logger2.logVerbose("UnAuthenticated", "UnAuthenticatedHandler");
        // Only states 1 and 115 trigger logout. Other states fall straight to the success call
        // below.
        if (1 == DriverStateMachine.getInstance().getCurrentState()
                || 115 == DriverStateMachine.getInstance().getCurrentState()) {
            if (!ExternalAppLauncher.isWorkOrderActive()) {
                NotificationHelper.cancelNotification(context, 1);
                NotificationHelper.showLogoutNotification(context);
                AppPreferences.getInstance().setActiveOlaAppStr("OlaDriverApp");
                Intent onLoggedOutIntent = new Intent(context, AppNavigator.getHomeOrLoginClass());
                onLoggedOutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                onLoggedOutIntent.putExtra("activity.INTENT_EXTRA_SOURCE",
                        "auth_logout");
                // Resets the session and starts the home or login screen in a new task, tagged
                // with source "auth_logout".
                AppNavigator.resetSessionAndStart(context, onLoggedOutIntent);

                Intent appReleaseIntent = new Intent();
                appReleaseIntent.setAction("com.lorvinor.oladriver.external_release");
                // The release broadcast carries no extras.
                OlaApplication.getInstance().sendBroadcast(appReleaseIntent);

                AppPreferences.getInstance().resetSessionId();

                AuthTracker.trackStateChange("do preauth", 4);
                AppEvents.trackLogout("auth_expired",
                        "refresh token expired",
                        "success",
                        "success");

                Logger2.logVerbose("UnAuthenticated", "UnAuthenticatedHandler log event");                }

        }
        // Success is reported on every path, including when logout was skipped.
        delegateSuccess();
    }
}
