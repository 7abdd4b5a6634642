/*
 * Abstract value type holding a code, source and destination waypoints, and durations and
 * distances as lists of Double arrays; typeAdapter gives Gson the adapter nested in
 * GeneratedRoute.
 */
package routing;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;
import java.util.List;

import directions.Waypoint;

@AutoValue
public abstract class Route implements Serializable {

    public static TypeAdapter<Route> typeAdapter(Gson gson) {
        return new GeneratedRoute.RouteTypeAdapter(gson);
    }

    public abstract List<Waypoint> sources();

    public abstract List<Waypoint> destinations();

    public abstract String code();

    public abstract List<Double[]> durations();

    public abstract List<Double[]> distances();

}
