package com.lorvinor.sharedriver.location;

/** What the app last learnt of Google Play services: its availability code and whether it is connected. */
public class PlayServicesConstants {
    public static int GOOGLE_PLAY_STATUS = -1;
    public static boolean GOOGLE_PLAY_CONNECTED = false;
}
