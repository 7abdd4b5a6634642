/*
 * Navigation callbacks for messages, points set or reached, route changes and clearing.
 */
package listener;

import com.mapbox.geojson.Point;

import directions.DirectionsRoute;

public interface NavigationCallback {
     void onMessage(String message);
     void onPointSet(Point point);
     boolean onPointReached(Point point);
     void onRouteChanged(DirectionsRoute routeObject);
     void onClear();
}
