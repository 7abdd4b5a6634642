/*
 * Shows a pickup point on an embedded map whose gestures and controls are turned off, with a
 * marker, a ripple animation and an optional info window. Settings travel either through the
 * Bundle built by newInstance, which onCreate unpacks, or through the field-setting constructor.
 * onResume requests the map, and onMapReady configures it and registers a load callback. That
 * callback places the marker, moves the camera and, for types 2 and 3, draws the pickup marker
 * with its ripple. markerType chooses the info window: 1 gives a title window and 2 gives a
 * motivator window built from the booking. onDestroyView drops the map, marker and ripple so that
 * the next onResume requests a fresh map.
 */
package app.navigation.ui;

import app.util.Logger2;

import app.ui.DisplayUtils;

import motivator.MotivatorHelper;

import motivator.MotivatorItem;

import permission.PermissionManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.ui.widget.OlaImageView;

import java.lang.ref.WeakReference;

public class PickupMapFragment extends SupportMapFragment implements OnMapReadyCallback {
    private static final String TAG = Logger2.buildTag("CustomMapFragment");
    private static final String KEY_LATITUDE = "keyLatitude";
    private static final String KEY_LONGITUDE = "keyLongitude";
    private static final String KEY_ZOOM_ON_PICKUP = "keyZoomOnPickup";
    private static final String KEY_ICON = "keyIcon";
    private static final String KEY_BOOKINFO= "keyBookingInfo";
    private static final String KEY_TYPE = "keyType";
    private static final String KEY_PADDING = "keyPadding";
    Context context;
    boolean zoomOnPickup;
    int padding;
    int markerIcon;
    private GoogleMap map;
    private Marker marker;
    String title;
    LatLng location;
    private WeakReference<Activity> activityRef;
    /**
     * Measured in dp and converted with dpToPx; a value of 0 or less keeps the padding from the
     * layout.
     */
    int infoPadding=0;
    private final int zoomLevel = 12;
    /**
     * Keeps 1 only on the constructor path, because onCreate overwrites it with the argument or 0
     * when the key is absent, and no info window case matches 0.
     */
    private int markerType=1;
    /**
     * At most one overlay is live at a time: addRipple stops the old one before creating another,
     * and onDestroyView stops and clears it.
     */
    private RippleOverlay ripple;
    BookingDetailResponse booking;

    public PickupMapFragment() {
    }

    /**
     * fillColor and strokeColor are color resource ids, resolved to colors here through the
     * application context.
     */
    private void addRipple(LatLng location, int numRipples, float transparency, double radius, int fillColor, long delay, long duration,
                           int strokeColor, int strokeWidth) {
        if (map == null) {
            Logger2.logVerbose(TAG, "Ripple, Google map null");
            return;
        }
        if (ripple != null) {
            ripple.stop();
        }
        ripple = new RippleOverlay(map, location, OlaApplication.getBaseAppContext());
        ripple.setRippleCount(numRipples).setTransparency(transparency).setRadius(radius).
                setFillColor(OlaApplication.getBaseAppContext().getResources().getColor(fillColor))
                .setDelay(delay).setDuration(duration).setStrokeColor(OlaApplication.getBaseAppContext().getResources().getColor
                        (strokeColor))
                .setStrokeWidth(strokeWidth).start();
        Logger2.logVerbose(TAG, "Ripple added");
    }

    /**
     * These values are held only in fields, so a fragment the framework recreates through the
     * no-argument constructor loses them, while the newInstance Bundle survives recreation.
     */
    @SuppressLint("ValidFragment")
    public PickupMapFragment(double latitude, double longitude, Context context, int padding, boolean zoomOnPickup, int markerIcon,
                             String title, int infoPadding) {
        this.context = context;
        this.padding = padding;
        this.zoomOnPickup = zoomOnPickup;
        this.title = title;
        this.location = new LatLng(latitude, longitude);
        this.infoPadding=infoPadding;
        setLocation(location, markerIcon);
    }

    public static PickupMapFragment newInstance(double latitude, double longitude, int padding, boolean zoomOnPickup, int markerIcon,
                                                int type, BookingDetailResponse bookingDetailResponse) {
        Bundle args = new Bundle();
        args.putDouble(KEY_LATITUDE, latitude);
        args.putDouble(KEY_LONGITUDE, longitude);
        args.putInt(KEY_PADDING, padding);
        args.putBoolean(KEY_ZOOM_ON_PICKUP, zoomOnPickup);
        args.putInt(KEY_ICON, markerIcon);
        args.putInt(KEY_TYPE,type);
        args.putSerializable(KEY_BOOKINFO,bookingDetailResponse);
        PickupMapFragment fragment = new PickupMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the same arguments as newInstance on this fragment.
     */
    protected void applyArguments(double latitude, double longitude, int padding, boolean zoomOnPickup, int markerIcon,
                                  int type, BookingDetailResponse bookingDetailResponse) {
        // Builds a throwaway instance only to reuse its Bundle, so the keys and defaults always
        // match what onCreate reads.
        setArguments(newInstance(latitude, longitude, padding, zoomOnPickup, markerIcon, type,
                bookingDetailResponse).getArguments());
    }

    /**
     * Redraws the pickup marker on a map that is already loaded; before that, onMapLoaded draws it.
     */
    public void refreshMap() {
        if (map != null) {
            showPickupMarker();
        }
    }

    private void setMotivatorInfoWindow() {
        if (map != null) {
            map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker arg0) {
                    // Returning null makes the map fall back to getInfoContents and then to its
                    // default window while the activity is gone or finishing.
                    if (!isAdded() || activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                        Logger2.logVerbose(TAG, "PM: Activity null");
                        return null;
                    }

                    LayoutInflater infalInflater = activityRef.get().getLayoutInflater();
                    View v = infalInflater.inflate(R.layout.item_prim_motivator, null);

                    TextView tvValue = (TextView) v.findViewById(R.id.value);
                    OlaImageView simpleImageView=(OlaImageView)v.findViewById(R.id.icon_bg);
                    OlaImageView iconView = (OlaImageView) v.findViewById(R.id.icon);
                    ImageView secIcon=(ImageView)v.findViewById(R.id.sec_icon);
                    // Looked up each time the window is drawn, so a booking swapped in through
                    // setBooking appears the next time the window opens.
                    MotivatorItem primaryMotivatorItem = MotivatorHelper.getPrimaryMotivator(booking);
                    Logger2.logVerbose(TAG, "PM: get motivator item" + primaryMotivatorItem);
                    if (primaryMotivatorItem == null) {
                        Logger2.logVerbose(TAG, "PM: Motivator item null");
                        return null;
                    }
                    Logger2.logVerbose(TAG, "PM: motivator" + primaryMotivatorItem.toString());
                    // An icon id of 0 means none, so the customer-rating drawable is used in its
                    // place.
                    if (primaryMotivatorItem.getIcon()!=0) {
                        iconView.setImageResource(primaryMotivatorItem.getIcon());
                        iconView.setVisibility(View.VISIBLE);
                        simpleImageView.setBackgroundColor(getResources().getColor(R.color.black));

                        simpleImageView.setVisibility(View.VISIBLE);

                        Logger2.logVerbose(TAG, "PM: icon" + primaryMotivatorItem.getIcon());
                    }else {
                        iconView.setImageResource(R.drawable.ic_customer_rating);
                        iconView.setVisibility(View.VISIBLE);
                        simpleImageView.setBackgroundColor(getResources().getColor(R.color.black));

                        simpleImageView.setVisibility(View.VISIBLE);

                        Logger2.logVerbose(TAG, "PM: default icon" + primaryMotivatorItem.getIcon());
                    }
                    // The unit follows after a space; for example, value "120" with unit "pts"
                    // shows "120 pts".
                    if (primaryMotivatorItem.getValue() != null) {
                        String value = primaryMotivatorItem.getValue();
                        if (!TextUtils.isEmpty(primaryMotivatorItem.getUnit())) {
                            value += " " + primaryMotivatorItem.getUnit();
                        }
                        tvValue.setText(value);
                        tvValue.setVisibility(View.VISIBLE);
                        Logger2.logVerbose(TAG, "PM: value" + primaryMotivatorItem.getValue());
                    } 
                    if (primaryMotivatorItem.getSecondaryIcon()!=0) {
                        secIcon.setImageResource(primaryMotivatorItem.getSecondaryIcon());
                        secIcon.setVisibility(View.VISIBLE);
                        Logger2.logVerbose(TAG, "PM: sec icon" + primaryMotivatorItem.getSecondaryIcon());
                    }
                    return v;
                }

                @Override
                public View getInfoContents(Marker arg0) {
                    return null;
                }
            });
            map.setOnInfoWindowClickListener(null);
            // A tap anywhere on the map reopens this marker's window, so marker must already exist
            // before the first tap.
            map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng point) {
                    marker.showInfoWindow();
                }
            });
        }
    }

    private void setTitleInfoWindow(MarkerOptions markerOptions) {
        // With no title, or before any marker exists, no custom adapter is installed.
        if (map == null || TextUtils.isEmpty(title) || marker == null) {
            return;
        }
        markerOptions.title(title);
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker arg0) {
                if (isAdded() && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    LayoutInflater infalInflater = activityRef.get().getLayoutInflater();
                    View v = infalInflater.inflate(R.layout.custom_info_widow, null);

                    TextView tvTitle = (TextView) v.findViewById(R.id.info_title);
                    if(infoPadding>0) {
                        int infoWindowPadding = (int) DisplayUtils.dpToPx(infoPadding);
                        tvTitle.setPadding(infoWindowPadding,infoWindowPadding,infoWindowPadding,infoWindowPadding);
                    }

                    // Printing/Setting the title text on TextView
                    tvTitle.setText(title);

                    return v;
                }
                Logger2.logVerbose(TAG, "PM: Activity null");
                return null;
            }

            @Override
            public View getInfoContents(Marker arg0) {
                return null;
            }
        });
    }

    /**
     * Types other than 1 and 2 leave any previously installed adapter in place.
     */
    private void setInfoWindow(final MarkerOptions markerOptions) {
        switch (markerType) {
            case 1:
                setTitleInfoWindow(markerOptions);
                break;
            case 2:
                setMotivatorInfoWindow();
                break;
        }
    }


    /**
     * Swaps the marker for one using the configured markerIcon; unlike showPickupMarker, it leaves
     * the camera, padding and ripple untouched.
     */
    private void updateMarker() {
        if (location != null) {
            if (marker != null) {
                marker.remove();
            }
            if (map != null) {
                MarkerOptions markerOptions = new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(markerIcon));
                marker = map.addMarker(markerOptions);
                setInfoWindow(markerOptions);
            }
        }
    }

    /**
     * A positive value pads the bottom and a negative one pads the top by its magnitude; for
     * example, -40 becomes top padding 40.
     */
    private void updatePadding(int padding) {
        if (map != null) {
            if (padding >= 0) {
                map.setPadding(0, 0, 0, padding);
            } else {
                map.setPadding(0, -padding, 0, 0);
            }
        }
        // Stored even when there is no map, so a later showPickupMarker applies it.
        this.padding = padding;
    }

    public void showPickupMarker() {
        if (map != null) {
            if (marker != null) {
                marker.remove();
            }
            // Uses the fixed pickup drawable anchored at its centre and ignores markerIcon.
            MarkerOptions markerOption = new MarkerOptions()
                    .position(location).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pickup_map_marker));

            marker = map.addMarker(markerOption);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(location)
                    .zoom(zoomLevel).build();
            // Padding is set before the camera moves so that the target is centred within the
            // padded area.
            updatePadding(padding);

            if (marker != null) {
                Logger2.logVerbose(TAG, "Adding map ripple");
                // Two rings at transparency 0.3, radius 6000.0, delay 2000, duration 4000 and
                // stroke width 6, centred on the marker.
                addRipple(marker.getPosition(), 2, 0.3f, 6000.0, R.color.green_teal__20, 2000, 4000, R.color.green_teal_40, 6);
                marker.showInfoWindow();
            }
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    public void setLocation(LatLng location, int markerIcon) {
        this.location = location;
        this.markerIcon = markerIcon;
        // Kept in step with location because the map-loaded callback moves the camera to
        // lastLocation.
        lastLocation = LatLngConverter.toLocation(location);
    }

    public void setZoomOnPickup(boolean zoomOnPickup, int mapPadding) {
        this.zoomOnPickup = zoomOnPickup;
        if (map != null) {
            updatePadding(mapPadding);
        }
    }

    /**
     * When location is non-null, map must already be set; onMapLoaded calls this after map was
     * assigned.
     */
    public void moveCameraTo(Location location) {
        if (marker != null) {
            marker.hideInfoWindow();
        }
        if (location != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(location.getLatitude(),
                    location.getLongitude())).zoom(zoomLevel).build();
            // Animates over 1000 ms with no completion callback.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                    1000, null);
            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }
    boolean pickupChanged;

    public void updateLocation(double locationLat, double locationLng, int markerIcon, boolean zoom) {
        zoomOnPickup = zoom;
        // An exact double comparison, so any difference at all sets pickupChanged; location must
        // already be non-null here.
        if (locationLat != location.latitude || locationLng != location.longitude) {
            pickupChanged = true;
        }

        setLocation(new LatLng(locationLat, locationLng), markerIcon);
        updateMarker();
    }

    Location lastLocation;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so the fields are filled before the base
        // fragment's setup runs.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            double latitude = arguments.getDouble(KEY_LATITUDE, 0.0);
            double longitude = arguments.getDouble(KEY_LONGITUDE, 0.0);
            location = new LatLng(latitude, longitude);
            padding = arguments.getInt(KEY_PADDING, 0);
            zoomOnPickup = arguments.getBoolean(KEY_ZOOM_ON_PICKUP, false);
            int markerIcon = arguments.getInt(KEY_ICON, 0);
            setLocation(location, markerIcon);
            markerType=arguments.getInt(KEY_TYPE,0);
            context=getContext();
            booking = (BookingDetailResponse) arguments.getSerializable(KEY_BOOKINFO);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (null != ripple) {
            ripple.stop();
            ripple = null;
        }
        // Clearing and nulling map makes onResume request a new map when the view is recreated.
        if (map != null) {
            map.clear();
            map = null;
        }
        marker = null;
        activityRef = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityRef = null;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (googleMap == null) {
            return;
        }
        map = googleMap;
        // Removes anything left on a reused map before new markers are drawn.
        map.clear();
        if (PermissionManager
                .getInstance().checkPermission(OlaApplication
                        .getBaseAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        // With every gesture off, the user cannot pan or zoom, and only code moves the camera.
        map.getUiSettings().setAllGesturesEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Order matters: the marker goes in first, then the camera moves, and for types 2
                // and 3 showPickupMarker replaces that marker with the pickup icon, snaps the
                // camera and adds the ripple.
                updateMarker();
                moveCameraTo(lastLocation);
                if(markerType==2)
                    showPickupMarker();
                else if(markerType==3)
                    showPickupMarker();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only requests a map when none is held, so resuming with a live map does not reconfigure
        // it.
        if (map == null) {
            getMapAsync(this);
        }
    }

    public void setBooking(double lat, double lng,BookingDetailResponse bookingDetailResponse) {
        // Assigns location directly instead of calling setLocation, so lastLocation and markerIcon
        // keep their earlier values; it then draws and attaches the motivator window whatever
        // markerType is.
        this.location=new LatLng(lat,lng);
        this.booking=bookingDetailResponse;
        showPickupMarker();
        setMotivatorInfoWindow();

    }
}
