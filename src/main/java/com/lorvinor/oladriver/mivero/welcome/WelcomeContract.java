package com.lorvinor.oladriver.mivero.welcome;

/**
 * The welcome (tutorial) screen of the selfie flow and its presenter.
 */
public interface WelcomeContract {

    interface WelcomeView {
        void setPresenter(Presenter presenter);

        /** Replaces this screen with the selfie screen of the given type. */
        void loadFragment(int transactionType);
    }

    interface Presenter {
        void takeSelfie();
    }
}
