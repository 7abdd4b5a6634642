/*
 * Full-screen overlay for a new shared booking. It shows the pickup address with a title chosen by
 * hotspot flow, then express branding, then neither, and keeps NEW_BOOKING_INDEFINITE enabled
 * while shown. Pressing OK records the current distance when no booking has boarded yet, disables
 * the event, enables the EXPRESS event for express-branded bookings, and hides. Tapping anywhere
 * on the root view only hides. refresh and show do nothing, and startInBackground is set to false.
 */
package com.lorvinor.sharedriver.bookingoverlay;

import com.lorvinor.sharedriver.R;

import android.view.View;
import android.widget.TextView;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.booking.BookingManager;
import com.lorvinor.sharedriver.common.DriverSession;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.event.DialogEventManager;
import com.lorvinor.sharedriver.util.AppUtils;
import com.lorvinor.sharedriver.util.DelayHelper;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

import io.reactivex.functions.Consumer;

public class NewBookingOverlay extends Overlay implements View.OnClickListener {
    public static String TAG = NewBookingOverlay.class.getSimpleName();
    View view;

    public NewBookingOverlay(OverlayManager overlayManager) {
        super(overlayManager);
    }

    /**
     * Only for express-branded bookings, enables EXPRESS immediately and again once
     * DelayHelper.delay(5000) emits. The booking must exist for the current request id.
     */
    private void playExpressSound() {
        BookingManager bookingManager = BookingManager.getInstance();
        SDBookingData data = bookingManager.getBooking(getRequest().getRequestAttr().getBookingId());
        if (data.getBookingResponse().isExpressBrandingEnabled()) {
            DialogEventManager.getInstance().setEnabled(DialogEventManager.DialogEventType.EXPRESS, true);
            DelayHelper.delay(5000).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    DialogEventManager.getInstance().setEnabled(DialogEventManager.DialogEventType.EXPRESS, true);
                }
            });
        }
    }

    @Override
    protected View getView() {
        // The OK button is wired here; the root-view tap that only hides is added later in
        // preShown.
        view = getlayoutInflator().inflate(R.layout.sd_os_overlay_first_booking, null);
        view.findViewById(R.id.dialog_btn_ok).setOnClickListener(this);
        init(view);
        return view;
    }

    public void init(View view){
        TextView textView = (TextView) view.findViewById(R.id.address);
        textView.setText(BookingManager.getInstance().getBooking(getRequest().getRequestAttr().getBookingId()).getBookingResponse().getPick_up_info().getAddress());

        TextView label = (TextView) view.findViewById(R.id.label);
        // Hotspot flow takes priority over express branding, and the normal title is used when
        // neither applies.
        if (SDApplication.isHotspotFlowEnabled()) {
            label.setText(textView.getResources().getString(R.string.sd_booking_title_share_hotspot));
        } else if (BookingManager.getInstance().getBooking(getRequest().getRequestAttr().getBookingId()).getBookingResponse().isExpressBrandingEnabled()) {
            label.setText(textView.getResources().getString(R.string.sd_booking_title_share_express));
        } else {
            label.setText(textView.getResources().getString(R.string.sd_booking_title_share_normal));
        }
    }

    @Override
    public void kill() {
        DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
    }

    @Override
    public void onClick(View v) {
        // The distance is saved under share_first_distance only while no booking has boarded yet.
        if (DriverSession.getInstance().getBookingBoardedCount() == 0) {
            float distance = AppUtils.getDistance();
            Logger.debug(TAG + " Share First distance: " + distance);
            PreferencesManager.setFloat("share_first_distance", distance);
        }
        DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
        playExpressSound();
        hide();
    }

    @Override
    public void onPause() {
        // When AppFlags is not enabled, pausing turns the event off; otherwise it stays on.
        if(!AppFlags.isEnabled()) {
            DialogEventManager.getInstance().disable(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE);
        }
    }

    @Override
    public void preShown(View view) {
        super.preShown(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        DialogEventManager.getInstance().setEnabled(DialogEventManager.DialogEventType.NEW_BOOKING_INDEFINITE, true);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setConfiguration(OverlayConfiguration configuration) {
        // Same as the default value; in debug mode checkBackground still returns true.
        configuration.startInBackground = false;
    }

    public void show() {
    }

}
