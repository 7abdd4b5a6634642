package com.lorvinor.oladriver.mivero;

/**
 * Screen-side operations that the controller calls back into.
 */
public interface SelfieNavigator extends Attachable<SelfieController> {
    void showFragment(int type);

    void exitWithResult(String transactionStatus);

    void requestCameraPermission();
}
