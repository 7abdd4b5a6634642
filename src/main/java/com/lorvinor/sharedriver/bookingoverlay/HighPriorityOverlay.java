/*
 * Full-screen overlay announcing a booking. It shows the pickup address and the customer name
 * prefixed with Pickup or Drop, slides its content in while animating the background color, and
 * keeps the NEW_BOOKING_INDEFINITE dialog event enabled while it is up. Pressing OK disables that
 * event and slides the content out. When the slide-out ends, it may ask the booking controller for
 * the next booking and then hides. update() loads a new request's booking into the same view, and
 * waiting = false is its only configuration change.
 */
package com.lorvinor.sharedriver.bookingoverlay;

import com.lorvinor.sharedriver.R;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.event.DialogEventManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

public class HighPriorityOverlay extends Overlay implements View.OnClickListener {

    View view;
    Button okButton;

    public HighPriorityOverlay(OverlayManager overlayManager) {
        super(overlayManager);
    }

    /**
     * With direction true, the view animates from the first color to the second over 500 ms (used
     * when leaving); with false it animates in reverse (used when showing).
     */
    public void animate(View view, boolean direction) {
        ObjectAnimator animator;
        if (direction) {
            animator = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), 0xCC1F2123, 0x1F2123);
        } else {
            animator = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), 0x1F2123, 0xCC1F2123);
        }

        animator.setDuration(500);
        animator.start();
    }

    @Override
    protected View getView() {
        // The view field must be set before initView runs, because initView looks up its text
        // views through it.
        view = getlayoutInflator().inflate(R.layout.sd_overlay_new_booking_high_priority, null);
        initView();
        return view;
    }

    public void initView(){
        TextView textView = (TextView) view.findViewById(R.id.address);
        TextView passengerName = (TextView) view.findViewById(R.id.passengerName);
        // Looks up the booking by the current request's id. If it is not found, both text views
        // keep their layout defaults.
        SDBookingData bookingData = BookingManager.getInstance().getBooking(overlayRequest.getRequestAttr().getBookingId());
        if(bookingData != null){
            textView.setText(bookingData.getBookingResponse().getPick_up_info().getAddress());
            // A status of "payment" in any case prefixes the name with Drop; every other status
            // uses Pickup.
            if(bookingData.getBookingResponse().getStatus().equalsIgnoreCase("payment")){
                passengerName.setText("Drop "+bookingData.getBookingResponse().getCustomer_info().name);
            } else {
                passengerName.setText("Pickup "+bookingData.getBookingResponse().getCustomer_info().name);
            }
        }
    }

    @Override
    public void kill() {
        // Only turns off the dialog event; the view itself is not removed here.
        DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
    }

    @Override
    public void onClick(View v) {
        DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
        view.findViewById(R.id.child).setAnimation(mSlideOutTop);
        animate(view.findViewById(R.id.main_layout), true);
        // mSlideOutTop is static and shared across overlays, so this listener replaces whichever
        // one was set before.
        mSlideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.info("Animation Finished for high priority overlay...:");
                MainActivity mainActivity = MainActivity.getSDActivity();
                // The next booking is requested only when the activity exists and its current
                // fragment id is 31; hide runs either way once the slide-out ends.
                if(mainActivity != null && mainActivity.currentFragmentID == 31) {
                    mainActivity.bookingController.showNextBooking();
                }
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSlideOutTop.start();
    }

    @Override
    public void onPause() {
        // The event is turned off on pause only when AppFlags is not enabled; otherwise it stays
        // on across the pause.
        if(!AppFlags.isEnabled()) {
            DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
        }
    }

    @Override
    public void preShown(View view) {
        super.preShown(view);
        okButton = ((Button) view.findViewById(R.id.dialog_btn_ok));
        okButton.setOnClickListener(this);
        // Rewinds the shared animation so it plays from the start each time the overlay is shown.
        mSlideInTop.reset();
        view.findViewById(R.id.child).setAnimation(mSlideInTop);
        mSlideInTop.start();
        animate(view.findViewById(R.id.main_layout), false);
        DialogEventManager.getInstance().setEnabled(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE, true);
    }

    @Override
    public void setConfiguration(OverlayConfiguration configuration) {
        configuration.waiting = false;
    }

    @Override
    public boolean update(OverlayManager.OverlayRequest overlayRequest) {
        // Replaces the stored request and redraws the texts on the existing view. It returns true,
        // where the base class returns false.
        this.overlayRequest = overlayRequest;
        initView();
        return true;
    }

}
