package com.lorvinor.sharedriver.constants.intent;

/** The intent that hands control back to the driver app (its DeepLinkActivity). */
public final class DriverAppIntent {

    public static final String action = "com.lorvinor.oladriver.launch";

    private DriverAppIntent() {
    }
}
