package com.lorvinor.sharedriver.common;

import com.lorvinor.sharedriver.Logger;

/** Logs the screen and leg state changes of the app under a tag. */
public class InventoryLogger {

    public static void log(String tag, String message) {
        Logger.info(tag + ": " + message);
    }
}
