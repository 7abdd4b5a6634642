/*
 * Sends analytics events through the app's AnalyticsHelper by using a Context.
 * trackEventToAnalytics hands off to the shared helper, which builds the string-keyed map and
 * calls back into sendEvents. sendEvents then copies that map into EventParams and forwards it.
 */
package analytics4;

import android.content.Context;

import analytics.AnalyticsHelper;

import app.res.ids.EventParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ContextEventTracker implements AnalyticsTracker {
    private final Context context;

    public ContextEventTracker(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void sendEvents(String name, HashMap<String, Object> eventsMap) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(eventsMap, "eventsMap");
        // Each entry is copied across unchanged, with the same key and value.
        EventParams params = new EventParams();
        Iterator<Map.Entry<String, Object>> iterator = eventsMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            params.put(key, entry.getValue());
        }

        Context currentContext = this.getContext();
        // With a null context the event is dropped without error, even though the parameters were
        // already built.
        if (currentContext != null) {
            AnalyticsHelper.INSTANCE.trackEvent(currentContext, name, params);
        }

    }

    @Override
    public <T extends Enum<T>> void trackEventToAnalytics(Enum<T> eventName, Object eventData) {
        AnalyticsTrackerHelper.trackEvent(this, eventName, eventData);
    }
}
