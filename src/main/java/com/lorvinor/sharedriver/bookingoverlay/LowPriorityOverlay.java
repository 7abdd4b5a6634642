/*
 * Shows a full-width banner at the top of the screen with the passenger name of a new booking,
 * then slides it away after a fixed delay. preShown fills in the name, enables new-booking dialog
 * events, starts a timer and plays the slide-in animation. When the timer fires, the work is
 * posted back to the UI handler, which plays the slide-out animation and hides the overlay once
 * that ends. A click hides it at once, and kill or onPause disable the events and cancel any
 * pending timer.
 */
package com.lorvinor.sharedriver.bookingoverlay;

import com.lorvinor.sharedriver.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.event.DialogEventManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import java.util.Timer;
import java.util.TimerTask;

public class LowPriorityOverlay extends Overlay implements View.OnClickListener{
    Timer timer;
    View view;
    /**
     * Delay in milliseconds from showing the banner to starting its slide-out, so four seconds.
     */
    private final static long TIMEOUT = 4000;

    public LowPriorityOverlay(OverlayManager overlayManager) {
        super(overlayManager);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.gravity = Gravity.TOP;
        return params;
    }

    @Override
    protected View getView() {
        view =  getlayoutInflator().inflate(R.layout.sd_overlay_new_booking_low_priority, null);
        LinearLayout child = (LinearLayout) view.findViewById(R.id.child);
        // The "navigation_started" flag is read each time the view is inflated and counts as false
        // when unset; while it is true the background is black, otherwise green.
        if (PreferencesManager.getBool("navigation_started", false)) {
            child.setBackgroundColor(Color.BLACK);
        } else {
            child.setBackgroundColor(0xFF17B96E);
        }
        return view;
    }

    @Override
    public void kill() {
        DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING);
        // Cancelling drops a pending slide-out; the null check lets kill run when no timer was
        // started, or run twice.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    @Override
    public void onPause() {
        kill();
    }

    public void onTimerFinish() {
        Logger.info("Timer is finished for low p...:");
        View view = this.view;
        // The slide-out plays on the same child layout that preShown slid in.
        view = view.findViewById(R.id.child);
        // The animation object is shared, so it is reset before it can be replayed after an
        // earlier run.
        mSlideOutTop.reset();
        mSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.info("Out Animation Started for low priority overlay...:");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.info("Out Animation Finished for low priority overlay...:");
                // hide waits for the animation to end, so the banner stays visible while it slides
                // out.
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mSlideOutTop);
    }

    @Override
    public void preShown(View view) {
        super.preShown(view);
        TextView passengerName = ((TextView) view.findViewById(R.id.passengerName));
        BookingManager bookingManager = BookingManager.getInstance();
        // The name is read from the booking stored under this request's booking id.
        SDBookingData data = bookingManager.getBooking(getRequest().getRequestAttr().getBookingId());
        passengerName.setText(data.getBookingResponse().getCustomer_info().name);

        DialogEventManager.getInstance().setEnabled(DialogEventManager.DialogEventType.NEW_BOOKING, true);

        // Any earlier timer is cancelled before a new one is made, so only one slide-out stays
        // pending even if preShown runs again.
        if(timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                // The TimerTask runs on the Timer's own background thread, and views must be
                // changed on the UI thread, so the call is posted through uiHandler.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        onTimerFinish();
                    }
                });
            }
        }, TIMEOUT);
        Logger.info("Timer is started for low p...:");
        mSlideInTop.reset();
        view.findViewById(R.id.child).setAnimation(mSlideInTop);
        mSlideInTop.start();
    }

    @Override
    public void setConfiguration(OverlayConfiguration configuration) {
        configuration.canRestore  = true;
        configuration.timeOut = 300;
        configuration.disMissDialog = false;
        configuration.saveOnRunning = true;
    }
}
