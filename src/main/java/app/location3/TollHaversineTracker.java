/*
 * Detects when a trip's path crosses configured toll line segments and records those crossings for
 * billing. Each accepted location update is compared with the last stored toll location. After a
 * long gap, a directions route between the two points is fetched and each of its steps is tested;
 * otherwise the straight segment between them is tested directly. Tests run on single-thread
 * executors, so segments are checked in submission order, while the last toll location and its
 * time live in billing preferences. Crossings become hit records in preferences, an in-memory map
 * and analytics events, and start loads the city thresholds the checks use.
 */
package app.location3;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.billing.GeoData;
import com.lorvinor.oladriver.billing.HitPoint;
import com.lorvinor.oladriver.billing.Point;
import com.lorvinor.oladriver.communication.request.LbsDirectionApiRequest;
import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.lorvinor.oladriver.communication.response.BookingDetailResponse;
import com.lorvinor.oladriver.communication.response.CityConfig;
import com.lorvinor.oladriver.communication.response.CityToll;
import com.lorvinor.oladriver.communication.response.LbsDirectionsApiResponse;
import com.lorvinor.oladriver.communication.response.PricingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.navigation.ui.LatLngConverter;
import app.util.GeoHash;
import analytics3.InstrumentationManager;
import app.network3.VolleyRequest;
import app.preferences.AppPreferences;
import app.preferences.BillingPreferences;
import app.preferences.BookingPreferences;
import app.network2.VolleyCommunicationService;
import app.config2.DriverStateMachine;
import ui.BaseResponse;
import app.util.CommonUtility;
import app.util.Logger2;

public class TollHaversineTracker {

    /**
     * Single shared instance; reset clears it so the next getInstance builds a new one.
     */
    private static TollHaversineTracker instance;
    public static final String logTag = Logger2.buildTag("IntersectionObserver");
    /**
     * Per-trip location tracker, present only when start ran in driver state 5; stop reports its
     * update count and drops it.
     */
    private LocationTracker2 tripTracker;
    private Context context;

    /**
     * Minimum seconds between local segment checks; static and public, so the value loaded for the
     * last booking is shared by every instance.
     */
    public static int tollCheckFrequency = 10; // seconds , default value is ten seconds
    /**
     * Seconds that must pass since the last toll time before a drop-route check may run;
     * overwritten from city config.
     */
    private static int minDistanceThresholdTime = 60; // seconds
    /**
     * Share of the upfront trip time used as the tolerance window; a config percentage of 5 gives
     * 0.05.
     */
    private static float timeDiffFraction = 0.05f;
    /**
     * Lower bound of that window in milliseconds; 180000 is three minutes.
     */
    private static float maxTimeDiffMillis = 180000;

    /**
     * Toll segments tested in the most recent checkGeoData run, replaced on each run from
     * preferences or, for outstation trips, from geohash lookups.
     */
    private ArrayList<GeoData> geoDataList;

    /**
     * Hits keyed by toll index, holding only raw lat/lng intersections; kept in memory, separate
     * from the hit list saved to preferences.
     */
    private HashMap<String, ArrayList<HitPoint>> hitPointsByIndex;
    /**
     * Two hours; trail entries are appended only while the haversine start time is younger than
     * this.
     */
    private final long timeLimitMillis = 2 * 60 * 60 * 1000;

    /**
     * Single thread that runs one LocationUpdateTask per route step, so the steps of a fetched
     * route are checked in order.
     */
    private ExecutorService stepExecutor;

    /**
     * Counts every call to onLocationUpdate, accepted or not.
     */
    private long locationCount = 0;
    /**
     * Counts straight segments handed to LocationUpdateTask.
     */
    private long geoCheckCount = 0;
    /**
     * Counts updates rejected by the validity check.
     */
    private long invalidAccuracyCount = 0;
    /**
     * Counts accepted updates that arrived too soon after the last toll time to trigger any check.
     */
    private long skippedCount = 0;
    /**
     * Counts local checks skipped because no last toll location was stored.
     */
    private long noStartLocationCount = 0;
    private long noCurrentLocationCount = 0;
    /**
     * Counts local checks skipped because the new fix equals the last toll location exactly.
     */
    private long sameLocationCount = 0;

    /**
     * Sequence number written as the last field of each trail entry; it advances only when an
     * entry is appended.
     */
    private long requestSequence = 0;

    /**
     * Single thread for segment checks and directions requests, created in start or just before
     * first use.
     */
    private ExecutorService executor;
    /**
     * Guards start and stop so repeated calls do not create a second executor or log twice.
     */
    private boolean started;
    /**
     * Cut-off in milliseconds for the current service type, loaded from app preferences; gaps
     * between toll times longer than this add to the confidence total.
     */
    private long lastTollTime = 0;

    /**
     * The cut-off is read here at construction and again on each start, because the service type
     * can differ between bookings.
     */
    private TollHaversineTracker() {
        context = OlaApplication.getBaseAppContext();
        loadLastTollTime();
    }

    /**
     * Double-checked creation that locks on the shared tag string.
     */
    public static TollHaversineTracker getInstance() {
        if (instance == null) {
            synchronized (logTag) {
                if (instance == null) {
                    instance = new TollHaversineTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the application context and the singleton reference; callers still holding the old
     * instance keep using it.
     */
    public void reset() {
        this.context = null;
        TollHaversineTracker.instance = null;
    }


    /**
     * Does nothing new while already started, except that the toll cut-off is reloaded on every
     * call.
     */
    public void start() {
        if (!this.started) {
            Logger2.logDebug(logTag, "Haversine Started");
            this.started = true;
            // Single thread, so queued segment checks and route requests run one at a time in
            // submission order.
            executor = Executors.newFixedThreadPool(1);
            // The start time survives restarts because it is set only when no positive value is
            // stored; it bounds the two-hour trail window.
            if (BillingPreferences.getInstance().getHaversineStartTime() <= 0)
                BillingPreferences.getInstance().setHaversineStartTime(System.currentTimeMillis());
            loadTollCheckFrequency();
            loadTimeDiffConfig();
            // State 5 is also required by checkDropRouteIfNeeded and handleDirectionsResponse; the
            // trip tracker exists only if tracking begins in that state.
            if (DriverStateMachine.getInstance().getCurrentState() == 5) {
                tripTracker = new LocationTracker2();
            }

        }
        loadLastTollTime();
    }

    /**
     * shutdown lets already queued tasks finish but refuses new ones; the trip tracker is reported
     * only if the state is still 5.
     */
    public void stop() {
        if (this.started) {
            Logger2.logDebug(logTag, "Haversine Stopped");
            if (this.executor != null)
                this.executor.shutdown();
            this.started = false;
            if(DriverStateMachine.getInstance().getCurrentState() == 5)
            {
                if(tripTracker != null) {
                    tripTracker.reportUpdateCount();
                    tripTracker = null;
                }
            }
        }
    }

    //converts to pixels for geo-location
    public Point toPixel(Point geoPoint) {
        // The world is 256 * 2^8 = 65536 pixels wide and centred at 32768, so (0,0) maps to
        // (32768, 32768). The first coordinate is scaled linearly at about 182.04 pixels per
        // degree, and the second goes through the Mercator log formula.
        int mapSize = (int) (256 * Math.pow(2, 8));
        Point pixelGlobeCenter = new Point(mapSize / 2, mapSize / 2);
        double pixelsPerLonDegree = mapSize / 360.0;
        double pixelsPerLonRadian = mapSize / (2.0 * Math.PI);
        double x = Math.round(pixelGlobeCenter.getLat() + geoPoint.getLat() * pixelsPerLonDegree);
        // Clamping the sine to ±0.9999 keeps the logarithm finite at extreme values.
        double siny = Math.min(Math.max(Math.sin(geoPoint.getLng() * (Math.PI / 180.0)), -0.9999), 0.9999);
        // Results are rounded to whole pixels, so this projected test can match where the raw
        // coordinate test does not, and the reverse.
        double y = Math.round(pixelGlobeCenter.getLng() + 0.5 * Math.log((1 + siny) / (1 - siny)) * -pixelsPerLonRadian);
        return new Point(x, y);

    }

    /**
     * Returns the live map rather than a copy; it stays null until the first raw intersection.
     */
    public HashMap<String, ArrayList<HitPoint>> getHitPointsByIndex() {
        return this.hitPointsByIndex;
    }

    /**
     * For each accepted fix, decides whether to skip it, test the straight segment locally, fetch
     * a route, or just move the last toll location forward. The choice depends on the milliseconds
     * since the last toll time and the configured minimum gap.
     */
    public void onLocationUpdate(Location location) {
        ++locationCount;
        // An update counts as invalid when it is null, less accurate than
        // DistanceCalculator.accuracyLimit, or rejected by LocationValidator (implausible speed) against the last toll
        // location. Rejected updates do not reach the trip tracker.
        if (location != null && location.getAccuracy() <= DistanceCalculator.accuracyLimit && LocationValidator.INSTANCE.isSpeedPlausible(BillingPreferences.getInstance().getLastTollLocation(), location)) {
            // Every accepted fix reaches the trip tracker, including ones that are later skipped.
            if(tripTracker !=null)
                tripTracker.trackLocation(location);
            BillingPreferences billingPrefs = BillingPreferences.getInstance();
            // Read on every update, so a changed booking takes effect at once; zero means no
            // minimum gap is configured.
            long minTollTimeDiffMid = getMinTollTimeDiff();
            long lastActiveTime = billingPrefs.getLastTollLocationTime();
            long currentTime = System.currentTimeMillis();
            long diffInMiliSeconds = currentTime - lastActiveTime;
            // Without a configured gap no route is fetched here. A long gap instead sends a
            // failure event and moves the last toll location forward without testing it.
            if (minTollTimeDiffMid == 0) {
                // The config stores minutes, so a value of 3 gives 180000 ms.
                long tollMaxDiffThreshold = 2 * 60 * 1000;  //default value of 2 minutes
                if (billingPrefs.getTollMaxDiffThreshold() > 0)
                    tollMaxDiffThreshold = billingPrefs.getTollMaxDiffThreshold() * 60 * 1000;
                // With the default, a gap of 150000 ms exceeds 120000 and resets the start point;
                // a gap of 15000 ms with a frequency of 10 s goes to the local check instead.
                if (diffInMiliSeconds > tollMaxDiffThreshold) {
                    Location startLocation = null;
                    OlaLocation oStartLocation = billingPrefs.getLastTollLocation();
                    if (oStartLocation != null) {
                        startLocation = new Location("Acme");
                        startLocation.setLatitude(oStartLocation.getLatitude());
                        startLocation.setLongitude(oStartLocation.getLongitude());
                    }
                    Logger2.logInfo("MinTollTimeDiffMid", "diffInMiliseconds = " + diffInMiliSeconds + ", tollMaxDiffThreshold = " + tollMaxDiffThreshold);
                    sendDebugRouteEvent("FAILURE".toLowerCase(), "FAILURE".toLowerCase(),
                            "NA", "NA",
                            "NA", "mid toll time diff value is zero", diffInMiliSeconds, minTollTimeDiffMid, startLocation, location);
                    // updateTripTime must run before the new time is saved, because it measures
                    // the gap from the stored time.
                    OlaLocation lastLocation = new OlaLocation(location);
                    BillingPreferences.getInstance().saveLastTollLocation(lastLocation);
                    long time = System.currentTimeMillis();
                    updateTripTime(time, location);
                    BillingPreferences.getInstance().setLastTollLocationTime(time);
                } else if ((diffInMiliSeconds / 1000) > tollCheckFrequency) {
                    recordNoTollLocation(location);

                } else {
                    ++skippedCount;
                }
            } else if (diffInMiliSeconds > minTollTimeDiffMid) {
                Location startLoc = null;
                OlaLocation oStartLocation = billingPrefs.getLastTollLocation();
                if (oStartLocation != null) {
                    startLoc = new Location("Acme");
                    startLoc.setLatitude(oStartLocation.getLatitude());
                    startLoc.setLongitude(oStartLocation.getLongitude());
                } else if (System.currentTimeMillis() - DriverStateMachine.getInstance().getStateTime() > getMinTollTimeDiff()) {
                    BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
                    if (bookingDetailResponse != null) {
                        com.lorvinor.oladriver.communication.response.OlaLocation pickUpLoc = ((BookingDetailResponse) bookingDetailResponse).getPickUpLoc();
                        if (pickUpLoc != null) {
                            startLoc = new Location("Acme");
                            startLoc.setLatitude(pickUpLoc.getLatitude());
                            startLoc.setLongitude(pickUpLoc.getLongitude());
                        }
                    }
                }
                // Identical endpoints send no request, yet the start point is still advanced
                // below.
                if (startLoc != null && (startLoc.getLatitude() != location.getLatitude() || startLoc.getLongitude() != location.getLongitude())) {
                    if (executor == null) {
                        executor = Executors.newFixedThreadPool(1);
                    }
                    // The route request runs off the caller's thread and carries the gap and
                    // threshold for its debug event.
                    executor.execute(new DirectionsRequestTask(startLoc, location, diffInMiliSeconds, minTollTimeDiffMid, false));
                }
                // Advanced synchronously here, unlike the local path, where LocationUpdateTask
                // advances it after its check.
                OlaLocation lastLocation = new OlaLocation(location);
                BillingPreferences.getInstance().saveLastTollLocation(lastLocation);
                long time = System.currentTimeMillis();
                updateTripTime(time, location);
                BillingPreferences.getInstance().setLastTollLocationTime(time);
            } else if ((diffInMiliSeconds / 1000) > tollCheckFrequency) {
                recordNoTollLocation(location);

            } else {
                ++skippedCount;
            }

        } else {
            // Rejected fixes change no stored state beyond this counter.
            ++invalidAccuracyCount;
        }
    }

    // Requests a route from the last toll location to the drop point when the ride is near its upfront time
    public void checkDropRouteIfNeeded() {
        // All three guards must pass: the on-trip state, elapsed time near the upfront estimate,
        // and no toll location saved within minDistanceThresholdTime seconds.
        if (DriverStateMachine.getInstance().getCurrentState() != 5) {
            return;
        }
        if (!isNearUpfrontTime()) {
            return;
        }
        if (!isTripStale()) {
            return;
        }
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null) {
            com.lorvinor.oladriver.communication.response.OlaLocation dropLoc = bookingDetailResponse.getDropLoc();
            OlaLocation lastTollLocation = BillingPreferences.getInstance().getLastTollLocation();
            if (dropLoc != null && lastTollLocation != null) {
                Location dropLocation = new Location("Acme");
                dropLocation.setLatitude(dropLoc.getLatitude());
                dropLocation.setLongitude(dropLoc.getLongitude());
                Location currentLocation = new Location("Acme");
                currentLocation.setLatitude(lastTollLocation.getLatitude());
                currentLocation.setLongitude(lastTollLocation.getLongitude());
                long diffInMiliSeconds = System.currentTimeMillis() - BillingPreferences.getInstance().getLastTollLocationTime();
                // The flag stays set while drop-route work is in flight; each step task of the
                // resulting route clears it when it finishes.
                BillingPreferences.getInstance().setPickupOrDropTollApiRunning(true);
                // The route origin is the last toll location and the destination is the drop
                // point; the third argument is the elapsed gap, not a clock time.
                checkRoute(dropLocation, currentLocation, diffInMiliSeconds);
            }
        }
    }

    /**
     * The third parameter is used as the gap in milliseconds, and forceUpdate is true so the step
     * tasks clear the pickup-or-drop flag.
     */
    public void checkRoute(Location dropLocation, Location currentLocation, long currentTime) {
        long diffInMiliSeconds = currentTime;
        long minTollTimeDiffMid = getMinTollTimeDiff();
        // Identical points send nothing.
        if (currentLocation.getLatitude() != dropLocation.getLatitude() || currentLocation.getLongitude() != dropLocation.getLongitude()) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(1);
            }
            executor.execute(new DirectionsRequestTask(currentLocation, dropLocation, diffInMiliSeconds, minTollTimeDiffMid, true));
        }


    }

    /**
     * Local path: logs the fix to the trail, then queues a straight-segment toll check from the
     * last toll location to this fix.
     */
    private void recordNoTollLocation(Location location) {
        long diffInMiliSeconds;
        BillingPreferences prefs = BillingPreferences.getInstance();
        long currentTime = System.currentTimeMillis();
        // Age of the haversine start time; a clock set backwards gives a negative value, and then
        // neither branch runs.
        diffInMiliSeconds = currentTime - prefs.getHaversineStartTime();
        //adding location to gpsTrail
        if (diffInMiliSeconds > 0 && diffInMiliSeconds < timeLimitMillis) {
            // Entry fields, joined by '/', are latitude, longitude, fix time, accuracy to two
            // decimals, wall time and sequence number.
            BookingPreferences.getInstance().appendGeoPointTrail(location.getLatitude() + "/" +
                    location.getLongitude() + "/" + location.getTime() + "/" +
                    CommonUtility.roundFloat(2, location.getAccuracy()) +
                    "/" + System.currentTimeMillis() + "/" + requestSequence);
            ++requestSequence;
        } else if (diffInMiliSeconds > timeLimitMillis) {
            CommonUtility.showDebugTollGpsTrail(context, "time_exceeded");
        }
        Location prevLocation = null;
        // The stored toll location becomes the segment start, and only its coordinates are copied.
        OlaLocation lastTollLocation = prefs.getLastTollLocation();
        if (lastTollLocation != null) {
            prevLocation = new Location("Acme");
            prevLocation.setLatitude(lastTollLocation.getLatitude());
            prevLocation.setLongitude(lastTollLocation.getLongitude());
        }

        if (prevLocation != null) {
            if (location != null) {
                // Exact coordinate equality counts as no movement, queues nothing and leaves the
                // last toll time unchanged.
                if (prevLocation.getLatitude() == location.getLatitude() && prevLocation.getLongitude() == location.getLongitude()) {
                    ++sameLocationCount;
                } else {
                    ++geoCheckCount;
                    if (executor == null) {
                        executor = Executors.newFixedThreadPool(1);
                    }
                    // With both flags false, the task advances the last toll location after
                    // checking and leaves the pickup-or-drop flag alone.
                    executor.execute(new LocationUpdateTask(prevLocation, location, false, false));
                }
            } else {
                ++noCurrentLocationCount;
            }
        } else {
            ++noStartLocationCount;
        }
    }

    /**
     * Adds the gap since the stored toll time to the confidence total when it exceeds the
     * per-service cut-off. Example: a stored time of 100000, a new time of 400000 and a cut-off of
     * 200000 give a diff of 300000, which is added. A stored time of zero means no earlier fix and
     * adds nothing.
     */
    private void updateTripTime(long newTime, Location location) {
        BillingPreferences prefs = BillingPreferences.getInstance();
        long lastTollTime = prefs.getLastTollLocationTime();
        long diff = newTime - lastTollTime;
        if (lastTollTime == 0 || diff <= this.lastTollTime) {
            return;
        }
        long totalTime = prefs.getTollConfidenceTotalTimeExceedingCutOff();
        totalTime += diff;
        prefs.saveTollConfidenceTotalTimeExceedingCutOff(totalTime);
    }

    /**
     * Segments cross when each one's endpoints lie on opposite sides of the other; the four
     * collinear cases then accept endpoints that touch or overlap.
     */
    private boolean segmentsIntersect(Point segAStart, Point segAEnd, Point segBStart, Point segBEnd) {
        int o1 = orientation(segAStart, segAEnd, segBStart);
        int o2 = orientation(segAStart, segAEnd, segBEnd);
        int o3 = orientation(segBStart, segBEnd, segAStart);
        int o4 = orientation(segBStart, segBEnd, segAEnd);
        if (o1 != o2 && o3 != o4) return true;
        if (o1 == 0 && isOnSegment(segAStart, segBStart, segAEnd))
            return true;
        if (o2 == 0 && isOnSegment(segAStart, segBEnd, segAEnd))
            return true;
        if (o3 == 0 && isOnSegment(segBStart, segAStart, segBEnd))
            return true;
        if (o4 == 0 && isOnSegment(segBStart, segAEnd, segBEnd))
            return true;
        return false;
    }

    /**
     * Sign of the cross product of pq and qr, with lng on one axis and lat on the other: 0 means
     * collinear, and 1 and 2 are the two turning senses. Example: p=(0,0), q=(1,0), r=(1,1) as
     * (lat,lng) gives -1, so the result is 2.
     */
    private int orientation(Point p, Point q, Point r) {
        double val = (q.getLng() - p.getLng()) * (r.getLat() - q.getLat()) -
                (q.getLat() - p.getLat()) * (r.getLng() - q.getLng());
        // Exact zero test on doubles, so only exactly collinear points count.
        if (val == 0) return 0;
        return (val > 0) ? 1 : 2;
    }

    /**
     * Tests the segment from startLoc to currentLocation against each toll segment and records the
     * hits; the last flag only selects the lat_lng_source label of the event.
     */
    private void checkGeoData(Location startLoc, Location currentLocation, boolean fromGoogle) {
        boolean geoIntersection;
        BillingPreferences billingPrefs = BillingPreferences.getInstance();
        BookingPreferences prefs = BookingPreferences.getInstance();
        // The hit info string is read first and rewritten once after the loop, so hits from this
        // call are appended to earlier ones.
        String currentHitPointsInfo = billingPrefs.getHitpointInfo();
        this.geoDataList = billingPrefs.getGeoDataList();
        boolean intersection;
        // Outstation trips replace the stored list with tolls looked up by the 6-character geohash
        // cells of both endpoints, cells of roughly 1.2 km by 0.6 km.
        if ("outstation".equals(prefs.getServiceType())) {
            ArrayList<Integer> indexes;
            String stringObject = GeoHash.getInstance().encode(startLoc.getLatitude(), startLoc.getLongitude()).substring(0, 6);
            String geoObject = GeoHash.getInstance().encode(currentLocation.getLatitude(), currentLocation.getLongitude()).substring(0, 6);
            indexes = getGeoIndexes(stringObject, geoObject);
            this.geoDataList = new ArrayList<>();
            HashMap<Integer, GeoData> hashMap = billingPrefs.getOutstationTolls();
            for (Integer index : indexes) {
                // Indexes without a toll entry, or with a null one, are dropped.
                if (hashMap.containsKey(index)) {
                    GeoData geoData = hashMap.get(index);
                    if (geoData != null)
                        this.geoDataList.add(geoData);
                }
            }
        }

        // Local copy so the loop uses the list chosen above.
        ArrayList<GeoData> geoDataList = this.geoDataList;
        if (geoDataList != null) {
            for (GeoData geoData : geoDataList) {
                //intersectCheck
                intersection = this.segmentsIntersect(geoData.getStartPoint(), geoData.getEndPoint(), new Point(startLoc.getLatitude(), startLoc.getLongitude()),
                        new Point(currentLocation.getLatitude(), currentLocation.getLongitude()));
                //geoIntersectCheck
                geoIntersection = this.segmentsIntersect(this.toPixel(geoData.getStartPoint()), this.toPixel(geoData.getEndPoint()), this.toPixel(new Point(startLoc.getLatitude(), startLoc.getLongitude())),
                        this.toPixel(new Point(currentLocation.getLatitude(), currentLocation.getLongitude())));
                Log.e(logTag, "Point: " + geoData.getIndex() + " intersect:" + intersection + " geoIntersect:" + geoIntersection);
                // Either test counts as a hit for events, but only a raw intersection is stored in
                // the hit info, the saved hit list and the in-memory map.
                if (intersection || geoIntersection) {
                    // The direction compares the side of the toll's reference point with the side
                    // of the new position.
                    String orientation = this.getDirection(geoData.getStartPoint(), geoData.getEndPoint(), geoData.getRefPoint(), new Point(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    //create hit point
                    HitPoint hitPoint = new HitPoint();
                    hitPoint.setDirection(orientation);
                    hitPoint.setTime(System.currentTimeMillis());
                    // Distance is the trip distance at the moment of the hit.
                    hitPoint.setDistance(DriverStateMachine.getInstance().getDistance());
                    hitPoint.setPoint(geoData);
                    //get list of hit points for the current point
                    HashMap<String, ArrayList<HitPoint>> geoHitPoints = billingPrefs.getGeoHitList();
                    ArrayList<HitPoint> hitPoints = null;
                    if (geoHitPoints != null) {
                        hitPoints = geoHitPoints.get(geoData.getIndex());
                    } else {
                        geoHitPoints = new HashMap<>();
                    }

                    if (hitPoints != null) {
                        hitPoints.add(hitPoint);
                    } else {
                        hitPoints = new ArrayList<>();
                        hitPoints.add(hitPoint);
                    }
                    addHitPoint(hitPoint, intersection);
                    if (intersection) {
                        String category = "";
                        if (!TextUtils.isEmpty(geoData.getCategory())) {
                            category = geoData.getCategory();
                        }
                        // Entries are joined with '#' and fields with '$': index, direction, hit
                        // time, distance truncated to int, and category or empty.
                        currentHitPointsInfo =
                                TextUtils.isEmpty(currentHitPointsInfo) ?
                                        geoData.getIndex() + '$' + orientation + '$' + hitPoint.getTime() + '$' + ((int) hitPoint.getDistance()) + '$' + category
                                        : currentHitPointsInfo + '#' + geoData.getIndex() + '$' + orientation + '$' + hitPoint.getTime() + '$' + ((int) hitPoint.getDistance()) + '$' + category;
                        geoHitPoints.put(geoData.getIndex(), hitPoints);
                        billingPrefs.saveGeoHitList(geoHitPoints);

                    }
                    // Single-entry map used only to look up the matching city toll for the event.
                    HashMap<String, ArrayList<HitPoint>> geoHitInfo = new HashMap<>();
                    geoHitInfo.put(geoData.getIndex(), hitPoints);
                    CityToll matchingCityToll = CommonUtility.findMatchingCityToll(geoHitInfo);
                    sendTollHitEvent(intersection, geoIntersection, geoData.getName(), orientation, matchingCityToll, fromGoogle);
                }
            }
            // Saved even when no hit occurred, in which case it writes back the value read at the
            // start.
            billingPrefs.saveHitpointInfo(currentHitPointsInfo);

        }
    }

    /**
     * Only raw intersections reach the map, which is created on the first one.
     */
    private void addHitPoint(HitPoint hitPoint, boolean intersect) {
        if (intersect) {
            ArrayList<HitPoint> hitPoints = null;
            if (this.hitPointsByIndex != null) {
                hitPoints = this.hitPointsByIndex.get(hitPoint.getPoint().getIndex());
            } else {
                this.hitPointsByIndex = new HashMap<>();
            }
            if (hitPoints == null) hitPoints = new ArrayList<>();
            hitPoints.add(hitPoint);
            this.hitPointsByIndex.put(hitPoint.getPoint().getIndex(), hitPoints);
        }
    }

    /**
     * A new position on the same side as the reference point gives entry; any other orientation
     * value, collinear included, gives exit.
     */
    private String getDirection(Point startPoint, Point endPoint, Point refPoint, Point pointBeingTested) {
        String orientation = "entry";
        //Getting orientation of reference point wrt start and end points
        int refVal = orientation(startPoint, endPoint, refPoint);
        //Getting orientation of current position wrt start and end points
        int curVal = orientation(startPoint, endPoint, pointBeingTested);
        //Different orientations mean exit.
        if (refVal != curVal) {
            orientation = "exit";
        }
        return orientation;
    }


    /**
     * The intersection type is both, intersect or geo_intersect; checkGeoData calls this only when
     * at least one test is true, so it never sends the empty value.
     */
    private void sendTollHitEvent(boolean intersection, boolean geoIntersection, String tollName, String direction, CityToll cityToll, boolean fromGoogle) {
        AppPreferences appPrefs = AppPreferences.getInstance();
        String hit = "";
        if (intersection && geoIntersection) {
            hit = "both";
        } else if (intersection) {
            hit = "intersect";
        } else if (geoIntersection) {
            hit = "geo_intersect";
        }
        Map<String, String> extraValues = new HashMap<>();
        extraValues.put("toll_name", tollName);
        extraValues.put("intersection_type", hit);
        extraValues.put("orientation", direction);
        extraValues.put("active_app", appPrefs.getActiveOlaAppStr());
        // A missing city toll reports NA for both toll fields.
        if (cityToll != null) {
            extraValues.put("toll_info", "" + cityToll);
            extraValues.put("toll_id", Integer.toString(cityToll.getId()));
        } else {
            extraValues.put("toll_info", "NA");
            extraValues.put("toll_id", "NA");
        }
        if (fromGoogle) {
            extraValues.put("lat_lng_source", "google");
        } else {
            extraValues.put("lat_lng_source", "driver app");
        }
        extraValues.put("timezone_id", CommonUtility.getTimeZoneId());
        extraValues.put("timezone_name", CommonUtility.getTimeZoneName());
        Logger2.logVerbose(logTag, "sendTollHitEvent: toll:" + extraValues.get("toll_info"));
        InstrumentationManager.getInstance().sendEvent(
                2, "AppliedTollTagging", extraValues);
    }

    /**
     * The booking's own city config wins when its value is non-zero; otherwise the cached config
     * with the booking's id is used. If neither gives a value, the current static value remains.
     */
    private void loadTollCheckFrequency() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && ((BookingDetailResponse) bookingDetailResponse).getPricingInfo() != null) {
            CityConfig config = bookingDetailResponse.getPricingInfo().getCityConfig();
            int cityConfigId = bookingDetailResponse.getPricingInfo().getCityConfigId();
            if (config != null && config.getTollCheckFrequency() != 0) {
                tollCheckFrequency = config.getTollCheckFrequency();
            } else if (cityConfigId > 0) {
                ArrayList<CityConfig> cityConfigs = BillingPreferences.getInstance().getCityConfigs();
                if (cityConfigs != null) {
                    for (CityConfig cityConfig : cityConfigs) {
                        if (cityConfig != null && cityConfig.getId() == cityConfigId) {
                            if (cityConfig.getTollCheckFrequency() != 0) {
                                tollCheckFrequency = cityConfig.getTollCheckFrequency();
                            }
                            break;
                        }
                    }
                }
            }
        }
        Logger2.logInfo("MinTollTimeDiffMid", "tollCheckFrequency = " + tollCheckFrequency);
    }

    /**
     * The booking config is used only when both values are non-zero; the cached fallback sets each
     * one independently, so a percentage of 10 becomes 0.10.
     */
    private void loadTimeDiffConfig() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        if (bookingDetailResponse != null && bookingDetailResponse.getPricingInfo() != null) {
            CityConfig config = bookingDetailResponse.getPricingInfo().getCityConfig();
            int cityConfigId = bookingDetailResponse.getPricingInfo().getCityConfigId();
            if (config != null && config.getExtraDistanceThresholdTime() != 0
                    && config.getTimeDiffPercentage() != 0) {
                minDistanceThresholdTime = config.getExtraDistanceThresholdTime();
                timeDiffFraction = config.getTimeDiffPercentage() / 100f;
            } else if (cityConfigId > 0) {
                ArrayList<CityConfig> cityConfigs = BillingPreferences.getInstance().getCityConfigs();
                if (cityConfigs != null) {
                    for (CityConfig cityConfig : cityConfigs) {
                        if (cityConfig != null && cityConfig.getId() == cityConfigId) {
                            if (cityConfig.getExtraDistanceThresholdTime() != 0) {
                                minDistanceThresholdTime = cityConfig.getExtraDistanceThresholdTime();
                            }
                            if (cityConfig.getTimeDiffPercentage() != 0) {
                                timeDiffFraction = cityConfig.getTimeDiffPercentage() / 100f;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves lastTollTime unchanged when no cut-off exists for the current service type.
     */
    private void loadLastTollTime() {
        Map<String, Long> tollGeoConfidenceMap = AppPreferences.getInstance().getTollConfidenceTimeCutOff();
        String serviceType = BookingPreferences.getInstance().getServiceType();
        if (tollGeoConfidenceMap != null && serviceType != null && tollGeoConfidenceMap.get(serviceType) != null) {
            this.lastTollTime = tollGeoConfidenceMap.get(serviceType);
        }
    }

    /**
     * Merges the toll indexes stored for the two geohash cells. When both lookups return the same
     * list object, as with equal hashes, it is added once. Two different lists are concatenated,
     * so an index present in both appears twice, and a missing cell contributes nothing.
     */
    private ArrayList<Integer> getGeoIndexes(String startHash, String endHash) {
        ArrayList<Integer> indexes = new ArrayList<>();
        ArrayList<Integer> indexes1;
        ArrayList<Integer> indexes2;
        HashMap<String, ArrayList<Integer>> hashMap = BookingPreferences.getInstance().getTollGeoHashMap();
        if (hashMap != null) {
            indexes1 = hashMap.get(startHash);
            indexes2 = hashMap.get(endHash);
            if (indexes1 != null && (indexes1 == indexes2)) {
                indexes.addAll(indexes1);
            } else {
                if (indexes1 != null && indexes2 != null) {
                    indexes.addAll(indexes1);
                    indexes.addAll(indexes2);
                } else if (indexes1 == null && indexes2 != null) {
                    indexes.addAll(indexes2);
                } else if (indexes1 != null) {
                    indexes.addAll(indexes1);
                }
            }
        }
        return indexes;
    }

    /**
     * True when the time since the state started is within a window around the upfront trip time;
     * the window is the larger of timeDiffFraction of that time and maxTimeDiffMillis. Example: 30
     * minutes is 1800000 ms and 5% of it is 90000, so the 180000 floor applies and the result is
     * true between 27 and 33 minutes elapsed.
     */
    private boolean isNearUpfrontTime() {
        PricingInfo pricingInfo;
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        // A missing booking, missing pricing or a non-positive upfront time means no drop check.
        if (bookingDetailResponse == null || (pricingInfo = ((BookingDetailResponse) bookingDetailResponse).getPricingInfo()) == null || pricingInfo.getUpfrontTripTime() <= 0) {
            return false;
        }
        long expectedTime = (long) pricingInfo.getUpfrontTripTime() * 60;
        expectedTime = expectedTime * 1000;
        long driverConfirmTime = DriverStateMachine.getInstance().getStateTime();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - driverConfirmTime;
        long timeDiff = expectedTime - diff;
        long timeDiffAbs = Math.abs(timeDiff);
        long cutoffMillis = (long) Math.max(timeDiffFraction * expectedTime, maxTimeDiffMillis);
        return timeDiffAbs < cutoffMillis;
    }

    /**
     * Minimum gap for a route request, converted from minutes, so 5 gives 300000 ms. The booking
     * config is tried first, the cached config by id second, and the result is 0 when neither has
     * a non-zero value.
     */
    private long getMinTollTimeDiff() {
        BookingDetailResponse bookingDetailResponse = BookingPreferences.getInstance().getBookingDetails();
        long minTollTimeDiffMid = 0;
        String debugData = null;
        if (bookingDetailResponse != null && ((BookingDetailResponse) bookingDetailResponse).getPricingInfo() != null) {
            CityConfig config = bookingDetailResponse.getPricingInfo().getCityConfig();
            int cityConfigId = bookingDetailResponse.getPricingInfo().getCityConfigId();
            if (config != null && config.getMinTollTimeDiffMid() != 0) {
                minTollTimeDiffMid = config.getMinTollTimeDiffMid() * 60L * 1000L;
                debugData = "booking data";
            } else if (cityConfigId > 0) {
                ArrayList<CityConfig> cityConfigs = BillingPreferences.getInstance().getCityConfigs();
                if (cityConfigs != null) {
                    for (CityConfig cityConfig : cityConfigs) {
                        if (cityConfig != null && cityConfig.getId() == cityConfigId) {
                            if (cityConfig.getMinTollTimeDiffMid() != 0) {
                                minTollTimeDiffMid = cityConfig.getMinTollTimeDiffMid() * 60L * 1000L;
                                debugData = "cache data";
                            }
                            break;
                        }
                    }
                }
            }

        }

        Logger2.logInfo("MinTollTimeDiffMid", "minTollTimeDiffMid = " + minTollTimeDiffMid + ", reason = " + debugData);
        return minTollTimeDiffMid;
    }

    /**
     * True only when a toll location is stored and more than minDistanceThresholdTime seconds have
     * passed since its time; 61 s passes a 60 s threshold, while 60.9 s truncates to 60 and fails.
     */
    private boolean isTripStale() {
        return BillingPreferences.getInstance().getLastTollLocation() != null &&
                (System.currentTimeMillis() - BillingPreferences.getInstance().getLastTollLocationTime()) / 1000 > Long.valueOf(minDistanceThresholdTime);
    }

    /**
     * Sends one route-debug analytics event describing a route attempt; missing endpoints are
     * reported as undefined.
     */
    private void sendDebugRouteEvent(String status, String apiStatus, String route, String duration, String
            distance, String reason, long diffInMiliSeconds, long minTollTimeDiffMid, Location
                                             startLocation, Location endLocation) {
        Logger2.logInfo("MinTollTimeDiffMid", "status = " + status + ", apiStatus = " + apiStatus);
        Map<String, String> values = new HashMap<>();
        values.put("status", status);
        values.put("api_status", apiStatus);
        if (startLocation != null) {
            values.put("origin", LatLngConverter.latLngToString(LatLngConverter.toLatLng(startLocation)));
        } else {
            values.put("origin", "undefined");
        }
        if (endLocation != null) {
            values.put("destination", LatLngConverter.latLngToString(LatLngConverter.toLatLng(endLocation)));
        } else {
            values.put("destination", "undefined");
        }
        values.put("route", route);
        values.put("eta", duration);
        values.put("distance", distance);
        values.put("reason", reason);
        // The gap and the threshold are both sent in milliseconds.
        values.put("time_diff", String.valueOf(diffInMiliSeconds));
        values.put("threshold_mis_toll", String.valueOf(minTollTimeDiffMid));
        InstrumentationManager.getInstance().
                sendEvent(2, "DebugGoogleRouteForToll", values);

    }

    private double max(double p1, double p2) {
        if (p1 > p2)
            return p1;
        return p2;
    }

    private double min(double p1, double p2) {
        if (p1 < p2)
            return p1;
        return p2;
    }

    /**
     * Bounding-box test for q lying between p and r; it is only meaningful once the three points
     * are known to be collinear.
     */
    private boolean isOnSegment(Point p, Point q, Point r) {
        return q.getLat() <= max(p.getLat(), r.getLat()) &&
                q.getLat() >= min(p.getLat(), r.getLat()) &&
                q.getLng() <= max(p.getLng(), r.getLng()) &&
                q.getLng() >= min(p.getLng(), r.getLng());
    }


    /**
     * Runs one segment check. updateLastLocation is passed through as the route-source flag, and
     * when it is false the end point becomes the new last toll location after the check.
     */
    private class LocationUpdateTask implements Runnable {
        private Location fromLocation;
        private Location toLocation;
        private boolean updateLastLocation;
        private boolean resetOnFinish;

        public LocationUpdateTask(Location from, Location to, boolean updateLastLocation, boolean resetOnFinish) {
            this.updateLastLocation = updateLastLocation;
            this.fromLocation = from;
            this.toLocation = to;
            this.resetOnFinish = resetOnFinish;
        }

        @Override
        public void run() {
            // The check runs before the last toll location is advanced, so it uses the segment's
            // own start rather than the stored one.
            TollHaversineTracker.this.checkGeoData(fromLocation, toLocation, updateLastLocation);
            // Route step tasks pass true and leave the stored toll location alone.
            if (toLocation != null && !updateLastLocation) {
                OlaLocation lastLocation = new OlaLocation(this.toLocation);
                BillingPreferences.getInstance().saveLastTollLocation(lastLocation);
                long time = System.currentTimeMillis();
                updateTripTime(time, this.toLocation);
                BillingPreferences.getInstance().setLastTollLocationTime(time);
            }
            // Drop-route steps clear the pickup-or-drop flag after their check.
            if (resetOnFinish)
                BillingPreferences.getInstance().setPickupOrDropTollApiRunning(false);
        }
    }

    /**
     * Fetches a route across a gap between two points and fans the steps of its best leg out as
     * segment checks. duration1 is the gap in ms, duration2 is the configured minimum gap, and
     * forceUpdate marks drop-route requests.
     */
    private class DirectionsRequestTask implements Runnable {
        private Location origin;
        private Location destination;
        private long duration1;
        private long duration2;
        private boolean forceUpdate;

        public DirectionsRequestTask(Location origin, Location destination, long duration1, long
                duration2, boolean forceUpdate) {
            this.origin = origin;
            this.destination = destination;
            this.duration1 = duration1;
            this.duration2 = duration2;
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void run() {
            // Without a usable connection, only a failure event is sent.
            if (CommonUtility.canSendRequest(context)) {
                BillingPreferences billingPrefs = BillingPreferences.getInstance();
                // The gap is added to the running direction-request interval total before the
                // call, so failed requests count too.
                long totalGoogleCallTimeInterval = billingPrefs.getTollConfidenceDirectionApiTimeIntervalSum();
                totalGoogleCallTimeInterval += duration1;
                billingPrefs.saveTollConfidenceDirectionApiTimeIntervalSum(totalGoogleCallTimeInterval);
                Logger2.logInfo("MinTollTimeDiffMid", "calling google API...");
                LbsDirectionApiRequest request = new LbsDirectionApiRequest(OlaApplication.getBaseAppContext());
                request.origin = LatLngConverter.latLngToString(LatLngConverter.toLatLng(origin));
                request.destination = LatLngConverter.latLngToString(LatLngConverter.toLatLng(destination));
                // Alternatives give the leg choice below more candidates to match against the real
                // gap.
                request.alternatives = true;
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-client-id", "YOUR_LBS_CLIENT_ID");
                VolleyRequest req = new VolleyRequest.Builder()
                        .setRequestModel(request)
                        .setResponseModel(new LbsDirectionsApiResponse())
                        .setHeaders(headers)
                        .build();
                // Blocking request, run on the executor thread.
                BaseResponse directionsApiResponse = new VolleyCommunicationService().executeSyncRequest(req);
                handleDirectionsResponse(directionsApiResponse);

            } else {
                Logger2.logInfo("MinTollTimeDiffMid", "no internet");
                sendDebugRouteEvent("FAILURE".toLowerCase(), "FAILURE".toLowerCase(),
                        "NA", "NA",
                        "NA", "no internet", this.duration1, this.duration2, this.origin, this.destination);
            }
        }

        private void handleDirectionsResponse(BaseResponse baseResponse) {
            Logger2.logInfo("MinTollTimeDiffMid", "onComplete");
            // Results are applied only while still in state 5; otherwise a failure event is sent
            // with reason wrong state.
            if (CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), 5)) {
                if (baseResponse != null && baseResponse instanceof LbsDirectionsApiResponse) {
                    LbsDirectionsApiResponse response = (LbsDirectionsApiResponse) baseResponse;
                    String apiStatus = response.getStatus();
                    if ("OK".equalsIgnoreCase(apiStatus)) {
                        if (response.getRoutes() != null && !response.getRoutes().isEmpty()) {
                            if (response.getRoutes().get(0) != null) {
                                if (response.getRoutes().get(0).getLegs() != null && !response.getRoutes().get(0).getLegs().isEmpty()) {
                                    LbsDirectionsApiResponse.Leg bestLeg = null;
                                    long durationDiff = 0;
                                    String route = "";
                                    String duration = null;
                                    String distance = null;
                                    for (LbsDirectionsApiResponse.Route route1 : response.getRoutes()) {
                                        if (route1 != null) {
                                            for (LbsDirectionsApiResponse.Leg leg1 : route1.getLegs()) {
                                                // Chooses, across every route, the leg whose
                                                // duration in seconds is closest to the gap, taking
                                                // the first leg seen unconditionally. Example: a gap
                                                // of 600000 ms is 600 s; legs of 540 s and 700 s
                                                // differ by 60 and 100, so the 540 s leg wins.
                                                if (bestLeg == null || (leg1 != null && leg1.getDuration() != null && Math.abs(leg1.getDuration().getValue() - this.duration1 / 1000) < durationDiff)) {
                                                    duration = leg1.getDuration().getText();
                                                    distance = leg1.getDistance().getText();
                                                    durationDiff = Math.abs(leg1.getDuration().getValue() - this.duration1 / 1000);
                                                    bestLeg = leg1;
                                                }

                                            }
                                        }
                                    }
                                    if (bestLeg != null) {
                                        if (bestLeg.getSteps() != null && !bestLeg.getSteps().isEmpty()) {
                                            if (stepExecutor == null) {
                                                stepExecutor = Executors.newFixedThreadPool(1);
                                            }
                                            for (int i = 0; i < bestLeg.getSteps().size(); i++) {
                                                if (bestLeg.getSteps().get(i) != null && bestLeg.getSteps().get(i).getStartLocation() != null && bestLeg.getSteps().get(i).getEndLocation() != null) {
                                                    Location startLocation = new Location("Acme");
                                                    startLocation.setLatitude(bestLeg.getSteps().get(i).getStartLocation().getLat());
                                                    startLocation.setLongitude(bestLeg.getSteps().get(i).getStartLocation().getLng());
                                                    Location endLocation = new Location("Acme");
                                                    endLocation.setLatitude(bestLeg.getSteps().get(i).getEndLocation().getLat());
                                                    endLocation.setLongitude(bestLeg.getSteps().get(i).getEndLocation().getLng());
                                                    // Passing true makes step tasks leave the stored
                                                    // toll location alone; forceUpdate decides whether
                                                    // they clear the pickup-or-drop flag.
                                                    stepExecutor.execute(new LocationUpdateTask(startLocation, endLocation, true, this.forceUpdate));
                                                    // The route text lists each step as
                                                    // [(lat,lng)(lat,lng)], comma separated, for the
                                                    // debug event.
                                                    if (!TextUtils.isEmpty(route)) {
                                                        route += ",";
                                                    }
                                                    route += "[(" + bestLeg.getSteps().get(i).getStartLocation().getLat() + ","
                                                            + bestLeg.getSteps().get(i).getStartLocation().getLng() + ")"
                                                            + "(" + bestLeg.getSteps().get(i).getEndLocation().getLat() + ","
                                                            + bestLeg.getSteps().get(i).getEndLocation().getLng() + ")]";
                                                }
                                            }
                                            // Success is reported once the steps are queued,
                                            // before any of them is checked.
                                            sendDebugRouteEvent("SUCCESS".toLowerCase(), apiStatus, route, duration,
                                                    distance, "SUCCESS".toLowerCase(),
                                                    this.duration1, this.duration2, this.origin, this.destination);
                                        } else {
                                            sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                                    "NA", "NA",
                                                    "NA", "no steps present", this.duration1, this.duration2, this.origin, this.destination);
                                        }
                                    } else {
                                        sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                                "NA", "NA",
                                                "NA", "empty leg", this.duration1, this.duration2, this.origin, this.destination);
                                    }
                                } else {
                                    sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                            "NA", "NA",
                                            "NA", "no legs available", this.duration1, this.duration2, this.origin, this.destination);
                                }
                            } else {
                                sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                        "NA", "NA",
                                        "NA", "empty route info", this.duration1, this.duration2, this.origin, this.destination);
                            }
                        } else {
                            sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                    "NA", "NA",
                                    "NA", "no route available", this.duration1, this.duration2, this.origin, this.destination);
                        }
                    } else {
                        sendDebugRouteEvent("FAILURE".toLowerCase(), apiStatus,
                                "NA", "NA",
                                "NA", TextUtils.isEmpty(apiStatus) ? "empty status" : "invalid status", this.duration1, this.duration2, this.origin, this.destination);
                        // The failure flag is set for a bad status, a null or wrong-type response
                        // and the wrong state, but not for empty routes, legs or steps.
                        BillingPreferences.getInstance().setTollConfidenceDirectionApiCallFailed(true);
                    }
                } else {
                    sendDebugRouteEvent("FAILURE".toLowerCase(), "FAILURE".toLowerCase(),
                            "NA", "NA",
                            "NA", CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), 5) ?
                                    "null response" : "wrong state", this.duration1, this.duration2, this.origin, this.destination);
                    BillingPreferences.getInstance().setTollConfidenceDirectionApiCallFailed(true);
                }
            } else {
                sendDebugRouteEvent("FAILURE".toLowerCase(), "FAILURE".toLowerCase(),
                        "NA", "NA",
                        "NA", CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(), 5) ?
                                "null response" : "wrong state", this.duration1, this.duration2, this.origin, this.destination);
                BillingPreferences.getInstance().setTollConfidenceDirectionApiCallFailed(true);
            }
        }
    }
}
