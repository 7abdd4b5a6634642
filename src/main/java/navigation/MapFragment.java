package navigation;

import android.os.Bundle;

import app.navigation.ui.NavigationFragment;

/**
 * The dashboard's map when the maps flag is on: the navigation map held by the activity, with a
 * listener that is told the map's state as well as pickup and camera changes.
 */
public class MapFragment extends NavigationFragment {

    private static final String ARG_SHOW_PICKUP = "show_pickup";

    private MapListener mapListener;

    /** The map view's height, measured by the dashboard's layout listener. */
    private int mapViewHeight;

    public static MapFragment newInstance(boolean showPickup) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_PICKUP, showPickup);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPickupListener(double latitude, double longitude, MapListener listener) {
        this.mapListener = listener;
        super.setPickupListener(latitude, longitude, listener);
    }

    public int getMapViewHeight() {
        return mapViewHeight;
    }

    public void setMapViewHeight(int mapViewHeight) {
        this.mapViewHeight = mapViewHeight;
    }

    /** Drops every listener, so the map does not keep the screen that set them. */
    public void clearListeners() {
        mapListener = null;
        clearPickupListener();
        clearMapListeners();
    }

    /** Tells the listener the map's state and the address it shows. */
    public void notifyMapState(int mapState, String address) {
        if (mapListener != null) {
            mapListener.onMapStateChanged(mapState, address);
        }
    }

    public interface MapListener extends NavigationFragment.NavigationListener {
        void onMapStateChanged(int mapState, String address);
    }
}
