package com.lorvinor.sharedriver.databinding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorvinor.sharedriver.timeline.SelectionManager;
import com.lorvinor.sharedriver.vos.response.SDBookingData;

/**
 * Holds the timeline's stop-trip swipe button: shown while the booking selected on the timeline is
 * at payment, the one state in which a swipe stops its trip.
 */
public class SwipeController extends FrameLayout {

    public SwipeController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionManager(SelectionManager selectionManager) {
        selectionManager.addListener(new SelectionManager.Listener() {
            @Override
            public void onSelectionChanged(SDBookingData selected) {
                setVisibility(selected != null && "payment".equalsIgnoreCase(selected.getStatus()) ? VISIBLE : GONE);
            }
        });
    }
}
