/*
 * Keeps the app's screens in front of the user and in control of the device. Each extending
 * activity opens over the keyguard with the screen held on. On pause it asks the system to raise
 * its task again unless the static enableUpdate flag is set or AppState.isAppForeground() is true.
 * onResume hides a floating overlay through a service intent, and onStop shows it again when the
 * activity is not finishing. Key dispatch and focus changes broadcast ACTION_CLOSE_SYSTEM_DIALOGS
 * in chosen states to dismiss system panels.
 */
package com.lorvinor.sharedriver.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lorvinor.sharedriver.AppState;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.bookingoverlay.OverlayManager;
import com.lorvinor.sharedriver.constants.ServiceActions;
import com.lorvinor.sharedriver.dialog.CustomDialog;
import com.lorvinor.sharedriver.dialog.BookingEvents;
import com.lorvinor.sharedriver.dialog.BookingSubscriptions;
import com.lorvinor.sharedriver.state.SharedState;
import com.lorvinor.sharedriver.util.CrashReporter;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName() + ":";
    protected Dialog playServiceDialog;
    /**
     * Static, so it is shared by every subclass instance. onResume resets it to false, so it only
     * suppresses the move-to-front in onPause when it is set true after the last resume and before
     * the pause.
     */
    public static boolean enableUpdate=false;
    // custom dialog for common purpose
    public CustomDialog mCustomDialog;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismisses the keyguard where the system allows it. The next flag keeps the screen from
        // sleeping while this window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info(TAG + "onWindowFocusChanged: " + hasFocus);
        // Branches are checked in order, so at most one broadcast goes out per focus change. On
        // very old platforms any focus loss closes system dialogs. Otherwise dialogs are closed
        // when the app is not foreground while the booking overlay is active, or when the booking
        // subscriptions dialog is visible, whether focus was gained or lost.
        if (!hasFocus && Build.VERSION.SDK_INT <= 7) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (!AppState.isAppForeground() && OverlayManager.getOverlayManager().isOverlayActive()) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } else if (BookingSubscriptions.isVisible(this)) {
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public void closeSystemWindow() {
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        super.onPause();
        checkAndMoveTaskToFront();
    }

    @Override
    protected void onResume() {
        // handle floating bubble
        removeFloatingOverlay();
        super.onResume();
        // Resetting here means each resume re-arms the move-to-front check in the next onPause.
        enableUpdate=false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(TAG + "isFinishing:" + isFinishing());
        // A finishing activity is going away for good, so no overlay is started for it.
        if (!isFinishing()) {
            // show the floating bubble while the activity is in the background
            displayFloatingOverlay();
        }
    }

    private void checkAndMoveTaskToFront() {
        // Both conditions must hold: enableUpdate is false and the app is not reported as
        // foreground. If either fails, the task is left where the system put it.
        if (!enableUpdate && !AppState.isAppForeground()) {
            moveTaskToFront();
        }
    }

    public void moveTaskToFront() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Raises the task this activity belongs to, so every activity in that task comes forward
        // together. MOVE_TASK_NO_USER_ACTION marks the move as not started by the user.
        am.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        Logger.debug("dispatchKeyEvent()=" + keyevent.getKeyCode());
        // While the app is not reported as foreground, Home and both volume keys are always
        // swallowed and close system dialogs. Power is swallowed only while the overlay manager's
        // power lock is on. Returning true keeps the event from the default handling.
        if (!AppState.isAppForeground()) {
            if (keyevent.getKeyCode() == KeyEvent.KEYCODE_HOME
                    || keyevent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyevent.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                    || (keyevent.getKeyCode() == KeyEvent.KEYCODE_POWER && OverlayManager.getOverlayManager().getPowerLock())) {
                closeSystemDialog();
                Logger.debug("dispatchKeyEvent() consumed =" + keyevent.getKeyCode());
                return true;
            }

        }

        // The Menu key is swallowed in every state, before the default dispatch.
        if(keyevent.getKeyCode()==KeyEvent.KEYCODE_MENU){
            Logger.debug("dispatchKeyEvent() consumed =" + keyevent.getKeyCode());
            return true;
        }

        return super.dispatchKeyEvent(keyevent);
    }

    private void closeSystemDialog() {
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    protected boolean isGooglePlayServiceInstalled() {
        // SUCCESS resets SharedState.errorCode to -1 and returns true. Any other result shows the
        // Play services error dialog with request code 10, unless a dialog from an earlier call is
        // still showing, so repeated calls do not stack dialogs. The dialog cannot be cancelled,
        // and the method returns false.
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            SharedState.errorCode = -1;
            return true;
        } else if (playServiceDialog == null || !playServiceDialog.isShowing()) {
            playServiceDialog = GooglePlayServicesUtil.getErrorDialog(code,
                    this, 10);
            playServiceDialog.setCancelable(false);
            playServiceDialog.show();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the booking subscriptions dialog tied to this activity once it is torn down.
        BookingSubscriptions.dismiss(this);
    }

    public CustomDialog getCustomDialogObj() {
        return mCustomDialog;
    }
    public boolean isSelfCheckDialogVisible() {
        // True only when the booking subscriptions dialog is visible and the custom dialog's state
        // is one of the six SC_ types, for example SC_GPS. Any other state gives false.
        return BookingSubscriptions.isVisible(this) && (getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_AIRPLANE_MODE
                || getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_MOBILE_DATA
                || getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_GPS
                || getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_AUTO_TIME
                || getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_DEVELOPER_OPTIONS
                || getCustomDialogObj().getState() == BookingEvents.BookingEventType.SC_MOCK);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void displayFloatingOverlay() {
        // Both guards must pass: the app is reported as foreground and the overlay-drawing
        // permission is granted; otherwise nothing is sent. The explicit package limits the
        // service intent to one app. A SecurityException from startService is logged and reported
        // rather than thrown.
        if (AppState.isAppForeground() && android.provider.Settings.canDrawOverlays(this)) {
            Logger.info(TAG+"displayFloatingOverlay");
            Intent i = new Intent();
            i.setAction(ServiceActions.ServiceIntentActions.SHOW_FLOATING_OVERLAY);
            i.setPackage("com.lorvinor.oladriver");
            try {
                startService(i);
            } catch (SecurityException e) {
                Logger.debugException(e);
                CrashReporter.report(e);
                CrashReporter.reportCrash(e, Thread.currentThread());
            }
        }
    }

    void removeFloatingOverlay() {
        // Mirrors displayFloatingOverlay with the hide action, but without the overlay permission
        // check.
        if (AppState.isAppForeground()) {
            Logger.info(TAG+"removeFloatingOverlay");
            Intent i = new Intent();
            i.setAction(ServiceActions.ServiceIntentActions.HIDE_FLOATING_OVERLAY);
            i.setPackage("com.lorvinor.oladriver");
            try {
                startService(i);
            } catch (SecurityException e) {
                Logger.debugException(e);
                CrashReporter.report(e);
                CrashReporter.reportCrash(e, Thread.currentThread());
            }
        }
    }
}
