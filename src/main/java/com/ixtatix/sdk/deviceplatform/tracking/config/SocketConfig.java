/*
 * Socket configuration that holds a map of extra tracking key/value pairs. Writers lock on the map
 * itself. An empty key is skipped, and an empty or null value is stored as "NA", so these setters
 * never put an empty value in the map.
 */
package com.ixtatix.sdk.deviceplatform.tracking.config;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.init.BaseConfig;

import java.util.HashMap;
import java.util.Map;

public class SocketConfig extends BaseConfig {
    private final Map<String, String> mTrackingData = new HashMap<>();

    /**
     * Method to remove additional tracking parameter from the socket data map
     */
    public void removeExtraTrackingParam(String key) {
        // Removing a key that is absent does nothing.
        synchronized (mTrackingData) {
            if (mTrackingData.containsKey(key)) {
                mTrackingData.remove(key);
            }
        }
    }

    /**
     * Method to add additional tracking parameter to the socket data map
     */
    public void setExtraTrackingParam(String key, String value) {
        synchronized (mTrackingData) {
            if (!TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(value)) {
                    mTrackingData.put(key, value);
                } else {
                    mTrackingData.put(key, "NA");
                }
            }
        }
    }

    /**
     * Merges into the existing entries rather than replacing the map. A null argument throws
     * NullPointerException when it is iterated.
     */
    public void setTrackingData(HashMap<String, String> trackingData) {
        synchronized (mTrackingData) {
            for (Map.Entry<String, String> entry : trackingData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        mTrackingData.put(entry.getKey(), entry.getValue());
                    } else {
                        mTrackingData.put(entry.getKey(), "NA");
                    }
                }
            }
        }
    }


    /**
     * Getter Method to return the tracking data object
     */
    public Map<String, String> getTrackingData() {
        // Returns the live map, not a copy, so callers see later changes and must lock on it to
        // coordinate with the setters.
        return mTrackingData;
    }

}
