package com.lorvinor.oladriver.utility;

import android.content.Intent;

/**
 * Tells how an activity was reached from its launching intent.
 */
public final class IntentChecker {

    private IntentChecker() {
    }

    /**
     * True when the activity was started again from the recent-apps list.
     */
    public static boolean isFromHistory(Intent intent) {
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /**
     * True when one of the partner apps (share, training, ETS) opened the screen; they name
     * themselves in the "source" extra.
     */
    public static boolean isExternalNavigation(Intent intent) {
        if (intent == null) {
            return false;
        }
        String source = intent.getStringExtra("source");
        return "olashare".equals(source) || "TrainingApp".equals(source) || "olaets".equals(source);
    }
}
