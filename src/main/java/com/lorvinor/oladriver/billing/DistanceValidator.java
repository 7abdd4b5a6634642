/*
 * Finds the road distance between two locations by sending a request to the LBS directions API on
 * one background thread. getBookingUpdatedDistance queues a DistanceMatrixRunnable. Its run method
 * builds the request with alternative routes, executes it synchronously, and passes the response
 * to checkResponse. checkResponse picks the distance from the routes whose total duration is
 * closest to the measured duration, then reports success, distance and route count through
 * DistanceValidatorCallback. The last distance is held in a static field that every runnable
 * shares.
 */
package com.lorvinor.oladriver.billing;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.Context;
import android.location.Location;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.request.LbsDirectionApiRequest;
import com.lorvinor.oladriver.communication.response.LbsDirectionsApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network3.VolleyRequest;

import app.navigation.ui.LatLngConverter;

import ui.BaseResponse;

import app.config2.DriverStateMachine;

import app.network2.VolleyCommunicationService;

/**
 * Provides the distance travelled between two locations using the LBS directions api
 */
public class DistanceValidator {

    private static final String TAG = "DistanceValidator";

    private static final String ROUTE_COUNT = "Route Count";

    /**
     * A single thread is created on first use and shared by all callers, so queued runnables run
     * one at a time in submission order.
     */
    private static ExecutorService mDistanceRunnableExecutor;

    /**
     * Runs the given runnable on a single background thread.
     */
    public static void getBookingUpdatedDistance(DistanceMatrixRunnable runnable) {
        if (mDistanceRunnableExecutor == null) {
            mDistanceRunnableExecutor = Executors.newFixedThreadPool(1);
        }

        mDistanceRunnableExecutor.execute(runnable);
    }

    /**
     * Runnable to query the directions api between two locations. After fetching the response,
     * callback method will be called
     */
    public static class DistanceMatrixRunnable implements Runnable {

        private final long duration;
        /**
         * This field is static, so every runnable reads and writes the same value. It starts at 0
         * and is what failure callbacks report when checkResponse exits before resetting it.
         */
        private static float distance;

        private DistanceValidatorCallback distanceValidatorCallback;
        private Location oldLocation;
        private Location newLocation;
        private Context mContext;

        {
            // The instance initializer runs before the constructor body, so every runnable holds
            // the application context.
            mContext = OlaApplication.getBaseAppContext();
        }
        public DistanceMatrixRunnable(Location oldLocation, Location newLocation, long duration,
                                      DistanceValidatorCallback distanceValidatorCallback) {
            this.oldLocation = oldLocation;
            this.newLocation = newLocation;
            this.duration = duration;
            this.distanceValidatorCallback = distanceValidatorCallback;
        }

        /**
         * method to check and return the distance between points.
         * This method is calculating the average distance of the routes whose duration
         * is closest to the measured duration.
         */
        private float checkAndCalculateOptimalDistance(List<LbsDirectionsApiResponse.Route> routes) {
            Logger2.logInfo(TAG, ROUTE_COUNT + "= " + routes.size());
            // The result starts as the shared last distance, and it is returned unchanged when no
            // route has legs, because sumUpTo then stays 0.
            float retval = distance;
            long old = Long.MAX_VALUE;
            int totalDistance = 0;
            int sumUpTo = 0;
            for (LbsDirectionsApiResponse.Route route : routes) {

                final List<LbsDirectionsApiResponse.Leg> legs = route.getLegs();

                if (legs !=null && !legs.isEmpty()) {
                    int totalDur = 0;
                    int totalDis = 0;

                    for (LbsDirectionsApiResponse.Leg leg : legs) {
                        if (leg.getDistance() != null && leg.getDuration() != null) {
                            LbsDirectionsApiResponse.TextValue distance = leg.getDistance();
                            LbsDirectionsApiResponse.TextValue duration = leg.getDuration();
                            if (distance.getValue() != null && duration.getValue() != null) {
                                totalDis += distance.getValue().intValue();
                                totalDur += duration.getValue().intValue();
                            }
                        }
                    }
                    // The measured duration is divided by 1000 before it is compared with the
                    // summed leg durations. Example: a measured 610000 gives 610, so routes of
                    // 600, 620 and 580 differ by 10, 10 and 30.
                    Long difference = Math.abs(Long.valueOf(totalDur) - (duration / 1000));
                    // A strictly closer route restarts the sum, and a tie adds its distance to the
                    // sum. With the differences above, the first two routes are averaged and the
                    // third is ignored.
                    if(difference < old) {
                        old = difference;
                        totalDistance = totalDis;
                        sumUpTo = 1;
                    } else if (difference == old){
                        totalDistance = totalDistance + totalDis;
                        sumUpTo++;
                    }
                }
            }
            try {
                // Both operands are int, so the average is truncated. Example: (5000 + 5201) / 2 =
                // 5100.
                retval = totalDistance / sumUpTo;
            } catch (Exception e) {
                // this exception is thrown when sumUpTo = 0
            }
            return retval;
        }

        private void checkResponse(BaseResponse response) {
            // Any state other than 5, or a null response, reports failure with the previous shared
            // distance and a route count of 0.
            if (!(CommonUtility.isAnyOf(DriverStateMachine.getInstance().getCurrentState(),
                    new Integer[]{5,})
                    && response != null)) {
                distanceValidatorCallback.getDistance(false, distance, 0);
                return;
            }

            if (!(response instanceof LbsDirectionsApiResponse)) {
              distanceValidatorCallback.getDistance(false, distance, 0);
              return;
            }

            LbsDirectionsApiResponse directionApiResponse = (LbsDirectionsApiResponse)response;

            // The shared distance is reset to -1 here, so every failure after this point reports
            // -1.
            distance = -1.0f;

            if (!"OK".equalsIgnoreCase(directionApiResponse.getStatus())) {
                distanceValidatorCallback.getDistance(false, distance, 0);

            } else if (directionApiResponse.getRoutes() == null || directionApiResponse.getRoutes().isEmpty()) {
                Logger2.logInfo(TAG, ROUTE_COUNT + "= 0");
                distanceValidatorCallback.getDistance(false, distance, 0);

            } else {
                float value = checkAndCalculateOptimalDistance(directionApiResponse.getRoutes());
                distance = value;
                // A result of -1 is treated as failure, but the route count is still reported.
                if (value == -1) {
                    distanceValidatorCallback.getDistance(false, value, directionApiResponse.getRoutes().size());
                } else {
                    distanceValidatorCallback.getDistance(true, value, directionApiResponse.getRoutes().size());
                }
            }
        }

        @Override
        public void run() {
            // The request runs synchronously on the executor thread, and the callback is invoked
            // on that same thread.
            LbsDirectionApiRequest lbsDirectionApIRequest = new LbsDirectionApiRequest(OlaApplication.getBaseAppContext());
            lbsDirectionApIRequest.origin = LatLngConverter.latLngToString(LatLngConverter.toLatLng(oldLocation));
            lbsDirectionApIRequest.destination = LatLngConverter.latLngToString(LatLngConverter.toLatLng(newLocation));
            // Alternatives are requested so the response can hold several routes to compare by
            // duration.
            lbsDirectionApIRequest.alternatives = Boolean.TRUE;
            HashMap<String, String> header = new HashMap<>();
            header.put("x-client-id", "YOUR_LBS_CLIENT_ID");
            VolleyRequest.Builder mBuilder = new VolleyRequest.Builder();
            final VolleyRequest volleyRequest =
                    mBuilder.setRequestModel(lbsDirectionApIRequest)
                            .setResponseModel(new LbsDirectionsApiResponse())
                            .setHeaders(header)
                            .build();
            VolleyCommunicationService mVolleyRequestTaxiAllocation = new VolleyCommunicationService();
            BaseResponse response = mVolleyRequestTaxiAllocation.executeSyncRequest(volleyRequest);
            checkResponse(response);
        }
    }

    /**
     * This is the interface method for sending back callback to the calling object after performing
     * some operation in background
     */
    public interface DistanceValidatorCallback {
        void getDistance(boolean success, float distance, int routeCount);
    }
}
