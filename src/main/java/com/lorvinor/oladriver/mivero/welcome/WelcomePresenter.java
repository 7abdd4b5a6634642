package com.lorvinor.oladriver.mivero.welcome;

import app.mivero.FrePreferences;

/**
 * Once the driver has seen the welcome screen and taps to take the selfie, the tutorial counts as
 * shown (later runs skip it) and the self check (2) runs next.
 */
public class WelcomePresenter implements WelcomeContract.Presenter {

    private final WelcomeContract.WelcomeView view;

    private WelcomePresenter(WelcomeContract.WelcomeView view) {
        this.view = view;
    }

    public static void create(WelcomeContract.WelcomeView view) {
        view.setPresenter(new WelcomePresenter(view));
    }

    @Override
    public void takeSelfie() {
        FrePreferences.getInstance().setTutorialShown(true);
        view.loadFragment(2);
    }
}
