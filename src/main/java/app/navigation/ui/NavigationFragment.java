/*
 * Shows a map with the driver's position, a pickup or destination marker and a route polyline, and
 * keeps the camera following the driver. Location fixes arrive in onLocationChanged, which updates
 * currentLocation, moves the car marker and camera, and starts any route fetch that was waiting
 * for a fix. Route requests go out through refreshRoute, fetchRoute or requestRoute, and their
 * responses come back to onResult, which decodes the overview polyline into routePoints and
 * redraws it on the UI thread. Two Runnables on the fragment's Handler refresh the route until a
 * destination is set and refresh the camera outside state 1. onMapReady and onResume schedule
 * them, and onStop and onDestroy remove them. Most methods share the fields currentLocation,
 * destination, destinationSet, routePoints and the camera flags, so they run in whatever order the
 * map, location and network callbacks arrive.
 */
package app.navigation.ui;

import app.util.CommonUtility;
import app.util.GeoMath;
import app.util.Logger2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.OnMapReadyCallback;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.bookingflow.DefaultBookingFragment;
import com.lorvinor.oladriver.communication.request.DirectionsApiRequest;
import com.lorvinor.oladriver.communication.request.FindingPlatformApiRequest;
import com.lorvinor.oladriver.communication.request.IntripLocationUpdateRequest;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.FindingPlatformApiResponse;

import app.maps2.EndpointDescriptor;
import app.network2.VolleyCommunicationService;
import app.network3.OlaRequest2;
import app.network3.VolleyRequest;
import app.location3.DistanceCalculator;
import app.preferences.Analytics;
import app.preferences.AppPreferences;
import app.preferences.BookingPreferences;
import app.config2.DriverStateMachine;
import app.camera.callback.ResultListener;
import analytics3.InstrumentationManager;
import permission.PermissionManager;
import ui.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationFragment extends SupportMapFragment implements LocationListener, ResultListener, OnMapReadyCallback {
	/**
	 * Static, so one value is shared by every instance; onResult sends an ETA update only while it
	 * is true, and sendEtaUpdate clears it again.
	 */
	public static boolean etaPending = false;
	public static final String TAG = Logger2.buildTag("NavigationFragment");
	private GoogleMap googleMap;
	private Location currentLocation;
	private LatLng destination;
	private Marker pickupMarker;
	private List<LatLng> routePoints;
	private ArrayList<Polyline> routePolylines;
	private String waypointsParam;
	/**
	 * Running sum of metres moved, used by hasMovedEnough; each step is truncated to int before it
	 * is added.
	 */
	private int distanceSinceLastCheck;
	private Location lastDistanceLocation;
	/**
	 * Reference fix for the camera bearing; updateCameraBearing replaces it when it is null or its
	 * accuracy is worse than 20 m.
	 */
	private Location lastAccurateLocation;
	/**
	 * routeNeedsRefresh makes refreshRoute request a route even when the driver is still on the
	 * old one, and onResult clears it after an OK response; boundsNeedFit lets fitCameraBounds fit
	 * the camera only once until a caller sets it again.
	 */
	private boolean routeNeedsRefresh = true, boundsNeedFit = true;
	/**
	 * Set only after a request was actually placed with the fused client, so onResume can try
	 * again if permission was missing in onCreate.
	 */
	boolean locationUpdatesRequested;
	private Handler handler;
	/**
	 * All intervals are 10 s; routeRefreshIntervalMs is later overwritten with the analytics value
	 * each time RouteUpdateTask reschedules, and defaultZoom 18 is the zoom used by zoomAndFollow
	 * and startCameraTracking.
	 */
	private int routeRefreshIntervalMs = 10 * 1000,
			cameraRefreshIntervalMs = 10 * 1000,
			initialIntervalMs = 10 * 1000, defaultZoom = 18;
	private RouteUpdateTask routeUpdateTask;
	private CameraUpdateTask cameraUpdateTask;
	/**
	 * Set by a map click or by a camera change that was not flagged as programmatic; while true,
	 * CameraUpdateTask in FLOW_A stops following, and followCurrentLocation clears it.
	 */
	public boolean cameraMovedByUser;
	private boolean routeFetchPending;
	private RippleOverlay pulseOverlay;
	/**
	 * Swallows exactly one camera-change callback, so a camera move made by this code is not
	 * counted as a user move.
	 */
	public boolean ignoreNextCameraChange;
	private float lastBearing, zoomLevel;
	private Bitmap carIcon;
	/**
	 * suppressCameraUpdate swallows one onCameraRefresh in state 1; mapLoaded records that the
	 * map's load callback fired, so a ready listener set later can be called at once.
	 */
	private boolean suppressCameraUpdate, destinationSet, mapLoadTimeReported, mapLoaded;
	public Location startLocation;
	private Marker startMarker;
	private LocationRequest locationRequest;
	private FusedLocationProviderClient fusedLocationClient;
	/**
	 * Both overrides only call the superclass, so fixes delivered to this callback cause no work
	 * in this fragment.
	 */
	private LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationAvailability(
				LocationAvailability locationAvailability) {
			super.onLocationAvailability(locationAvailability);
		}

		@Override
		public void onLocationResult(LocationResult locationResult) {
			super.onLocationResult(locationResult);
		}
	};
	/**
	 * Registered with and removed from the fused client in place of locationCallback; it is built
	 * from both locationCallback and this fragment.
	 */
	private LocationCallbackReference locationListenerWrapper = new LocationCallbackReference(locationCallback, this);
	private DefaultBookingFragment.MapLoadedCallback readyListener;
	private NavigationListener navigationListener;
	private Marker locationMarker;

	/**
	 * Returns true when location lies within tolerance metres of any segment of the polyline
	 * points; null or empty input returns false. With segmentAccurate each segment is tested as a
	 * great circle through isNearSegment. Otherwise each segment is a straight line in longitude
	 * and Mercator latitude, which is cheaper. With lastSegmentOnly the first segment tested runs
	 * from the last point back to the first, so the points form a closed ring; refreshRoute passes
	 * false for both flags.
	 */
	private static boolean isNearRoute(LatLng location, List<LatLng> points,
			boolean lastSegmentOnly, boolean segmentAccurate,
			double tolerance) {
		if ((location == null) || (points == null)) {
			return false;
		}

		int pointCount = points.size();
		if (pointCount == 0) {
			return false;
		}

		// tolerance in metres as an angle on a sphere of the earth's mean radius
		double toleranceRad = tolerance / 6.371009E06;
		double havTolerance = GeoMath.haversine(toleranceRad);
		double latRad = Math.toRadians(location.latitude);
		double lngRad = Math.toRadians(location.longitude);
		// prev starts at the first point, so with an open path the first pass compares point 0
		// with itself, which tests the distance to the start point.
		LatLng shape = points.get(lastSegmentOnly ? pointCount - 1 : 0);
		double prevLat = Math.toRadians(shape.latitude);
		double prevLng = Math.toRadians(shape.longitude);

		// Great-circle mode: each consecutive pair (prev, point) is handed to isNearSegment with
		// the tolerance already in haversine form.
		if (segmentAccurate) {
			for (LatLng shapeLatLng : points) {
				double pointLat = Math.toRadians(shapeLatLng.latitude);
				double pointLng = Math.toRadians(shapeLatLng.longitude);

				if (isNearSegment(prevLat, prevLng, pointLat, pointLng, latRad,
						lngRad, havTolerance)) {
					return true;
				}

				prevLat = pointLat;
				prevLng = pointLng;
			}

		} else {
			// Latitude band around the location, one tolerance angle wide on each side, used to
			// skip segments that cannot come close enough.
			double minLat = latRad - toleranceRad;
			double maxLat = latRad + toleranceRad;
			double prevMerc = GeoMath.latitudeToMercator(prevLat);
			double locationMerc = GeoMath.latitudeToMercator(latRad);
			double[] lngCandidates = new double[3];

			for (LatLng shapeLatLng : points) {
				double pointLat = Math.toRadians(shapeLatLng.latitude);
				double pointMerc = GeoMath.latitudeToMercator(pointLat);
				double pointLng = Math.toRadians(shapeLatLng.longitude);
				// Skips a segment unless its latitude span overlaps the band, so only nearby
				// segments pay for the projection below.
				if ((Math.max(prevLat, pointLat) >= minLat) && (Math.min(prevLat, pointLat) <= maxLat)) {
					// Longitudes are taken relative to prev and wrapped into [-pi, pi]. The
					// location is then also tried shifted by plus and minus 2 pi, so a segment
					// that crosses the antimeridian is still matched.
					double segmentLng = GeoMath.wrapIntoRange(pointLng - prevLng, -3.141592653589793D, 3.141592653589793D);
					double locationLng = GeoMath.wrapIntoRange(lngRad - prevLng, -3.141592653589793D, 3.141592653589793D);
					lngCandidates[0] = locationLng;
					lngCandidates[1] = locationLng + 6.283185307179586D;
					lngCandidates[2] = locationLng - 6.283185307179586D;

					for (int i = 0; i < 3; ++i) {
						double candidateLng = lngCandidates[i];
						double segmentMerc = pointMerc - prevMerc;
						double lengthSquared = segmentLng * segmentLng + segmentMerc * segmentMerc;
						double fraction;
						// A zero-length segment (two equal points) has no direction, so fraction 0
						// measures the distance to prev itself.
						if (lengthSquared <= 0.0D) {
							fraction = 0.0D;
						} else {
							// Projects the location onto the segment in (longitude, Mercator)
							// space and clamps the fraction to [0, 1], so points beyond either end
							// snap to that end; for example, a raw value of 1.4 becomes 1, which
							// is the segment end.
							fraction = GeoMath.clamp((candidateLng * segmentLng + (locationMerc - prevMerc) * segmentMerc) / lengthSquared, 0.0D, 1.0D);
						}

						double closestLng = fraction * segmentLng;
						double closestLat = GeoMath.mercatorToLatitude(prevMerc + fraction * segmentMerc);
						// The projected point is turned back into latitude and compared by
						// haversine term with the location; any candidate under the tolerance ends
						// the search.
						if (GeoMath.haversineTerm(latRad, closestLat, candidateLng - closestLng) < havTolerance) {
							return true;
						}
					}
				}

				// The segment end becomes the next start; the Mercator value is carried over so
				// each point is projected only once.
				prevLng = pointLng;
				prevLat = pointLat;
				prevMerc = pointMerc;
			}
		}

		return false;
	}

	/**
	 * Great-circle test of whether (lat, lng) is within the haversine-form tolerance of the
	 * segment from (lat0, lng0) to (lat1, lng1); all angles are radians. Endpoints are checked
	 * first, then the distance to the segment's great circle, then whether the closest point falls
	 * between the ends.
	 */
	private static boolean isNearSegment(double lat0, double lng0, double lat1,
			double lng1, double lat, double lng, double tolerance) {
		// a and c are the haversine terms from the location to each endpoint; being within
		// tolerance of either one accepts at once.
		double a = GeoMath.haversineTerm(lat0, lat, lng0 - lng);
		if (a <= tolerance) {
			return true;
		} else {
			double c = GeoMath.haversineTerm(lat1, lat, lng1 - lng);
			if (c <= tolerance) {
				return true;
			} else {
				// t is the sine-like factor from computeSegmentFactor; combined with a it gives d,
				// the term for the distance from the location to the full great circle, and
				// anything beyond tolerance is rejected.
				double t = computeSegmentFactor(lat0, lng0, lat1, lng1, lat,
						lng);
				double d = GeoMath.halfAsinSquared(GeoMath.doubleSqrtProduct(a)
						* t);
				if (d > tolerance) {
					return false;
				} else {
					double b = GeoMath.haversineTerm(lat0, lat1, lng0 - lng1);
					// m is the largest endpoint term possible when the closest point on the circle
					// lies between the ends; if a or c exceeds it, that point is outside the
					// segment and the answer is false.
					double m = (1.0D - b * 2.0D) * d + b;
					if ((a <= m) && (c <= m)) {
						// Segments with b below 0.74 are accepted here; longer ones need the extra
						// hellingerDistance check on a and c, each measured from d and scaled by 1
						// - 2d.
						if (b < 0.74D) {
							return true;
						} else {
							double s = 1.0D - 2.0D * d;
							double ad = (a - d) / s;
							double cd = (c - d) / s;
							return GeoMath.hellingerDistance(ad, cd) > 0.0D;
						}
					} else {
						return false;
					}
				}
			}
		}
	}

	/**
	 * Forms two local direction vectors from point 0, one toward the location (x1, y1) and one
	 * toward point 1 (x2, y), and returns their cross product divided by the product of their
	 * lengths.
	 */
	private static double computeSegmentFactor(double lat0, double lng0,
			double lat1, double lng1, double lat, double lng) {
		double s1 = Math.sin(lat0);
		double c2 = Math.cos(lat1);
		double c1 = Math.cos(lat);
		double dx1 = lng - lng0;
		double dx2 = lng1 - lng0;
		double x1 = Math.sin(dx1) * c1;
		double x2 = Math.sin(dx2) * c2;
		double y1 = Math.sin(lat - lat0) + 2.0D * s1 * c1
				* GeoMath.haversine(dx1);
		double y = Math.sin(lat1 - lat0) + 2.0D * s1 * c2
				* GeoMath.haversine(dx2);
		double k1 = x1 * x1 + y1 * y1;
		double k2 = x2 * x2 + y * y;
		double s = k1 * k2;
		// When either vector has zero length the product s is 0, and 1.0 is returned so the caller
		// treats the whole endpoint distance as off-circle.
		return s <= 0.0D ? 1.0D : (x1 * y - y1 * x2) / Math.sqrt(s);
	}

	/**
	 * Sends the MapLoadTime event at most once for each fragment; mapLoadTimeReported blocks
	 * repeats from later onMapReady calls.
	 */
	private void reportMapLoadTime(Long loadTime) {
		if (!mapLoadTimeReported) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("map_load_state_time", String.valueOf(loadTime));
			data.put("map_rendered", "google");
			InstrumentationManager.getInstance().sendEvent(
                    2,"MapLoadTime", data);
			mapLoadTimeReported = true;
		}
	}

	/**
	 * Sent when onMapReady receives no map; it uses "NA" for the time and is not limited to one
	 * send.
	 */
	private void reportMapLoadError() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("map_load_state_time", "NA");
		data.put("map_rendered", "google_map_error");
		InstrumentationManager.getInstance().sendEvent(
                2,"MapLoadTime", data);
	}

	/**
	 * Removes the same wrapper that requestLocationUpdates registered; the success flag is read
	 * right away, so the log shows the task state at call time, not the final result.
	 */
	private void removeLocationUpdates() {
		if (fusedLocationClient != null) {
			Logger2.logVerbose(TAG, "*** remove location updates ***");
			Task<Void> removeLocationUpdatesTask = fusedLocationClient
					.removeLocationUpdates(locationListenerWrapper);
			Logger2.logInfo(TAG, "removeLocationCallbacks() called"
					+ removeLocationUpdatesTask.isSuccessful());
		}
	}

	/**
	 * Builds a high-accuracy request with a 5 s interval. It asks the settings client to check
	 * location settings but ignores the result, and it registers only when the client exists and
	 * fine location permission is granted.
	 */
	@SuppressLint("MissingPermission")
	private void requestLocationUpdates() {
		locationRequest = new LocationRequest();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest
				.setInterval(5000L);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(locationRequest);
		LocationSettingsRequest locationSettingsRequest = builder.build();
		SettingsClient settingsClient = LocationServices
				.getSettingsClient(OlaApplication.getBaseAppContext());
		settingsClient.checkLocationSettings(locationSettingsRequest);

		if ((fusedLocationClient != null)
				&& PermissionManager.getInstance()
				.checkPermission(
						OlaApplication.getBaseAppContext(),
						Manifest.permission.ACCESS_FINE_LOCATION)) {
			Logger2.logVerbose(TAG, "*** request location updates ***");
			// Looper.myLooper() ties delivery to the calling thread's looper; onCreate and
			// onResume call this on the thread that runs the fragment's lifecycle.
			fusedLocationClient.requestLocationUpdates(locationRequest,
					locationListenerWrapper, Looper.myLooper());
			locationUpdatesRequested = true;
		}
	}

	/**
	 * Request id falls back to 0 when there is no request; a non-null request is cast to
	 * EndpointDescriptor to read its id.
	 */
	private void sendFailureEvent(OlaRequest2 request, BaseResponse response) {
		Logger2.logDebug("POLY",
				"sendFailureEvent " + response.message);
		String message = response.message;
		int requestId = 0;
		if (request != null) {
			requestId = ((EndpointDescriptor) request).getRequestId();
		}
		CommonUtility.logApiFailure(response.http_code, false, requestId, message);
	}

	/**
	 * Posts the remaining time and distance with the current destination as the drop location; it
	 * does nothing without a destination, and etaPending is cleared before the request is built,
	 * so one response sends one update.
	 */
	private void sendEtaUpdate(String duration, String distance) {
		if (this.destination != null) {
			IntripLocationUpdateRequest request = new IntripLocationUpdateRequest(
					OlaApplication.getBaseAppContext());
			Location temp = new Location(LocationManager.GPS_PROVIDER);
			temp.setLatitude(this.destination.latitude);
			temp.setLongitude(this.destination.longitude);
			request.setDropLocation(new OlaLocation(temp));
			request.setEta(duration);
			request.setDistanceLeft(distance);
			etaPending = false;
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/json");
			new VolleyCommunicationService(
					new VolleyRequest.Builder()
							.setRequestModel(request)
							.setResponseModel(new BaseResponse())
							.setHeaders(headers)
							.setRequestId(-2)
							.build());
		}
	}

	/**
	 * Elapsed load time is only reported when analytics holds a start time; for example, a start
	 * of 1000 and a clock of 3500 reports 2500 ms. The provider is recorded either way.
	 */
	private void recordMapProvider() {
		if (0 != Analytics.getInstance().getMapLoadTime()) {
			long mapLoadTime = System.currentTimeMillis()
					- Analytics.getInstance().getMapLoadTime();
			reportMapLoadTime(mapLoadTime);
		}
		Analytics.getInstance().setMapProvider("google");
	}

	/**
	 * Camera refresh loop: it stops silently once the fragment is detached, and otherwise reposts
	 * itself every cameraRefreshIntervalMs while the handler exists.
	 */
	private class CameraUpdateTask implements Runnable {
		@Override
		public void run() {
			if (isAdded()) {
				if (null != currentLocation) {
					Analytics analytics = Analytics.getInstance();
					// Sub-state 54 switches to startCameraTracking, which resets the zoom and
					// bearing.
					if (54 == DriverStateMachine.getInstance()
							.getCurrentSubState()) {
						if (null != googleMap) {
							startCameraTracking();
						}
					} else {
						// In FLOW_A with a destination, the camera fits the route unless the user
						// has moved the map; every other case recenters on the driver.
						if (analytics.getNavigationFlowType().equals("FLOW_A")
								&& null != destination) {
							if (!cameraMovedByUser) {
								followCurrentLocation();
							}
						} else {
							zoomAndFollow(LatLngConverter
									.toLatLng(currentLocation), destination);
						}
					}
				}
				if (null != handler) {
					handler.postDelayed(this, cameraRefreshIntervalMs);
				}
			}
		}
	}

	/**
	 * Route refresh loop: it runs refreshRoute and reposts itself only while no destination is
	 * set, so setDestinationLocation ends the loop after its next run.
	 */
	private class RouteUpdateTask implements Runnable {

		/**
		 * Re-reads the interval from analytics on each reschedule and stores it in the field, so
		 * onMapReady and onResume also use the latest value.
		 */
		private long getRefreshIntervalMs() {
			routeRefreshIntervalMs = Analytics.getInstance()
					.getRouteRefreshInterval();
			return routeRefreshIntervalMs;
		}

		@Override
		public void run() {
			if (isAdded()) {
				if (!destinationSet) {
					refreshRoute();
					if (null != handler) {
						handler.postDelayed(this, getRefreshIntervalMs());
					}
				}
			}
		}
	}

	/**
	 * Replaces the route with one that passes through every given location. Old polylines are
	 * removed, the waypoint string is rebuilt, and the last location becomes the destination. The
	 * list must not be empty, because list.get(size - 1) throws IndexOutOfBoundsException.
	 */
	private void setRouteWaypoints(ArrayList<Location> list) {

		if (routePolylines != null) {
			for (Polyline polyline : routePolylines) {
				polyline.remove();
			}
			routePolylines.clear();
		}
		waypointsParam = null;
		// Builds the pipe-separated "lat,lng" waypoint string; for example, locations (12.9, 77.6)
		// and (13.0, 77.7) give "12.9,77.6|13.0,77.7".
		for (Location location : list) {
			if (TextUtils.isEmpty(waypointsParam)) {
				waypointsParam = location.getLatitude() + ","
						+ location.getLongitude();
			} else {
				waypointsParam = waypointsParam + "|"
						+ location.getLatitude() + ","
						+ location.getLongitude();
			}
		}

		this.destination = new LatLng(list.get(list.size() - 1).getLatitude(),
				list.get(list.size() - 1).getLongitude());
		routeNeedsRefresh = true;
		// The fetch runs on a new thread; if there is no fix yet, fetchRoute only marks the
		// request as pending.
		new Thread(new Runnable() {
			@Override
			public void run() {
				fetchRoute();
			}
		}).start();
	}

	/**
	 * Requests the route from the current location, or defers the request
	 * until a location is available.
	 */
	private void fetchRoute() {
		// onLocationChanged starts the fetch again once a fix arrives, provided waypointsParam is
		// not empty.
		if (currentLocation == null) {
			routeFetchPending = true;
			return;
		}
		requestRoute(currentLocation, true);
	}

	/**
	 * Without a car bitmap the map's own location layer is used and any custom marker is removed.
	 * With a bitmap and a fix, one flat marker is created and then moved and rotated to the fix's
	 * bearing on every call.
	 */
	@SuppressLint("MissingPermission")
	private void updateCarMarker() {
		if (null == googleMap) {
			return;
		}
		if (null == carIcon) {
			if (null != locationMarker) {
				locationMarker.remove();
				locationMarker = null;
			}
			if (PermissionManager.getInstance()
					.checkPermission(
							OlaApplication.getBaseAppContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
				googleMap.setMyLocationEnabled(true);
			}
		} else if (null != currentLocation) {
			if (PermissionManager.getInstance()
					.checkPermission(
							OlaApplication.getBaseAppContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
				googleMap.setMyLocationEnabled(true);
			}
			LatLng latLng = new LatLng(currentLocation.getLatitude(),
					currentLocation.getLongitude());
			if (null == locationMarker) {
				// a new bitmap from setCarIcon drops the old marker, so it is rebuilt here
				locationMarker = googleMap.addMarker(new MarkerOptions()
						.position(latLng).icon(
								BitmapDescriptorFactory.fromBitmap(Bitmap
										.createScaledBitmap(carIcon, CommonUtility.dpToPixels(42), CommonUtility.dpToPixels(42), false))));
			}
			// Runs on every call, so an existing marker follows the latest fix without being
			// recreated.
			locationMarker.setPosition(latLng);
			locationMarker.setFlat(true);
			locationMarker.setRotation((currentLocation).getBearing());
		}
	}

	/**
	 * Requests a new route when the driver is farther than the analytics search radius from
	 * routePoints, or when routeNeedsRefresh is set. It needs both a fix and a map.
	 */
	private void refreshRoute() {
		if (null == currentLocation || null == googleMap) {
			return;
		}
		Analytics analytics = Analytics.getInstance();
		double tolerance = analytics.getSearchRadius();
		if (!isNearRoute(LatLngConverter.toLatLng(currentLocation),
				routePoints, false, false, tolerance) || routeNeedsRefresh) {
			// In FLOW_A with a trip start location the route is requested from that start and
			// includes the waypoints; otherwise it runs from the current fix without them. Both
			// cases require non-zero coordinates for the fix and the destination.
			if (analytics.getNavigationFlowType().equals("FLOW_A")
					&& null != startLocation
					&& CommonUtility.isNonZeroCoordinate(currentLocation.getLatitude(),
                    currentLocation.getLongitude())
					&& null != destination
					&& CommonUtility.isNonZeroCoordinate(destination.latitude,
                    destination.longitude)) {
				requestRoute(startLocation, true);
			} else if (CommonUtility.isNonZeroCoordinate(
					currentLocation.getLatitude(), currentLocation.getLongitude())
					&& null != destination
					&& CommonUtility.isNonZeroCoordinate(destination.latitude,
                    destination.longitude)) {
				requestRoute(currentLocation, false);
			}
		}
	}

	/**
	 * Adds the start marker only once; googleMap must already be set, because it is called from
	 * onMapReady.
	 */
	private void showStartMarker() {
		if (null != startLocation) {
			if (null == startMarker) {
				startMarker = googleMap.addMarker(new MarkerOptions().position(
						LatLngConverter.toLatLng(startLocation)).icon(
						BitmapDescriptorFactory
								.fromResource(R.drawable.end_point)));
			}
		}
	}

	/**
	 * Ignores both points: it only resets the zoom to defaultZoom and recenters through
	 * updateCameraBearing.
	 */
	private void zoomAndFollow(LatLng marker, LatLng icon) {
		zoomLevel = defaultZoom;
		updateCameraBearing();
	}

	/**
	 * Fits the camera around the driver, every route point and the destination. With neither point
	 * it zooms by 16, and with one of them it recenters at bearing 0. Otherwise it fits only while
	 * boundsNeedFit is true and then clears the flag, so repeated calls do not keep refitting.
	 */
	private void fitCameraBounds(LatLng currentLocation, LatLng destination) {
		if (googleMap == null) {
			return;
		}

		if (currentLocation == null && destination == null) {
			googleMap.animateCamera(CameraUpdateFactory.zoomBy(16));
			return;
		} else if (currentLocation == null || destination == null) {
			animateCameraToCurrent(0);
			return;
		}

		if(!boundsNeedFit)
			return;

		boundsNeedFit = false;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(currentLocation);

		if (this.routePoints != null) {
			for (LatLng point : this.routePoints) {
				builder.include(point);
			}
		}

		builder.include(destination);

		LatLngBounds bounds = null;
		bounds = builder.build();
		View mapView = this.getView();

		if(bounds != null && mapView != null) {
			int padding = 50;

			// In state 1 with a destination set and the new home UI, the map gets top and bottom
			// padding of 10% of the screen height (a 2000 px screen gives 200 px) plus a larger
			// bounds padding. In state 1 without a destination it uses the 40 padding dimension;
			// every other state keeps 50 px.
			if(1 == DriverStateMachine.getInstance().getCurrentState())
			{
				if(destinationSet){
					int screenHeight = CommonUtility.getScreenHeight(requireContext());
					if(AppPreferences.getInstance().isNewUiHomeScreen())
					{
						int paddingPTB = (int) (screenHeight * 0.10);
						setMapPadding(paddingPTB,paddingPTB);
						padding = getResources().getDimensionPixelSize(R.dimen.margin_huge_72);
					}
				}
				else
					padding = getResources().getDimensionPixelSize(R.dimen.padding_40);
			}

            // newLatLngBounds uses the view's measured size; an IllegalStateException from
            // building or animating is logged, and the camera is left where it was.
            CameraUpdate cu = null;

            try {
                cu = CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), padding);
                googleMap.animateCamera(cu);
            } catch (IllegalStateException exp) {
                Logger2.logDebug("",exp.getMessage());
            }
		}
	}

	/**
	 * Recenters on the current fix and turns the camera toward the direction of travel, measured
	 * from the last accurate reference fix to the current one.
	 */
	private void updateCameraBearing() {
		if (googleMap == null || !isAdded() || isRemoving()
				|| currentLocation == null) {
			return;
		}

		// re-anchor the bearing reference when its fix is inaccurate
		if (lastAccurateLocation == null
				|| lastAccurateLocation.getAccuracy() > 20) {
			lastAccurateLocation = currentLocation;
		}

		// BearingUtils.reverseBearing is computed from the reference fix to the current one before
		// the code decides whether to use it.
		float bearing = (float) BearingUtils.reverseBearing(lastAccurateLocation
				.getLatitude(), lastAccurateLocation.getLongitude(),
				currentLocation.getLatitude(), currentLocation.getLongitude());

		// but switch to current location when we have sufficient deviation and
		// low error
		if ((lastAccurateLocation.distanceTo(currentLocation) < 20)
				|| lastAccurateLocation.getAccuracy() >= 20
				|| currentLocation.getAccuracy() >= 20) {
			// The old bearing is kept when the driver moved less than 20 m or either fix is 20 m
			// or worse. For example, a 35 m move with accuracies of 8 and 10 m applies the new
			// bearing, stores it and moves the reference to the current fix.
			animateCameraToCurrent(lastBearing);
		} else {
			animateCameraToCurrent(bearing);
			lastBearing = bearing;
			lastAccurateLocation = currentLocation;
		}
	}

	/**
	 * Ignores its argument and reads the fields; both listener callbacks fire only while a
	 * destination and a fix exist. The destLocation built here is not passed on.
	 */
	private void notifyListenerUpdate(Location currentLocation) {
		if ((destination != null) && (this.currentLocation != null)) {
			Location destLocation = new Location("pickup");
			destLocation.setLatitude(destination.latitude);
			destLocation.setLongitude(destination.longitude);

			if (this.navigationListener != null) {
				this.navigationListener
						.onPickupChanged();
			}

			if (this.navigationListener != null) {
				this.navigationListener.onCameraRefresh();
			}
		}
	}

	/**
	 * Adds a plain marker from a drawable resource; no reference is kept, so only googleMap.clear
	 * removes it.
	 */
	private void addMarkerAt(double latitude, double longitude, int icon) {
		LatLng markerPoint = new LatLng(latitude, longitude);
        if (googleMap != null)
        {
            googleMap.addMarker(new MarkerOptions().position(markerPoint)
                    .icon(BitmapDescriptorFactory.fromResource(icon)));
        }
	}

	/**
	 * Decodes the encoded polyline format. Each character minus 63 gives 5 data bits, 0x20 marks
	 * that another chunk follows, and the low bit of the joined value is the sign. The values are
	 * deltas added to the running lat and lng and scaled by 1e5. An empty string gives an empty
	 * list, and a string cut off inside a value throws StringIndexOutOfBoundsException from
	 * charAt.
	 */
	private List<LatLng> decodePolyline(String encodedPath) {
		int len = encodedPath.length();

		final List<LatLng> path = new ArrayList<>();
		int index = 0;
		int lat = 0, lng = 0;

		while (index < len) {
			int result = 0;
			int shift = 0;
			int b;
			do {
				b = encodedPath.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// Sign decode: an odd result is negative; for example, 3 gives ~1 = -2 and 4 gives 2.
			int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dlat;

			shift = 0;
			result = 0;
			do {
				b = encodedPath.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dlng;

			// lat and lng hold running totals, so each point is the sum of all deltas so far
			// divided by 1e5; for example, a total of 1290000 gives 12.9.
			final LatLng p = new LatLng(
					(((double) lat / 1E5)),
					(((double) lng / 1E5)));
			path.add(p);
		}
		return path;
	}

	/**
	 * Fallback route request, sent when onResult gets a non-OK answer for request id 101. It
	 * carries the key from resources, adds waypoints when asked (the current fix if none are
	 * stored), and counts the call under the direction counter.
	 */
	private void requestDirections(Location origin, boolean includeWaypoints) {
		DirectionsApiRequest request = new DirectionsApiRequest();
		request.origin = LatLngConverter.latLngToString(LatLngConverter
				.toLatLng(origin));
		request.destination = LatLngConverter.latLngToString(destination);
		request.key = OlaApplication.getContext().getString(
				R.string.direction_api_key);
		if (includeWaypoints) {
			if (TextUtils.isEmpty(waypointsParam)) {
				request.waypoints = LatLngConverter
						.latLngToString(LatLngConverter
								.toLatLng(currentLocation));
			} else {
				request.waypoints = waypointsParam;
			}
		}
		// The listener is a weak reference, so a pending response does not keep the fragment
		// alive; the response arrives in onResult.
		VolleyCommunicationService service = new VolleyCommunicationService();
		service.execute(new VolleyRequest.Builder()
				.setRequestModel(request).setResponseModel(
						new FindingPlatformApiResponse()).setListener(
						new WeakReference<>(this)).build());
		incrementBookingCount(true);
	}

	/**
	 * Main route request, from origin to destination. It is tagged with the booking id in both the
	 * body and a header, and it adds waypoints only when includeWaypoints is true, using the
	 * current fix if no waypoint string exists.
	 */
	private void requestRoute(Location origin, boolean includeWaypoints) {
		FindingPlatformApiRequest request = new FindingPlatformApiRequest(
				OlaApplication.getBaseAppContext());
		request.setOrigin(LatLngConverter.latLngToString(LatLngConverter
				.toLatLng(origin)));
		request.setDestination(LatLngConverter.latLngToString(destination));
		if (includeWaypoints) {
			if (TextUtils.isEmpty(waypointsParam)) {
				request.setWaypoints(LatLngConverter
						.latLngToString(LatLngConverter
								.toLatLng(currentLocation)));
			} else {
				request.setWaypoints(waypointsParam);
			}
		}
		request.setBookingId(BookingPreferences.getInstance().getBookingId());

		HashMap<String, String> headerMap = new HashMap<>();
		headerMap.put("BookingId", BookingPreferences
				.getInstance().getBookingId());
		new VolleyCommunicationService(new VolleyRequest.Builder()
				.setRequestModel(request)
				.setHeaders(headerMap)
				.setResponseModel(
						new FindingPlatformApiResponse()).setListener(
						new WeakReference<>(this)).build());
		// Counts the call under the finding-platform counter for the current booking.
		incrementBookingCount(false);
	}

	/**
	 * Adds one to the per-booking call counter stored in preferences, choosing the direction or
	 * finding-platform map. Nothing is counted without booking details. A missing map starts as
	 * {id: 1}, and an existing {id: 2} becomes 3.
	 */
	private void incrementBookingCount(boolean direction) {
		BookingPreferences prefs = BookingPreferences.getInstance();
		BookingDetailResponse response = prefs.getBookingDetails();
		String bookingId = null;
		if (response != null && response.getBookingId() != null) {
			bookingId = response.getBookingId();
		}
		if (bookingId != null) {
			HashMap<String, Integer> bookingIdsToCallsMap = null;
			if (direction) {
				bookingIdsToCallsMap = prefs.getDirectionApiCall();
			} else {
				bookingIdsToCallsMap = prefs.getFindingPlatformApiCall();
			}
			if (bookingIdsToCallsMap == null) {
				bookingIdsToCallsMap = new HashMap<>();
				bookingIdsToCallsMap.put(bookingId, 1);
			} else if (bookingIdsToCallsMap.containsKey(bookingId)) {
				Integer calls = bookingIdsToCallsMap.get(bookingId);
				calls = calls + 1;
				bookingIdsToCallsMap.put(bookingId, calls);
			} else {
				bookingIdsToCallsMap.put(bookingId, 1);
			}
			if (direction) {
				prefs.setDirectionApiCall(bookingIdsToCallsMap);
			} else {
				prefs.setFindingPlatformApiCall(bookingIdsToCallsMap);
			}
		}
	}

	/**
	 * Returns true once the accumulated distance reaches the threshold, then resets the sum. The
	 * reference point moves on every call. Returns false until both a reference and a current fix exist.
	 */
	public boolean hasMovedEnough(int distanceThreshold) {
		// Example with threshold 100: moving 40 m returns false with a sum of 40, then moving 70 m
		// returns true and resets the sum to 0. A call with no new fix adds 0.
		boolean outcome = false;

		Location currentLocation = this.currentLocation;
		Location lastDistanceLocation = this.lastDistanceLocation;
		if ((lastDistanceLocation != null) && (currentLocation != null)) {
			distanceSinceLastCheck += (int) currentLocation
					.distanceTo(lastDistanceLocation);
			this.lastDistanceLocation = currentLocation;
			if (distanceSinceLastCheck >= distanceThreshold) {
				distanceSinceLastCheck = 0;
				outcome = true;
			}
		}

		return outcome;
	}

	/**
	 * Removes the destination marker and route and clears the destination, but only when
	 * setDestinationLocation had set one; a pickup set through setPickup is left alone.
	 */
	public void clearDestination() {
		if (destinationSet && destination != null) {

			if(pickupMarker != null)
				pickupMarker.remove();

			if (routePolylines != null) {
				for (Polyline polyline : routePolylines) {
					if(polyline != null)
						polyline.remove();
				}
				routePolylines.clear();
			}
			this.destination = null;
			destinationSet = false;
		}
	}

	/**
	 * Dropping the bitmap makes updateCarMarker remove the custom marker and fall back to the
	 * map's location layer.
	 */
	public void resetCarIcon() {
		carIcon = null;
		updateCarMarker();
	}

	// public API
	public void setPickupLocation(double latitude, double longitude,
			NavigationListener listener) {
		LatLng pickup = new LatLng(latitude, longitude);
		setPickup(pickup, listener, -1);
	}

	public void setPickupLocationWithIcon(double latitude, double longitude, NavigationListener listener, int icon) {
		LatLng dropLocation = new LatLng(latitude, longitude);
		setPickup(dropLocation, listener, icon);
	}

	/**
	 * Sets or replaces the pickup point. markerIcon -1 selects the default pickup drawable, and
	 * null or zero coordinates change nothing except the listener.
	 */
	public void setPickup(LatLng pickup, NavigationListener listener, int markerIcon) {
		if ((pickup != null) && CommonUtility.isNonZeroCoordinate(pickup.latitude,
				pickup.longitude)) {
			// The same coordinates compared with exact double equality count as unchanged, so only
			// the listener is swapped and the route, marker and camera stay as they are.
			if ((this.destination != null)) {
				if ((this.destination.latitude == pickup.latitude)
						&& (this.destination.longitude == pickup.longitude)) {
					// ignore - pickup location was the previous location
					navigationListener = listener;
					return;
				}

				// an earlier pickup location was set - drop its marker and route
				if (pickupMarker != null) {
					pickupMarker.remove();
				}
				if (routePolylines != null) {
					for (Polyline polyline : routePolylines) {
						polyline.remove();
					}
					routePolylines.clear();
				}
			}

			// destination is a new location - route set for fitting needs change
			this.destination = pickup;
			// Forces refreshRoute to request a route even if the driver is near the old one; it
			// runs on a new thread and does nothing until both a fix and the map exist.
			this.routeNeedsRefresh = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					refreshRoute();
				}
			}).start();

			if (googleMap != null) {
				// Without a map no marker is added here; onMapReady adds one later for a non-null
				// destination.
				if(markerIcon == -1) {
					this.pickupMarker = this.googleMap.addMarker(new MarkerOptions()
							.position(destination)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.pickup_pointer)));

				} else {
					this.pickupMarker = this.googleMap.addMarker(new MarkerOptions()
							.position(destination)
							.icon(BitmapDescriptorFactory
									.fromResource(markerIcon)));
				}

			}

			Analytics analytics = Analytics.getInstance();
			if (analytics.getNavigationFlowType().equals("FLOW_A")) {
				followCurrentLocation();
			}
		}

		// register listener object
		this.navigationListener = listener;
	}

	/**
	 * Sets a drop or go-to destination with its own pin; zero coordinates are ignored. Setting
	 * destinationSet stops the route refresh loop and changes the marker and padding choices
	 * elsewhere.
	 */
	public void setDestinationLocation(double latitude, double longitude) {
		LatLng dropLocation = new LatLng(latitude, longitude);
		if (CommonUtility.isNonZeroCoordinate(dropLocation.latitude,
				dropLocation.longitude)) {
			if ((this.destination != null)) {
				// reset destination
				if (pickupMarker != null) {
					pickupMarker.remove();
				}
				if (routePolylines != null) {
					for (Polyline polyline : routePolylines) {
						polyline.remove();
					}
					routePolylines.clear();
				}
				// Replacing a destination cancels every task queued on the handler, the camera
				// loop included; onResume or onMapReady schedules them again.
				if (null != handler) {
					handler.removeCallbacksAndMessages(null);
				}
			}

			this.destination = dropLocation;
			if ((this.googleMap != null)) {
				this.pickupMarker = this.googleMap.addMarker(new MarkerOptions()
						.position(destination).icon(
								BitmapDescriptorFactory
										.fromResource(R.drawable.go_to_pin)));
			}

			this.destinationSet = true;

			// refit camera. Do not change camera if destination set but
			// currentLocation not set yet
			if ((this.currentLocation != null)) {
				// Re-arms the one-time fit so the camera frames the new destination at once;
				// without a fix the camera is left alone.
				boundsNeedFit = true;
				fitCameraBounds(LatLngConverter
						.toLatLng(currentLocation), dropLocation);
			}
		}

	}

	/**
	 * googleMap.clear removes every marker and polyline, so the stored marker references are
	 * nulled and the car marker is rebuilt. Every location gets markerIcon except the last, which
	 * gets the drop pin. The list then becomes the route waypoints and must not be empty.
	 */
	public void showRouteMarkers(ArrayList<Location> locations, int markerIcon) {

		if (null == googleMap) {
			return;
		}

		googleMap.clear();
		pickupMarker = null;
		locationMarker = null;
		updateCarMarker();

		for (int i = 0; i < locations.size(); i++) {
			if (i == locations.size() - 1) {
				addMarkerAt(locations.get(i).getLatitude(), locations.get(i)
						.getLongitude(), R.drawable.drop_pin);
			} else {
				addMarkerAt(locations.get(i).getLatitude(), locations.get(i)
						.getLongitude(), markerIcon);
			}

		}

		setRouteWaypoints(locations);

	}

	/**
	 * Calls the listener at once if the map has already loaded; otherwise onMapReady's load
	 * callback calls it later.
	 */
	public void setReadyListener(DefaultBookingFragment.MapLoadedCallback onReady) {
		this.readyListener = onReady;

		// check if ready
		if (this.mapLoaded) {
			onReady.onMapLoaded();
		}
	}

	/**
	 * Detaches the load callback as well as the stored listener, so a late map load calls nobody.
	 */
	public void clearMapListeners() {
		if (googleMap != null) {
			googleMap.setOnMapLoadedCallback(null);
		}
		readyListener = null;
	}

	/**
	 * Recenters on the current fix with a 1000 ms animation. Outside state 1 it adds a 45-degree
	 * tilt. zoomLevel is 0 until zoomAndFollow or startCameraTracking sets it to defaultZoom.
	 */
	public void animateCameraToCurrent(float bearing) {
		if (currentLocation != null) {
			CameraPosition cameraPosition = null;
			if (DriverStateMachine.getInstance().getCurrentState() != 1) {
				CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
				cameraPositionBuilder.target(new LatLng(currentLocation
								.getLatitude(), currentLocation.getLongitude()))
						.bearing(bearing).tilt(45).zoom(zoomLevel);
				cameraPosition = cameraPositionBuilder.build();
			} else {
				CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder();
				cameraPositionBuilder.target(new LatLng(currentLocation
								.getLatitude(), currentLocation.getLongitude()))
						.bearing(bearing).zoom(zoomLevel);
				cameraPosition = cameraPositionBuilder.build();
			}

			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition), 1000, null);

		}

	}

	public void setMapPadding(int topPadding, int bottomPadding){
		if(null != googleMap) {
			googleMap.setPadding(0,topPadding,0,bottomPadding);
		}
	}

	/**
	 * Unlike setMapPadding, this sets the top padding to 0; negative values are ignored.
	 */
	public void setBottomPadding(int bottomPadding){
		if(null != googleMap && bottomPadding >= 0) {
			googleMap.setPadding(0,0,0,bottomPadding);
		}
	}

	/**
	 * Resets the zoom and recenters with bearing. In state 1 it sets suppressCameraUpdate so the
	 * camera change it causes does not call onCameraRefresh. In other states it restarts the
	 * camera loop, so the next run comes initialIntervalMs after this call.
	 */
	public void startCameraTracking() {
		zoomLevel = defaultZoom;
		if (DriverStateMachine.getInstance().getCurrentState() == 1) {
			suppressCameraUpdate = true;
			updateCameraBearing();
		} else {
			if (null != handler) {
				handler.removeCallbacks(cameraUpdateTask);
			}
			updateCameraBearing();
			if (null != handler && null != cameraUpdateTask) {
				handler.postDelayed(cameraUpdateTask, initialIntervalMs);
			}
		}
	}

	/**
	 * Frames the driver and destination once and clears the user-moved flag. It restarts the
	 * camera loop outside state 1, and needs both a fix and a handler.
	 */
	public void followCurrentLocation() {
		if (null == currentLocation || null == handler) {
			return;
		}

		if (DriverStateMachine.getInstance().getCurrentState() != 1) {
			handler.removeCallbacks(cameraUpdateTask);
			handler.postDelayed(cameraUpdateTask, initialIntervalMs);
		}
		boundsNeedFit = true;
		fitCameraBounds(LatLngConverter.toLatLng(currentLocation),
				destination);
		cameraMovedByUser = false;
		// The fit just started fires a camera change, and this flag keeps that change from being
		// counted as a user move.
		ignoreNextCameraChange = true;
	}

	/**
	 * Fits the camera to the fix and the given point with 48 px padding, each time it is called
	 * and without checking boundsNeedFit; routePoints are not included.
	 */
	public void showRouteBounds(LatLng destination) {
		if ((null == currentLocation) || (null == handler)
				|| (null == googleMap)) {
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(LatLngConverter.toLatLng(currentLocation));
		builder.include(destination);
		View mapView = this.getView();
		LatLngBounds bounds = builder.build();
		if ((mapView != null) && (bounds != null)) {
			int width = mapView.getWidth();
			int height = mapView.getHeight();
			int paddingPixels = 48;
			try {
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
						width, height, paddingPixels);
				googleMap.animateCamera(cu);
			} catch (IllegalStateException e) {
				Logger2.logVerbose(TAG, e.getMessage());
			}
		}
	}

	// ----- interface Fragment -----

	/**
	 * Fragment lifecycle method.
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so both tasks post to the looper of the thread running onCreate; onDestroy
		// sets it to null, and every scheduling call checks for that.
		handler = new Handler();

		routeUpdateTask = new RouteUpdateTask();
		cameraUpdateTask = new CameraUpdateTask();

		routePolylines = new ArrayList<>();
		routePoints = new ArrayList<>();

		// Starts from the last broadcast location, so the camera and route can start before the
		// first new fix arrives.
		currentLocation = DistanceCalculator
				.getLastBroadcastLocation(OlaApplication.getBaseAppContext());

		fusedLocationClient = LocationServices
				.getFusedLocationProviderClient(OlaApplication
						.getBaseAppContext());

		if (fusedLocationClient != null) {
			requestLocationUpdates();
		}
	}

	/**
	 * Fragment lifecycle method.
	 */
	@Override
	public void onDestroy() {
		// Cancels all queued tasks, stops location updates and the pulse, clears the map and its
		// listeners, and drops every reference. After this, scheduling calls find a null handler
		// and do nothing.
		super.onDestroy();
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		removeLocationUpdates();
		if (pulseOverlay != null) {
			pulseOverlay.stop();
			pulseOverlay = null;
		}

		if (googleMap != null) {
			googleMap.clear();
			googleMap.setOnMapLoadedCallback(null);
			googleMap.setOnMapClickListener(null);
			googleMap.setOnCameraIdleListener(null);
		}

		pickupMarker = null;
		startMarker = null;
		destination = null;
		routePolylines = null;
		routePoints = null;
		routeUpdateTask = null;
		cameraUpdateTask = null;
		locationRequest = null;
		startLocation = null;
		lastDistanceLocation = null;
		currentLocation = null;
		lastAccurateLocation = null;
		navigationListener = null;
		fusedLocationClient = null;
		locationListenerWrapper = null;

	}

	// ----- interface LocationListener -----

	@Override
	public void onLocationChanged(Location location) {
		// Null fixes are ignored. In state 1 with a previous fix, the camera is moved first, using
		// the fix held before this update. The first fix seeds lastDistanceLocation and positions
		// the camera, and later fixes notify the listener. A pending route fetch and a running
		// pulse are then restarted at the new position.
		if (location != null) {
			if (DriverStateMachine.getInstance().getCurrentState() == 1
					&& currentLocation != null) {
				if (googleMap != null) {
					if (destinationSet) {
						if (destination != null) {
							fitCameraBounds(destination,
									LatLngConverter.toLatLng(currentLocation));
						} else {
							animateCameraToCurrent(0);
						}

					} else {
						animateCameraToCurrent(0);
					}
				}
			}

			// Assigned before updateCarMarker and the checks below, which all read the field.
			currentLocation = location;
			updateCarMarker();

			Analytics analytics = Analytics.getInstance();

			if (null == lastDistanceLocation) {
				lastDistanceLocation = currentLocation;
				if (analytics.getNavigationFlowType().equals("FLOW_A")
						&& null != destination) {
					if (null != googleMap) {
						followCurrentLocation();
					}
				} else {
					if (null != googleMap) {
						zoomAndFollow(LatLngConverter
								.toLatLng(currentLocation), destination);
					}
				}
			} else {
				notifyListenerUpdate(currentLocation);
			}

			// The flag is cleared before the thread starts, so one fix starts one fetch.
			if (!TextUtils.isEmpty(waypointsParam) && routeFetchPending) {
				routeFetchPending = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						fetchRoute();
					}
				}).start();
			}

			// The overlay is tied to the position it was built at, so a running pulse is replaced
			// by a new one at the new fix.
			if (pulseOverlay != null && pulseOverlay.isRunning()) {
				pulseOverlay.stop();
				showPulseAnimation();
			}
		}
	}

	// ----- interface OnMapReadyCallback -----

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// A null map only reports a load error; a detached or removing fragment keeps no map.
		// Otherwise it sets up the map UI, listeners and markers, positions the camera, and
		// schedules both loops.
		if ((null == googleMap) || isRemoving() || !isAdded()) {

			if (null == googleMap) {
				reportMapLoadError();
			}

			return;
		}

		recordMapProvider();

		this.googleMap = googleMap;

		// Clears anything drawn earlier, since markers and polylines are added fresh from the
		// stored state below.
		googleMap.clear();

		this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						mapLoaded = true;
						if (readyListener != null) {
							readyListener.onMapLoaded();
						}
					}
				});

		Analytics analytics = Analytics.getInstance();

		this.googleMap.getUiSettings().setZoomControlsEnabled(false);
		this.googleMap.getUiSettings().setCompassEnabled(false);
		this.googleMap.getUiSettings().setAllGesturesEnabled(true);
		this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
		this.googleMap.getUiSettings().setTiltGesturesEnabled(true);
		this.googleMap.setBuildingsEnabled(true);

		// Both flags are set before the listeners are attached, so the first camera move made by
		// this setup is not taken as a user action and does not call onCameraRefresh.
		ignoreNextCameraChange = true;
		suppressCameraUpdate = true;
		if (analytics.getNavigationFlowType().equals("FLOW_A")
				|| DriverStateMachine.getInstance().getCurrentState() == 1) {
			// Registered only in FLOW_A or state 1; in other cases cameraMovedByUser is never set
			// by map gestures.
			this.googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition cameraPosition) {
					if (ignoreNextCameraChange) {
						ignoreNextCameraChange = false;
					} else {
						cameraMovedByUser = true;
					}

					if ((navigationListener != null)
							&& (DriverStateMachine.getInstance().getCurrentState() == 1)) {
						if (suppressCameraUpdate) {
							suppressCameraUpdate = false;
						} else {
							navigationListener.onCameraRefresh();
						}
					}
				}
			});

			this.googleMap
					.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
						@Override
						public void onMapClick(LatLng latlong) {
							cameraMovedByUser = true;
						}
					});
		}
		if (currentLocation != null) {
			if (analytics.getNavigationFlowType().equals("FLOW_A")
					&& null != destination) {
				followCurrentLocation();
			} else {
				zoomAndFollow(LatLngConverter.toLatLng(currentLocation),
						destination);
			}

		}

		// The icon depends on state: go_to_pin in state 1 with a destination set, drop_pin only in
		// state 5, and the pickup pointer otherwise.
		if ((null != this.destination) && (null == pickupMarker)) {
			int markerIcon = R.drawable.pickup_pointer;
			if(1 == DriverStateMachine.getInstance().getCurrentState() && destinationSet){
				markerIcon = R.drawable.go_to_pin;
			}else if(3 != DriverStateMachine.getInstance().getCurrentState() &&
					5 == DriverStateMachine.getInstance().getCurrentState()){
				markerIcon = R.drawable.drop_pin;
			}
			this.pickupMarker = this.googleMap.addMarker(new MarkerOptions().position(this.destination).icon(BitmapDescriptorFactory.fromResource(markerIcon)));
		}

		if (analytics.getNavigationFlowType().equals("FLOW_A")
				&& DriverStateMachine.getInstance().getCurrentState() != 1) {
			// The trip start comes from analytics as a map with "lat" and "long" Double values,
			// which onResult stores from the last point of a route.
			if (null == startLocation && null != analytics.getStartTripLocation()) {
				startLocation = new Location("starttrip");
				startLocation.setLatitude((Double) analytics
						.getStartTripLocation().get("lat"));
				startLocation.setLongitude((Double) analytics
						.getStartTripLocation().get("long"));
				showStartMarker();
			}
		}

		if (null != handler) {
			// Drops anything still queued before posting, so a repeat onMapReady does not leave
			// two copies of either loop running.
			handler.removeCallbacksAndMessages(null);
			if (!destinationSet) {
				handler.postDelayed(routeUpdateTask, routeRefreshIntervalMs);
			}
			if (1 != DriverStateMachine.getInstance()
					.getCurrentState()) {
				handler.postDelayed(cameraUpdateTask, cameraRefreshIntervalMs);
			}
		}

		if (PermissionManager.getInstance().checkPermission(
				OlaApplication.getBaseAppContext(),
				Manifest.permission.ACCESS_FINE_LOCATION)) {
			this.googleMap.setMyLocationEnabled(true);
		}

	}

	// ----- interface Fragment -----

	@Override
	public void onResume() {
		super.onResume();
		// Without a map this only asks for one, and onMapReady schedules the loops; with a map the
		// loops are rescheduled here because onStop removed them.
		if ((googleMap == null)) {
			getMapAsync(this);
		} else if (null != handler) {
			handler.removeCallbacksAndMessages(null);
			if (!destinationSet) {
				handler.postDelayed(routeUpdateTask, routeRefreshIntervalMs);
			}
			if (1 != DriverStateMachine.getInstance()
					.getCurrentState()) {
				handler.postDelayed(cameraUpdateTask, cameraRefreshIntervalMs);
			}
		}

		if (!locationUpdatesRequested) {
			// Retries the registration when onCreate could not place it; locationRequest is
			// non-null only after requestLocationUpdates has run once.
			if ((locationRequest != null) && (fusedLocationClient != null)
					&& PermissionManager.getInstance().checkPermission(
                    OlaApplication.getBaseAppContext(),Manifest.permission.ACCESS_FINE_LOCATION)) {
				requestLocationUpdates();
			}
		}

		if ((googleMap != null) && PermissionManager.getInstance().checkPermission(
                OlaApplication.getBaseAppContext(),Manifest.permission.ACCESS_FINE_LOCATION)) {
				googleMap.setMyLocationEnabled(true);
		}

	}

	@Override
	public void onStop() {
		// Stops both periodic tasks. onResume starts them again, directly when the map is ready or
		// through onMapReady otherwise.
		super.onStop();
		Logger2.logDebug("POLY", "onStop ");
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// ----- interface ResultListener -----

	@Override
	public void onResult(final boolean success, final OlaRequest2 request,
			final BaseResponse response) {
		// Handles route responses only. OVER_QUERY_LIMIT is counted per booking, under the
		// finding-platform map for request id 101 and the direction map otherwise. An OK status
		// sends any pending ETA, decodes and redraws the route, and may refit the camera. Any
		// other status on request 101 retries through the directions request, and every non-OK
		// status is logged.
		if ((response != null)
				&& (response instanceof FindingPlatformApiResponse)) {
            FindingPlatformApiResponse findingPlatformApiResponse = (FindingPlatformApiResponse) response;

			final String status = findingPlatformApiResponse.getStatus();
			Analytics analytics = Analytics.getInstance();
			if("OVER_QUERY_LIMIT".equalsIgnoreCase(status)){
				String bookingId = null;
				BookingPreferences prefs = BookingPreferences.getInstance();
				BookingDetailResponse bookingDetailResponse = prefs.getBookingDetails();
				if (bookingDetailResponse != null && bookingDetailResponse.getBookingId() != null) {
					bookingId = bookingDetailResponse.getBookingId();
				}
				if(bookingId != null && request != null) {
					HashMap<String, Integer> bookingIdsToCallsMap = null;
					EndpointDescriptor endpointData = (EndpointDescriptor) request;
					if (endpointData.getRequestId() == 101) {
						bookingIdsToCallsMap = prefs.getFindingPlatformApiFailure();
					} else {
						bookingIdsToCallsMap = prefs.getDirectionApiFailure();
					}
					// Same counting as incrementBookingCount: a missing map starts as {id: 1} and
					// an existing count is raised by one.
					if (bookingIdsToCallsMap == null) {
						bookingIdsToCallsMap = new HashMap<>();
						bookingIdsToCallsMap.put(bookingId, 1);
					} else if (bookingIdsToCallsMap.containsKey(bookingId)) {
						Integer calls = bookingIdsToCallsMap.get(bookingId);
						calls = calls + 1;
						bookingIdsToCallsMap.put(bookingId, calls);
					} else {
						bookingIdsToCallsMap.put(bookingId, 1);
					}
					if (endpointData.getRequestId() == 101) {
						prefs.setFindingPlatformApiFailure(bookingIdsToCallsMap);
					} else {
						prefs.setDirectionApiFailure(bookingIdsToCallsMap);
					}
				}
			}

			if (status != null && "OK".equalsIgnoreCase(status)) {
				if (etaPending) {
					if (findingPlatformApiResponse.getRoutes() != null
							&& !findingPlatformApiResponse.getRoutes().isEmpty()
							&& findingPlatformApiResponse.getRoutes().get(0) != null
							&& findingPlatformApiResponse.getRoutes().get(0).getLegs() != null
							&& findingPlatformApiResponse.getRoutes().get(0).getLegs().get(0) != null) {
						FindingPlatformApiResponse.Leg leg = findingPlatformApiResponse.getRoutes().get(0).getLegs().get(0);
						sendEtaUpdate(leg.getDuration().getText(), leg.getDistance().getText());
						// The upfront distance is stored only while it is empty, "0" or "0.0", so
						// the first leg distance seen is kept and later ones do not overwrite it.
						String distance = BookingPreferences.getInstance().getDappUpfrontDistance();
						if ((TextUtils.isEmpty(distance)) || ("0".equalsIgnoreCase(distance) || "0.0".equalsIgnoreCase(distance))) {
							BookingPreferences.getInstance().setDappUpfrontDistance(leg.getDistance().getValue().toString());
						}
					}
				}
				// An empty route list gives "", which decodes to an empty routePoints; the
				// off-route test then always fails, and refreshRoute requests again.
				final String encodedPath = (findingPlatformApiResponse.getRoutes() != null
                        && !findingPlatformApiResponse.getRoutes().isEmpty())
						&& (findingPlatformApiResponse.getRoutes().get(0) != null)
                        ? findingPlatformApiResponse.getRoutes().get(0).getOverviewPolyline().getPoints() : "";

				// parse this string for the routePoints
				routePoints = decodePolyline(encodedPath);

                final List<LatLng> points = routePoints;
				final Activity activity = getActivity();

				// The last route point is stored as the trip start location, which onMapReady
				// later reads back for the start marker.
				if(!points.isEmpty()) {
					LatLng pickUpPoint = points.get(points.size() - 1);
					HashMap<String,Double> pickUpPointMap = new HashMap<>();
					pickUpPointMap.put("lat",pickUpPoint.latitude);
					pickUpPointMap.put("long",pickUpPoint.longitude);
					analytics.setStartTripLocation(pickUpPointMap);
				}

				if ((null != activity) && (isAdded())) {
					// The polyline is changed on the UI thread; a response that arrives after the
					// fragment is detached updates routePoints but draws nothing.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// recreate the route polyline
							if (routePolylines != null) {
								for (Polyline polyline : routePolylines) {
									polyline.remove();
								}
								routePolylines.clear();
							} else {
								routePolylines = new ArrayList<Polyline>();
							}

							LatLng src;
							LatLng dest;
							PolylineOptions options = new PolylineOptions();
							Polyline polyline;

							// draw multi-part route
							for (int i = 0; i < points.size() - 1; ++i) {
								src = points.get(i);
								dest = points.get(i + 1);

								options.add(new LatLng(src.latitude,
										src.longitude), new LatLng(
										dest.latitude, dest.longitude));
							}
							String colorString;
							if(1 == DriverStateMachine.getInstance().getCurrentState()){
								colorString = "#4a90e2";
							} else {
								colorString = "#006aff";
							}
							polyline = googleMap.addPolyline(options.width(
									6f).color(Color.parseColor(colorString)).geodesic(true));
							routePolylines.add(polyline);
						}
					});
				}

				// Refits the camera only for the first OK response after a route change;
				// routeNeedsRefresh is then cleared, so periodic refreshes leave the camera alone.
				if (routeNeedsRefresh) {
					if ((analytics.getNavigationFlowType().equals("FLOW_A"))) {
						followCurrentLocation();
					}
				}

				routeNeedsRefresh = false;
			} else {
				// Only a failed request with id 101 falls back to requestDirections, with the same
				// origin choice as refreshRoute; a failed direction request is only logged.
				if ((request != null) && (((EndpointDescriptor) request)
							.getRequestId() == 101)) {
						if (analytics.getNavigationFlowType().equals("FLOW_A")
								&& null != startLocation
								&& null != currentLocation
								&& CommonUtility.isNonZeroCoordinate(
								currentLocation.getLatitude(),
								currentLocation.getLongitude())
								&& null != destination
								&& CommonUtility.isNonZeroCoordinate(
								destination.latitude,
								destination.longitude)) {
							requestDirections(startLocation, true);
						} else if (null != currentLocation
								&& CommonUtility.isNonZeroCoordinate(
								currentLocation.getLatitude(),
								currentLocation.getLongitude())
								&& null != destination
								&& CommonUtility.isNonZeroCoordinate(
								destination.latitude,
								destination.longitude)) {
							requestDirections(currentLocation, false);
						}
				}

				sendFailureEvent(request, findingPlatformApiResponse);
			}
		}
	}

	//show currentLocation pulse animation
	public void showPulseAnimation(){

		// Without a fix nothing is drawn; otherwise a new overlay replaces the field, with two
		// ripples, a 4 s duration and a 2 s delay around the current position.
		if(currentLocation == null)
			return;

		LatLng currentLatLng = new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude());

		pulseOverlay = new RippleOverlay(googleMap,currentLatLng,OlaApplication.getBaseAppContext());
		pulseOverlay.stop();
		pulseOverlay.setRippleCount(2)
				.setTransparency(0.3f)
				.setRadius(64)
				.setFillColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.squash_two__20))
				.setDelay(2000)
				.setDuration(4000)
				.setStrokeColor(OlaApplication.getBaseAppContext().getResources().getColor(R.color.squash_two))
				.setStrokeWidth(6)
				.start();

	}

	/**
	 * A different bitmap removes the existing marker, so updateCarMarker rebuilds it with the new
	 * icon; passing the same bitmap keeps the marker and only updates its position.
	 */
	public void setCarIcon(Bitmap carIconBitMap){
		if (null != locationMarker && carIconBitMap != this.carIcon) {
			locationMarker.remove();
			locationMarker = null;
		}
		this.carIcon = carIconBitMap;
		updateCarMarker();
	}

    // drops the reference to the NavigationListener
    public void clearPickupListener() {
        this.navigationListener = null;
    }

	/**
	 * onPickupChanged and onCameraRefresh fire together from notifyListenerUpdate on each later
	 * fix; onCameraRefresh also fires on camera changes in state 1 unless suppressed.
	 */
	public interface NavigationListener {

		void onPickupChanged();

		void onCameraRefresh();

	}


	/** The listener is kept even when no pickup point is given yet (zero coordinates). */
	public void setPickupListener(double latitude, double longitude, NavigationListener listener) {
		// setPickupLocation assigns the same listener again, and when the coordinates are
		// unchanged it keeps the route as it is.
		this.navigationListener = listener;
		setPickupLocation(latitude, longitude, listener);
	}
}
