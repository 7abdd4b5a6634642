package com.lorvinor.sharedriver.constants;

/** Actions of the intents the share-driver app sends to its own MainActivity. */
public final class IntentActions {

    public static final String ACTION_EXIT = "com.lorvinor.sharedriver.action.exit";
    public static final String ACTION_MAP_LAUNCHED = "com.lorvinor.sharedriver.action.map_launched";

    private IntentActions() {
    }
}
