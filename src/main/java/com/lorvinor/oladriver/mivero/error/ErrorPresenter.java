/*
 * The view gets its presenter only through create, and finishWithResult records the exit before
 * handing the same result string back to the view.
 */
package com.lorvinor.oladriver.mivero.error;

import app.selfie4.SelfieAnalytics;

/**
 * Ends the selfie flow from the error screen, recording the exit.
 */
public class ErrorPresenter implements ErrorContract.Presenter {

    private final ErrorContract.ErrorView view;

    private ErrorPresenter(ErrorContract.ErrorView view) {
        this.view = view;
    }

    public static void create(ErrorContract.ErrorView view) {
        view.setPresenter(new ErrorPresenter(view));
    }

    @Override
    public void finishWithResult(String result) {
        // Logged first, before returnResult ends the flow.
        SelfieAnalytics.logSelfieExit("error", result);
        view.returnResult(result);
    }
}
