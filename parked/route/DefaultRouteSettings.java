/*
 * Supplies a snap radius of 50 and a reroute threshold of 16 whatever RouteInformation is passed,
 * including null.
 */
package route;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class DefaultRouteSettings extends RouteSettings {
    private List<Point> points = new ArrayList<>();

    public DefaultRouteSettings() {
    }

    @Override
    public double getSnapRadius(RouteInformation routeInformation) {
        return 50.0D;
    }

    @Override
    public double getRerouteThreshold(RouteInformation routeInformation) {
        return 16.0D;
    }
}
