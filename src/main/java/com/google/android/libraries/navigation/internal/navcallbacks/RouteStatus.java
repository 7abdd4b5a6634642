/*
 * Outcomes a route request can report, from OK through errors to cancellation; the future from
 * NavigationSession.requestRoute carries one.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public enum RouteStatus {
    OK,
    NO_ROUTE_FOUND,
    NETWORK_ERROR,
    QUOTA_CHECK_FAILED,
    ROUTE_CANCELED,
    LOCATION_DISABLED,
    LOCATION_UNKNOWN,
    WAYPOINT_ERROR,
    NAVIGATION_DISALLOWED;
}
