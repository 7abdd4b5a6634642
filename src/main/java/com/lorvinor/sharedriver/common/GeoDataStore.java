package com.lorvinor.sharedriver.common;

import java.util.HashMap;

/**
 * Geo data met on the trip (tolls under "GeoData_Toll", tags under "GeoData_Tag"), each entry keyed
 * by the time it was met. Entries are kept only while tracking; reset drops them.
 */
public class GeoDataStore {

    private static GeoDataStore instance;

    private final HashMap<String, HashMap<Long, String>> data = new HashMap<>();
    private boolean tracking;

    public static synchronized GeoDataStore getInstance() {
        if (instance == null) {
            instance = new GeoDataStore();
        }
        return instance;
    }

    public synchronized void startTracking() {
        tracking = true;
    }

    public synchronized void stopTracking() {
        tracking = false;
    }

    /** Keeps one entry of the given kind while tracking. */
    public synchronized void add(String kind, long time, String value) {
        if (!tracking) {
            return;
        }
        HashMap<Long, String> entries = data.get(kind);
        if (entries == null) {
            entries = new HashMap<>();
            data.put(kind, entries);
        }
        entries.put(time, value);
    }

    public synchronized HashMap<String, HashMap<Long, String>> getData() {
        return new HashMap<>(data);
    }

    public synchronized void reset() {
        data.clear();
    }
}
