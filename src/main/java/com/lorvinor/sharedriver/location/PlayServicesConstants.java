package com.lorvinor.sharedriver.location;

/** What the app last learnt of Google Play services: its availability code and whether it is connected. */
public class PlayServicesConstants {
    public static String GOOGLE_PLAY_STATUS = "unknown";
    public static boolean GOOGLE_PLAY_CONNECTED = false;
}
