package com.lorvinor.oladriver.bookingflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config2.DriverStateMachine;
import app.navigation.ui.NavigationFragment;
import app.preferences.BookingPreferences;
import app.util.Logger2;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.OlaWaypoint;

/**
 * The map screen of a booking: on the way to the pickup (state 3) it shows the pickup point and an
 * "arrived" button; during the trip (state 5) it shows the next stop the customer set that is still
 * pending, else the drop point, and an "end trip" button.
 * Either button lets BookingFlowRouter move the flow on. A return to origin points the map back at
 * the pickup point. The map is a NavigationFragment that routes from the driver's position.
 */
public abstract class TripMapFragment extends Fragment {

    private static final String MAP_TAG = "trip_map";
    protected final String logTag = Logger2.buildTag(getClass().getSimpleName());
    private TextView titleView;
    private TextView addressView;
    private Button actionButton;
    private Button cancelButton;
    private boolean returnToOrigin;
    private boolean error;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_map, container, false);
        titleView = view.findViewById(R.id.trip_map_title);
        addressView = view.findViewById(R.id.trip_map_address);
        actionButton = view.findViewById(R.id.trip_map_action);
        actionButton.setOnClickListener(v -> advance());
        // Before the trip the driver may cancel the booking, with a reason (the host's cancel list).
        cancelButton = view.findViewById(R.id.trip_map_cancel);
        cancelButton.setOnClickListener(v -> {
            if (getActivity() instanceof BookingBaseActivity) {
                ((BookingBaseActivity) getActivity()).closeNavigation();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    private boolean isOnTrip() {
        return DriverStateMachine.getInstance().getCurrentState() == 5;
    }

    /**
     * Redraws the texts and the map for the current state.
     */
    protected void refresh() {
        if (getView() == null) {
            return;
        }
        BookingDetailResponse booking = BookingPreferences.getInstance().getBookingDetails();
        error = booking == null;
        if (booking == null) {
            Logger2.logInfo(logTag, "no booking to show");
            return;
        }
        boolean toDrop = isOnTrip() && !returnToOrigin;
        OlaLocation target = toDrop ? nextStop(booking) : booking.getPickUpLoc();
        titleView.setText(isOnTrip() ? R.string.trip_in_progress : R.string.trip_to_pickup);
        actionButton.setText(isOnTrip() ? R.string.end_trip : R.string.trip_arrived);
        cancelButton.setVisibility(isOnTrip() ? View.GONE : View.VISIBLE);
        addressView.setText(target != null && target.getAddress() != null ? target.getAddress() : "");
        if (target != null) {
            NavigationFragment map = getMap();
            if (map == null) {
                map = new NavigationFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.trip_map_container, map, MAP_TAG)
                        .commitAllowingStateLoss();
            }
            final NavigationFragment navigationMap = map;
            final double latitude = target.getLatitude();
            final double longitude = target.getLongitude();
            navigationMap.setReadyListener(() -> {
                if (toDrop) {
                    navigationMap.setDestinationLocation(latitude, longitude);
                } else {
                    navigationMap.setPickupLocationWithIcon(latitude, longitude, null, R.drawable.pickup_map_marker);
                }
            });
        }
    }

    /**
     * The first stop the customer set that is still pending (the last stop is the drop), else the drop.
     */
    private static OlaLocation nextStop(BookingDetailResponse booking) {
        if (booking.getWaypoints() != null && booking.getWaypoints().getWaypoints() != null) {
            for (OlaWaypoint stop : booking.getWaypoints().getWaypoints()) {
                if ("pending".equals(stop.getStatus())) {
                    OlaLocation location = new OlaLocation();
                    location.setLatitude(stop.getLat());
                    location.setLongitude(stop.getLng());
                    location.setAddress(stop.getAddress());
                    return location;
                }
            }
        }
        return booking.getDropLoc();
    }

    private NavigationFragment getMap() {
        Fragment map = getChildFragmentManager().findFragmentByTag(MAP_TAG);
        return map instanceof NavigationFragment ? (NavigationFragment) map : null;
    }

    private void advance() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BookingFlowRouter.BookingNavigator) {
            BookingFlowRouter.onBookingStateChanged(activity, (BookingFlowRouter.BookingNavigator) activity,
                    getArguments(), getClass().getSimpleName());
        }
    }

    public void startTripNavigation(boolean isRemeasure, boolean animate) {
        returnToOrigin = false;
        refresh();
    }

    public void showTripStarted() {
        returnToOrigin = false;
        refresh();
    }

    public void showTripStarted(boolean animate) {
        showTripStarted();
    }

    public void handleReturnToOrigin() {
        returnToOrigin = true;
        refresh();
    }

    public void showPickupNavigation(boolean animate) {
        returnToOrigin = false;
        refresh();
    }

    /**
     * True when the screen had no booking to show.
     */
    public boolean hasError() {
        return error;
    }

    public void releaseResources() {
        Fragment map = getChildFragmentManager().findFragmentByTag(MAP_TAG);
        if (map != null) {
            getChildFragmentManager().beginTransaction().remove(map).commitAllowingStateLoss();
        }
    }

    /**
     * In picture-in-picture only the map stays visible.
     */
    public void onEnterPictureInPicture() {
        setControlsVisible(false);
    }

    public void onExitPictureInPicture() {
        setControlsVisible(true);
    }

    private void setControlsVisible(boolean visible) {
        if (getView() == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        addressView.setVisibility(visibility);
        actionButton.setVisibility(visibility);
        cancelButton.setVisibility(visible && !isOnTrip() ? View.VISIBLE : View.GONE);
    }
}
