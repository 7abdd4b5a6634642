package com.lorvinor.sharedriver.state;

/** State shared across the app's screens: the last Play services error (-1: none). */
public class SharedState {
    public static int errorCode = -1;
}
