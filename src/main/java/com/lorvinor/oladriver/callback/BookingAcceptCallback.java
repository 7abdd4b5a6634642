package com.lorvinor.oladriver.callback;

/**
 * The driver's answer to a failed booking acceptance dialog.
 */
public interface BookingAcceptCallback {

    void onAcknowledge();

    void onRetry();

    void onCancel();
}
