package com.google.android.libraries.navigation;

/**
 * Definition of traffic styles that can be used to modify the region layered
 * between 2 offsets on the specified road stretch.
 */
public enum TrafficStyle {
    /**
     * TrafficStretch compares and prints these values as its style.
     */
    UNKNOWN, SLOWER_TRAFFIC, TRAFFIC_JAM
}
