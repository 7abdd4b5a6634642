/*
 * Abstract source of a snap radius and a reroute threshold, each worked out from a
 * RouteInformation.
 */
package route;

public abstract class RouteSettings {
    protected RouteSettings() {
    }

    public abstract double getSnapRadius(RouteInformation routeInformation);

    public abstract double getRerouteThreshold(RouteInformation routeInformation);
}
