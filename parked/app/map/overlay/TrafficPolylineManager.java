/*
 * Builds a lookup from congestion level name to color int when it is constructed, and keeps empty
 * id lists for later use. Colors come from app resources when a Context is supplied, and from
 * fixed hex strings when the context is null. The remaining fields are fixed strings: a congestion
 * key, traffic layer and source ids, and a log tag.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.mapbox.mapboxsdk.maps.n_2;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.resids.ColorIds;

import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public final class TrafficPolylineManager {
    private final n_2 mapboxMap;
    private final Context context;
    private final String congestionKey;
    private final String trafficLayerId;
    private final String trafficSourceId;
    /**
     * Keys are "jam", "heavy", "moderate" and "low". loadCongestionColors fills all four in either
     * branch, so the map has four entries once construction finishes.
     */
    private final HashMap<String, Integer> congestionColors;
    private final ArrayList<String> polylineIds;
    private final ArrayList<String> trafficPolylines;
    private final String logTag;

    /**
     * loadCongestionColors runs last, after context and the map are assigned, because it reads the
     * first and fills the second.
     */
    public TrafficPolylineManager( n_2 mapboxMap,  Context context) {
        super();
        this.mapboxMap = mapboxMap;
        this.context = context;
        this.congestionKey = "congestion";
        this.trafficLayerId = "traffic-layer";
        this.trafficSourceId = "traffic-source";
        this.congestionColors = new HashMap<>();
        this.polylineIds = new ArrayList<>();
        this.trafficPolylines = new ArrayList<>();
        this.logTag = "TrafficPolylineManager";
        this.loadCongestionColors();
    }

    /**
     * The null check on context picks the branch. A non-null context resolves each level through
     * ContextCompat.getColor with its ColorIds resource, while null falls back to Color.parseColor
     * on fixed hex strings, which avoids calling ContextCompat.getColor with no context. Both
     * branches write the same four keys.
     */
    private final void loadCongestionColors() {
        Context context = this.context;
        int jamColorInt;
        int heavyColorInt;
        int moderateColorInt;
        int lowColorInt;
        HashMap<String, Integer> colors;
        if (context != null) {
            jamColorInt = ContextCompat.getColor(context, ColorIds.trafficJam);
            colors = this.congestionColors;
            colors.put("jam", jamColorInt);
            heavyColorInt = ContextCompat.getColor(this.context, ColorIds.trafficHeavy);
            colors = this.congestionColors;
            colors.put("heavy", heavyColorInt);
            moderateColorInt = ContextCompat.getColor(this.context, ColorIds.trafficModerate);
            colors = this.congestionColors;
            colors.put("moderate", moderateColorInt);
            lowColorInt = ContextCompat.getColor(this.context, ColorIds.trafficLow);
            colors = this.congestionColors;
            colors.put("low",lowColorInt);
        } else {
            jamColorInt = Color.parseColor("#C91A3A");
            colors = this.congestionColors;
            colors.put("jam", jamColorInt);
            heavyColorInt = Color.parseColor("#FF9C07");
            colors = this.congestionColors;
            colors.put("heavy", heavyColorInt);
            moderateColorInt = Color.parseColor("#00AEEF");
            colors = this.congestionColors;
            colors.put("moderate", moderateColorInt);
            lowColorInt = Color.parseColor("#3D7AE0");
            colors = this.congestionColors;
            colors.put("low", lowColorInt);
        }

    }


}
