package io.evdezo.tracker;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Static entry point for attaching Evdezo data to analytics payloads and
 * for tracking events.
 */
public final class EvdezoTracker {

    /**
     * Captured once when the class loads. The category overload of trackEvent fetches the instance
     * on each call instead.
     */
    private static EvdezoTrackerInternal mEvdezoTrackerInternal = EvdezoTrackerInternal.getInstance();

    private EvdezoTracker() {
    }

    /**
     * Adds Evdezo data to the given {@link Bundle}.
     *
     * @param vendorBundle The data {@link Bundle} of an analytics vendor.
     * @return The resulting {@link Bundle}.
     */
    public static Bundle addEvdezoData(Bundle vendorBundle) {
        // Delegates to the shared instance and returns whatever Bundle it produces.
        return mEvdezoTrackerInternal
                .addEvdezoData(vendorBundle);
    }


    /**
     * Adds Evdezo data to the given {@link HashMap}.
     *
     * @param hashMap The data map of an analytics vendor.
     * @return The resulting {@link HashMap}.
     */
    public static HashMap<String, Object> addEvdezoData(final HashMap<String, Object> hashMap) {
        // Map payloads go through a separate method, addEvdezoDataToMap, on the same instance.
        return mEvdezoTrackerInternal.addEvdezoDataToMap(hashMap);
    }

    /**
     * Track event without category name
     *
     * @param eventName   name of the event
     * @param eventLabels properties to track with the event
     */
    public static void trackEvent(final String eventName,
                                  final EvdezoProperties<String, Object> eventLabels) {
        // Every event is sent with the fixed value 1.0. Callers cannot pass their own value.
        mEvdezoTrackerInternal
                .trackEvent(eventName, 1.0, eventLabels);
    }

    /**
     * Track event with category name
     *
     * @param categoryName name of the category
     * @param eventName    name of the event
     * @param eventLabels  properties to track with the event
     */
    public static void trackEvent(final String categoryName,
                                  final String eventName,
                                  final EvdezoProperties<String, Object> eventLabels) {
        // The argument order differs from the no-category path: here the 1.0 value comes before
        // eventName.
        EvdezoTrackerInternal.getInstance()
                .trackEventWithCategory(categoryName, 1.0, eventName, eventLabels);
    }
}
