/*
 * Counts events per topic in a preference store, keeping each count as an int under the topic
 * string itself and persisting the set of counted topics under a separate key so the counts can be
 * listed. The set is read once at construction and then kept in memory.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;

import java.util.HashMap;
import java.util.Set;

public class GoldbugAnalyticsPreference extends BasePreference {

    private static volatile GoldbugAnalyticsPreference ourInstance;
    /**
     * In-memory copy of the persisted topic list; each change to it is followed by saving it back.
     */
    private Set<String> sTopicSet;
    private static final String KEY_TOPIC_SET = "key_topic_set";

    protected GoldbugAnalyticsPreference() {
        super("gldbg_analytics_events");
        sTopicSet = getStringSet(KEY_TOPIC_SET);
    }

    public static synchronized GoldbugAnalyticsPreference getInstance() {
        if (ourInstance == null) {
            synchronized (GoldbugAnalyticsPreference.class) {
                if (ourInstance == null) {
                    ourInstance = new GoldbugAnalyticsPreference();
                }
            }
        }
        return ourInstance;
    }

    @Override
    public synchronized void clearPreference() {
        // Writing the held set back after the base clear keeps the list of known topics in
        // storage.
        super.clearPreference();
        setStringSet(KEY_TOPIC_SET, sTopicSet);
    }

    private void addTopic(String topic) {
        if (!TextUtils.isEmpty(topic) && !sTopicSet.contains(topic)) {
            sTopicSet.add(topic);
            setStringSet(KEY_TOPIC_SET, sTopicSet);
        }
    }

    public int getTopicCount(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            return getInt(topic, 0);
        }
        return 0;
    }

    public void incrementTopicCount(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            // Registering the topic first lets getPendingCount find it; a missing count reads as
            // 0, so the first call stores 1.
            addTopic(topic);
            setInt(topic, getInt(topic, 0) + 1);
        }
    }

    public HashMap<String, String> getPendingCount() {
        // Keys are topics with a positive count and values are those counts as text; for example,
        // stored a=3 and b=0 give {a="3"}.
        HashMap<String, String> data = new HashMap<>();
        for (String topic : sTopicSet) {
            if (getTopicCount(topic) > 0) {
                data.put(topic, String.valueOf(getTopicCount(topic)));
            }
        }

        return data;
    }
}
