/*
 * Receives SMS broadcasts and keeps a message only when its first space-separated word contains a
 * fixed business marker and its second word is a six-character number. That code is handed to a
 * single static listener. Only classes whose names contain the SDK's network package may subscribe
 * or unsubscribe. The listener is cleared after any matching message, so each subscription gets at
 * most one code. Unsubscribing also resets the lock on the stored authenticator account, if one
 * exists, and broadcasts an event to other apps.
 */
package com.ixtatix.sdk.deviceplatform.network.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;

@Deprecated
public class SMSReceiver extends BroadcastReceiver {


    /**
     * Static so it outlives receiver instances; set by subscribe and cleared by unSubscribe or
     * after any matching SMS.
     */
    private static OnSmsReceivedListener sOnSmsReceivedListener;
    private String message;
    private String senderNumber;
    private String otp;

    /**
     * Send broadcast to other apps
     */
    private static void broadcastOtherApps(int eventOccurred, Context context) {
        Intent eventIntent = new Intent();
        eventIntent.setAction("com.android.intent.action.EVENT_OCCURRED");
        eventIntent.putExtra("event_occurred", eventOccurred);
        eventIntent.putExtra("initiating_package", context.getPackageName());
        context.sendBroadcast(eventIntent);
    }

    private String getOtp(String message) {
        String[] split = message.split(" ");
        // Relies on isOlaMessage having passed, which guarantees at least two words; words
        // [marker, "482913", ...] return "482913".
        return split[1];
    }

    private boolean isOlaMessage(String message) {
        if (TextUtils.isEmpty(message))
            return false;
        String[] split = message.split(" ");
        if (split.length > 1) {
            String business = split[0];
            String otp = split[1];


            // The second word must be exactly six characters and numeric: "123456" passes, while
            // "12345" and "12a456" fail. Splitting on single spaces means a double space gives an
            // empty second word, which fails.
            if (business.contains("Ola") && otp.length() == 6 && isNumeric(otp))
                return true;

        }
        return false;
    }

    public static void subscribe(Class subscriberClass, OnSmsReceivedListener onSmsReceivedListener) throws IllegalAccessError {
        Logger.e("SMS receiver subscribed by " + subscriberClass.getName());
        // The check is a substring match on the class name; a non-matching caller gets
        // IllegalAccessError and the current listener stays in place.
        if (!subscriberClass.getName().contains("com.ixtatix.sdk.deviceplatform.network"))
            throw new IllegalAccessError("unauthorised Access");
        sOnSmsReceivedListener = onSmsReceivedListener;

    }

    public static void unSubscribe(Class subscriberClass) {
        Logger.e("SMS receiver unsubscribed by " + subscriberClass.getName());
        if (!subscriberClass.getName().contains("com.ixtatix.sdk.deviceplatform.network"))
            throw new IllegalAccessError("unauthorised Access");
        sOnSmsReceivedListener = null;
        AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
        // Only the first account of this authenticator type is touched.
        Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");

        if (accountsByType.length > 0) {
            AuthenticationFacade authenticationFacade = AuthenticationFacade.getInstance(subscriberClass);
            if (authenticationFacade != null) {
                authenticationFacade.resetLock();
            } else {
                // Without an auth facade, the account's password is cleared and its "Full access"
                // token is set to null directly.
                accountManager.clearPassword(accountsByType[0]);
                accountManager.setAuthToken(accountsByType[0], "Full access", null);
            }
        }
        broadcastOtherApps(5, SdkManager.getInstance().getContext());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        message = CommonUtils.getSmsString(intent);
        senderNumber = CommonUtils.getSmsSender(intent);
        if (isOlaMessage(message)) {
            otp = getOtp(message);
            Logger.e("SMS received");
            if (sOnSmsReceivedListener != null) {
                AccountManager accountManager = AccountManager.get(SdkManager.getInstance().getContext());
                Account[] accountsByType = accountManager.getAccountsByType("com.ixtatix.authenticate");
                // The code is delivered only when the first account holds a non-empty pre-auth
                // token. The lock is reset whenever an account and an auth facade exist, even if
                // nothing was delivered.
                if (accountsByType.length > 0 && !TextUtils.isEmpty(accountManager.getUserData(accountsByType[0], "pre_auth_token"))) {
                    sOnSmsReceivedListener.onOtpReceived(otp);
                    broadcastOtherApps(3, context);
                }
                if (accountsByType.length > 0 && AuthenticationFacade.getInstance(getClass()) != null) {
                    AuthenticationFacade.getInstance(getClass()).resetLock();
                }

            }
            // Cleared even when no listener or account was present, so later SMS messages are
            // ignored until something subscribes again.
            purgeSmsListener();


        }
    }

    private boolean isNumeric(String otp) {
        try {
            // Uses Double parsing, so six-character strings such as "12.345" or "-12345" also
            // count as numeric.
            Double.valueOf(otp);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    private static void purgeSmsListener() {
        sOnSmsReceivedListener = null;
    }

    public interface OnSmsReceivedListener {
        void onOtpReceived(String otp);
    }


}
