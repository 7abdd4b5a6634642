/*
 * Runs an Android service that draws floating windows over other apps while the driver navigates,
 * and brings MainActivity back to the front when navigation should end. onStartCommand dispatches
 * on action strings; the start path runs startNavigation, which calls initViews, then
 * setHintVisible, then startForeground, then registerReceivers, and registerReceivers checks the
 * stored booking against bookingKrn. State shared across restarts lives in PreferencesManager
 * keys: the hint counter, auto_navigation, navigation_started and end_navigation. Views are
 * created lazily and only added when not shown or removed when shown, so repeated calls do not
 * attach a view twice.
 */
package com.lorvinor.sharedriver.service;

import com.lorvinor.sharedriver.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.constants.ServiceActions;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

public class WindowsOverlayService extends Service implements View.OnClickListener, View.OnTouchListener {

    /**
     * All four managers come from the same WINDOW_SERVICE of the application context; they are
     * null until initViews runs and are set back to null by releaseViews.
     */
    private WindowManager hintWindowManager, backWindowManager, popupWindowManager;
    private WindowManager closeWindowManager;
    private View hintView, backView, popupView, closeView;
    private LayoutInflater inflater;
    private ImageView backButton;
    private TextView popupMessage;
    private BookingReceiver bookingReceiver;
    /**
     * Booking identifier that navigation was started for; checkBookingValid ends navigation when
     * the stored booking's krn differs from it.
     */
    private String bookingKrn;

    public WindowsOverlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.lorvinor.shareDriver.start_navigation_overlay")) {
                // Read before startNavigation because registerReceivers calls checkBookingValid,
                // which compares against this value.
                bookingKrn = intent.getStringExtra(ServiceActions.NavigationExtras.KRN);
                startNavigation();
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.reset_navigation_overlay")) {
                // initViews runs first so the managers and views exist for the removals and for
                // attaching the full-screen close view on the right.
                initViews();
                removeOverlays();
                if (closeWindowManager != null && closeView != null && !closeView.isShown()) {
                    closeWindowManager.addView(closeView, createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
                }
                // With auto_navigation false, the next endNavigation records "manual" instead of
                // "auto".
                PreferencesManager.setBool("auto_navigation", false);
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.stop_navigation_overlay")) {
                releaseViews();
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.start_overlay")) {
                // nothing to do for this action
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.stop_overlay")) {
                stopSelf();
                // Returned instead of START_STICKY so the system does not restart the service
                // after stopSelf.
                return START_NOT_STICKY;
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.stop_closing_navigation_overlay")) {
                removeCloseView();
            }
        } else if (intent == null) {
            if (isNavigationStarted()) {
                SDBookingData data = PreferencesManager.getCurrentBookingObj(this);
                if (data != null) {
                    bookingKrn = data.getBookingResponse().getKrn();
                }
                startNavigation();
            }
        }
        return START_STICKY;
    }

    private void cancelNotification() {
        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Same id that startNavigation passes to startForeground.
            mNotificationManager.cancel(101);
        }
    }

    private void removeCloseView() {
        if (closeWindowManager != null && closeView != null && closeView.isShown()) {
            closeWindowManager.removeView(closeView);
        }
    }

    /**
     * Drops foreground state and the notification, detaches the hint, back and popup windows if
     * attached, and unregisters receivers; the close view is left in place.
     */
    private void removeOverlays() {
        stopForeground(true);
        cancelNotification();

        if (hintWindowManager != null && hintView != null && hintView.isShown()) {
            hintWindowManager.removeView(hintView);
        }
        if (backWindowManager != null && backView != null && backView.isShown()) {
            backWindowManager.removeView(backView);
        }
        Logger.log("Inside remove overlay");
        if (popupWindowManager != null && popupView != null && popupView.isShown()) {
            Logger.log("removing mNewBookingPopupWindow overlay");
            popupWindowManager.removeView(popupView);
        }

        unregisterReceivers();
    }

    /**
     * Also removes the close view and nulls the references so the next initViews inflates fresh
     * views; used by the stop action and onDestroy.
     */
    private void releaseViews() {
        removeOverlays();
        removeCloseView();

        inflater = null;
        backView = null;
        backWindowManager = null;

        hintView = null;
        hintWindowManager = null;

        closeView = null;
        closeWindowManager = null;

        popupView = null;
        popupWindowManager = null;
    }

    private void initViews() {

        if (inflater == null) {
            inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // The hint view is only created while the hint counter is above zero, so once the counter
        // reaches 0 a newly built service never inflates it.
        if (getHintCount() > 0) {
            if (hintWindowManager == null) {
                hintWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            if (hintView == null) {
                // Inflated without a parent because it is attached through WindowManager.addView;
                // touching it goes to onTouch.
                hintView = inflater.inflate(R.layout.sd_map_overlay_hint, null);
                hintView.setOnTouchListener(this);
            }
        }

        if (backWindowManager == null) {
            backWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (popupWindowManager == null) {
            popupWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (closeWindowManager == null) {
            closeWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (closeView == null) {
            closeView = inflater.inflate(R.layout.sd_map_overlay_close_navigation, null);
        }

        if (backView == null) {
            backView = inflater.inflate(R.layout.sd_map_overlay_back, null);

            backButton = (ImageView) backView.findViewById(R.id.ola_back);
            // Clicks go to onClick, which ends navigation for this id.
            backButton.setOnClickListener(this);
        }

        if (popupView == null) {
            popupView = inflater.inflate(R.layout.sd_map_overlay_new_booking_popup, null);
            popupMessage = (TextView) popupView.findViewById(R.id.popup_message);
            Button button = (Button) popupView.findViewById(R.id.popup_btn_positive);
            button.setOnClickListener(this);
        }
    }

    /**
     * The hint and back windows are shown one at a time: showing the full-screen hint detaches the
     * back button, hiding it attaches the back button at the left edge, vertically centred. The
     * isShown checks avoid adding an attached view or removing a detached one.
     */
    private void setHintVisible(boolean visible) {
        if (visible) {
            if (hintWindowManager != null && hintView != null && !hintView.isShown()) {
                hintWindowManager.addView(hintView, createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            }
            if (backWindowManager != null && backView != null && backView.isShown()) {
                backWindowManager.removeView(backView);
            }
        } else {
            if (hintWindowManager != null && hintView != null && hintView.isShown()) {
                hintWindowManager.removeView(hintView);
            }
            if (backWindowManager != null && backView != null && !backView.isShown()) {
                backWindowManager.addView(backView, createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            }
        }
    }

    private Notification buildNotification() {
        // An ongoing notification built from this context only, used to keep the service in the
        // foreground.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setOngoing(true);
        return builder.build();
    }

    /**
     * Order matters: views must exist before setHintVisible attaches them, and registerReceivers
     * may end navigation at once if the stored booking no longer matches.
     */
    private void startNavigation() {
        initViews();
        setHintVisible(getHintCount() > 0);
        startForeground(101, buildNotification());
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here detaches every overlay window when the service is destroyed.
        releaseViews();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getHintCount() > 0) {
            decrementHintCount();
            initViews();
            setHintVisible(false);
            return true;
        }
        return false;
    }

    public void decrementHintCount() {
        // No lower bound here; onTouch only calls it when the count is above zero, so that path
        // never goes below 0.
        PreferencesManager.setInt("show_navigation_overlay", getHintCount() - 1);
    }

    public int getHintCount() {
        // Defaults to 1, so the hint appears until it has been touched once.
        return PreferencesManager.getInt("show_navigation_overlay", 1);
    }

    private boolean isNavigationStarted() {
        return PreferencesManager.getBool("navigation_started", false);
    }

    @Override
    public void onClick(View v) {

        // Every handled id ends navigation; the new-booking text does so only while visible.
        int id = v.getId();

        if (id == R.id.ola_back) {
            endNavigation();

        } else if (id == R.id.new_booking_overlay_txt) {
            if (v.getVisibility() == View.VISIBLE) {
                endNavigation();
            }

        } else if (id == R.id.popup_btn_positive) {
            endNavigation();

        }
    }

    /**
     * One receiver instance is reused; unregistering before registering keeps repeated starts from
     * registering it twice for the same filters.
     */
    private void registerReceivers() {
        if (bookingReceiver == null) {
            bookingReceiver = new BookingReceiver();
        }

        checkBookingValid();

        unregisterReceivers();
        LocalBroadcastManager.getInstance(this).registerReceiver(bookingReceiver,
                new IntentFilter("booking_cancelled"));
        LocalBroadcastManager.getInstance(this).registerReceiver(bookingReceiver,
                new IntentFilter("com.lorvinor.sharedriver.new_booking"));
    }

    private void unregisterReceivers() {
        if (bookingReceiver != null) {
            // Removes the receiver from every filter it was registered for.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bookingReceiver);
        }
    }

    private class BookingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("booking_cancelled")) {
                // Flags that the cancellation arrived during navigation before returning to
                // MainActivity; a new booking ends navigation without setting it.
                PreferencesManager.setBool("cancelled_from_navigation_screen", true);
                endNavigation();

            } else if (intent.getAction().equalsIgnoreCase("com.lorvinor.sharedriver.new_booking")) {
                endNavigation();
            }
        }
    }

    /**
     * Ends navigation when no booking is stored, when its status equals "cancelled" in any letter
     * case, or when its krn differs from bookingKrn; for example a stored krn of "A" against a
     * bookingKrn of null after a restart ends navigation.
     */
    private void checkBookingValid() {
        SDBookingData data = PreferencesManager.getCurrentBookingObj(this);
        if (data != null) {
            if (data.getBookingResponse().getStatus().equalsIgnoreCase("cancelled")
                    || !data.getBookingResponse().getKrn().equals(bookingKrn)) {
                endNavigation();
            }

        } else {
            endNavigation();
        }
    }

    /**
     * Does not remove overlays itself; it records how navigation ended and opens MainActivity.
     * auto_navigation defaults to true, so the first end records "auto" and clears the flag, and
     * later ends record "manual" until the flag is set again.
     */
    private void endNavigation() {

        if (PreferencesManager.getBool("auto_navigation", true)) {
            PreferencesManager.setString("end_navigation", "auto");
            PreferencesManager.setBool("auto_navigation", false);

        } else {
            PreferencesManager.setString("end_navigation", "manual");
        }

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK is required to start an activity from a service context; REORDER_TO_FRONT
        // brings an existing MainActivity forward instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getApplicationContext().startActivity(i);
    }

    private WindowManager.LayoutParams createLayoutParams(int width, int height) {
        // TYPE_PHONE places the window above other apps, and FLAG_NOT_TOUCH_MODAL lets touches
        // outside the view reach the windows behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width, height,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        return params;
    }

    private WindowManager.LayoutParams createLayoutParams(int width, int height, int grv) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width, height,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // Same parameters as the two-argument overload, with the gravity that positions
        // wrap-content windows such as the back button.
        params.gravity = grv;
        return params;
    }
}
