package com.lorvinor.oladriver.mivero.error;

/**
 * The error screen of the selfie flow and its presenter.
 */
public interface ErrorContract {

    interface ErrorView {
        void setPresenter(Presenter presenter);

        /** Ends the selfie flow, handing the result back to the caller. */
        void returnResult(String result);
    }

    interface Presenter {
        void finishWithResult(String result);
    }
}
