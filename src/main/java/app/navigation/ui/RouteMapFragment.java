package app.navigation.ui;

import com.lorvinor.oladriver.communication.response.BookingDetailResponse;

/**
 * The map shown under a booking offer when the newer map is off: the pickup map, set up in place
 * on an instance built by its callers.
 */
public class RouteMapFragment extends PickupMapFragment {

    public RouteMapFragment() {
    }

    public static RouteMapFragment newInstance(double latitude, double longitude, int padding, boolean zoomOnPickup,
                                               int markerIcon, int type, BookingDetailResponse bookingDetailResponse) {
        return new RouteMapFragment().configure(latitude, longitude, padding, zoomOnPickup, markerIcon, type,
                bookingDetailResponse);
    }

    public RouteMapFragment configure(double latitude, double longitude, int padding, boolean zoomOnPickup,
                                      int markerIcon, int type, BookingDetailResponse bookingDetailResponse) {
        applyArguments(latitude, longitude, padding, zoomOnPickup, markerIcon, type, bookingDetailResponse);
        return this;
    }

    public RouteMapFragment init(double latitude, double longitude, int padding, boolean zoomOnPickup,
                                 int markerIcon, int type, BookingDetailResponse bookingDetailResponse) {
        return configure(latitude, longitude, padding, zoomOnPickup, markerIcon, type, bookingDetailResponse);
    }

    public void showRouteMarker() {
        showPickupMarker();
    }
}
