package com.lorvinor.oladriver.mivero;

/**
 * Capture flow driven by the camera screen's lifecycle and broadcasts.
 */
public interface SelfieController {
    void onCameraError();

    void startCapture(String payload, String action);

    void resumeCapture();

    void stopCapture();
}
