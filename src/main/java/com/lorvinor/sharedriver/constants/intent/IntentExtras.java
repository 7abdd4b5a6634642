package com.lorvinor.sharedriver.constants.intent;

/** Extras of the intents that start MainActivity. */
public final class IntentExtras {

    /** The class that started MainActivity (e.g. "AppBlockerService.Class"). */
    public static final String EXTRA_CLASS_NAME = "class_name";

    private IntentExtras() {
    }
}
