package com.lorvinor.sharedriver.constants;

/** Actions and extras of the service intents the share-driver app sends. */
public final class ServiceActions {

    /** Actions of the driver app's foreground service: its floating back-to-app overlay. */
    public static final class ServiceIntentActions {
        public static final String SHOW_FLOATING_OVERLAY = "olacabs.oladriver.add_back_overlay";
        public static final String HIDE_FLOATING_OVERLAY = "olacabs.oladriver.remove_back_overlay";

        private ServiceIntentActions() {
        }
    }

    /** Extras of the navigation overlay intents (WindowsOverlayService). */
    public static final class NavigationExtras {
        public static final String KRN = "krn";

        private NavigationExtras() {
        }
    }

    private ServiceActions() {
    }
}
