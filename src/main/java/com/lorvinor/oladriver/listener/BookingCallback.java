package com.lorvinor.oladriver.listener;

import android.os.Bundle;

/**
 * What a trip screen hands back to the booking activity that hosts it: the screen's action was
 * confirmed, the driver asked to go back, or the screen resumed.
 */
public interface BookingCallback {

    void onConfirm(Bundle data);

    void onBackRequested();

    void onResumeEvent();
}
