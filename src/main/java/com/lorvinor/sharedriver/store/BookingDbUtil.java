package com.lorvinor.sharedriver.store;

import com.lorvinor.sharedriver.SDApplication;

/** The app's stored booking data as a whole. */
public class BookingDbUtil {

    private BookingDbUtil() {
    }

    /** Drops everything the local store holds. */
    public static void clearDb() {
        SDApplication.getInstance().getLocalStore().clear();
    }
}
