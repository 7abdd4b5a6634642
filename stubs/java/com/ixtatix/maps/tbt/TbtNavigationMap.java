/*
 * Stand-in for the turn-by-turn navigation map, a renderer that is not rebuilt
 * (NavigationWebViewBinding types it as the native OlaMapView, which draws on the Mapbox classes).
 * A plain text view: once on screen it reports the map ready to its listener, as the map does, and
 * it shows in words the route and the ETA it is handed, or the error.
 */
package com.ixtatix.maps.tbt;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TbtNavigationMap extends TextView {

    /** What the map reports to its screen. */
    public interface Listener {
        void onTBTMapReady();

        void onOffRoute(double latitude, double longitude);

        void onEtaRefresh(double latitude, double longitude);

        void openDestination();

        void onTbtState(boolean isTbtIntent);
    }

    private Listener listener;
    private String route = "";
    private String eta = "";
    private String error = "";

    public TbtNavigationMap(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (listener != null) listener.onTBTMapReady();
        });
    }

    /** A route (RouteInfoData JSON: its first route's distance, duration and steps) or an ETA (DurationResponse JSON). */
    public void onRouteData(String json) {
        error = "";
        try {
            JSONObject data = new JSONObject(json);
            JSONArray routes = data.optJSONArray("routes");
            if (routes != null && routes.length() > 0) {
                JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                StringBuilder words = new StringBuilder("Route: " + leg.optString("readable_distance")
                        + ", " + leg.optString("readable_duration"));
                JSONArray steps = leg.optJSONArray("steps");
                for (int i = 0; steps != null && i < steps.length(); i++) {
                    words.append('\n').append(steps.getJSONObject(i).optString("instructions"));
                }
                route = words.toString();
            } else if (data.has("readable_duration")) {
                eta = "ETA: " + data.optString("readable_duration");
            }
        } catch (JSONException e) {
            route = "Route: none";
        }
        show();
    }

    /** An error (UseCaseException JSON). */
    public void onError(String json) {
        try {
            JSONObject data = new JSONObject(json);
            error = "Error " + data.optString("errorCode") + ": " + data.optString("errorMessage");
        } catch (JSONException e) {
            error = "Error";
        }
        show();
    }

    private void show() {
        StringBuilder words = new StringBuilder();
        for (String line : new String[]{route, eta, error}) {
            if (!line.isEmpty()) words.append(words.length() > 0 ? "\n" : "").append(line);
        }
        setText(words);
    }

    public void destroy() {
        listener = null;
    }
}
