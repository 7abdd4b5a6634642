package com.lorvinor.oladriver;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Lets tests in other packages start the app the way the start command does. */
public final class LaunchAppAccess {
    /** The driver of {@link #loggedInDriver}. */
    public static final String PHONE = HomeStart.PHONE;

    private LaunchAppAccess() {
    }

    public static void likeADevice() throws Exception {
        LaunchApp.likeADevice();
    }

    public static void enforceDeclarations() throws Exception {
        LaunchApp.enforceDeclarations();
    }

    public static void driverAppInstalled() {
        LaunchApp.driverAppInstalled();
    }

    public static BackendServer startBackend() {
        return LaunchApp.startBackend();
    }

    /** A driver who logged in at an earlier start (HomeStart). */
    public static void loggedInDriver(BackendServer backend) throws Exception {
        HomeStart.loggedInDriver(backend);
    }

    /** The driver's access token, where the device-platform SDK keeps it after the OTP login. */
    public static void driverToken(BackendServer backend, String phone) {
        Account account = new Account("Ola", "com.ixtatix.authenticate");
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        accounts.addAccountExplicitly(account, "", null);
        accounts.setAuthToken(account, "Full access", backend.authenticate(phone));
    }

    /** The launcher screen as the system starts it, then the screen it starts next. */
    public static Activity startApp() {
        return HomeStart.startApp();
    }

    public static void waitForBackground() {
        LaunchApp.waitForBackground();
    }

    public static java.util.List<String> visibleTexts(android.view.View view) {
        return LaunchApp.visibleTexts(view);
    }
}
