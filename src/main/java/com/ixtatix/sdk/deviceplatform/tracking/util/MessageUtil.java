/*
 * Builds location messages for sending. getPayload fills a SocketIOUpdatePositionRequest from an
 * Android Location plus device state. getBBPayload turns that request into a JSONObject through
 * Gson, getGoldBugPayload copies it field by field into a LocationPB.Location protobuf, and
 * getLocationList wraps such protobufs in one list message. Both payload builders merge the
 * configured tracking-data map while holding that map's monitor, and both add an auth_state value
 * from getAuthState.
 */
package com.ixtatix.sdk.deviceplatform.tracking.util;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.model.SocketIOUpdatePositionRequest;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for creating payload.
 *
 */
@Instrumented
public class MessageUtil {

    /**
     * One Gson instance is shared by every call, and a Gson instance can be used from several
     * threads.
     */
    private static Gson gson = new Gson();

    /**
     * Joins the string form of the authenticated flag with the string form of the auth type. If
     * either lookup throws, it returns the fixed fallback "02".
     */
    private static String getAuthState() {
        String authState;
        try {
            authState = String.valueOf(SocketInitializer.getInstance().getAuthReceiver().getIsAuthenticated());
            authState += String.valueOf(SocketInitializer.getInstance().getAuthReceiver().getAuthType());
        } catch (Exception e) {
            Logger.e("[Socket]: ", e.toString());
            authState = "02";
        }

        return authState;
    }

    /**
     * Serializes the request, then adds each tracking-data entry on top of it, so an entry
     * overwrites a request field with the same JSON name. On JSONException it logs and returns
     * whatever was built, which is null if the first conversion failed.
     */
    public static JSONObject getBBPayload(SocketIOUpdatePositionRequest socketIOUpdatePositionRequest) {

        //create json payload
        JSONObject jsonPayload = null;
        try {
            jsonPayload = new JSONObject(GsonInstrumentation.toJson(gson, socketIOUpdatePositionRequest));
            Map<String, String> trackingData = null;
            // The lock is the tracking-data map itself. It only keeps out other code that also
            // synchronizes on that same map.
            synchronized (SocketInitializer.getInstance().getConfig().getTrackingData()) {
                trackingData = SocketInitializer.getInstance().getConfig().getTrackingData();

                if (trackingData != null && !trackingData.isEmpty()) {
                    for (Map.Entry<String, String> mapElement : trackingData.entrySet()) {
                        jsonPayload.put(mapElement.getKey(), mapElement.getValue());
                    }
                    // auth_state goes into the JSON only when tracking data is present. The
                    // protobuf path adds it in every case.
                    jsonPayload.put(TrackingConstants.AUTH_STATE, getAuthState());
                }
            }

        } catch (JSONException je) {
            Logger.e("MessageUtil", "[OPTIMUS] getBBPayload Exception while creating payload " + je.toString());
        }
        Logger.e("MessageUtil", "[OPTIMUS] getBBPayload Location request : " + jsonPayload);
        return jsonPayload;
    }

    /**
     * A null request gives null. Otherwise each request field is copied to the builder field of
     * matching meaning.
     */
    public static LocationPB.Location getGoldBugPayload(SocketIOUpdatePositionRequest socketIOUpdatePositionRequest) {
        if (socketIOUpdatePositionRequest == null) {
            return null;
        }
        LocationPB.Location.Builder builder = LocationPB.Location.newBuilder();
        builder.setTimestamp(socketIOUpdatePositionRequest.getmTimestamp());
        builder.setLatitude(socketIOUpdatePositionRequest.getmLatitude());
        builder.setLongitude(socketIOUpdatePositionRequest.getmLongitude());
        builder.setSpeed(socketIOUpdatePositionRequest.getmSpeed());
        builder.setAltitude(socketIOUpdatePositionRequest.getmAltitude());
        builder.setAccuracy(socketIOUpdatePositionRequest.getmAccuracy());
        builder.setFixTime(socketIOUpdatePositionRequest.getmFixTime());
        builder.setBearing(socketIOUpdatePositionRequest.getmBearing());
        builder.setMobileCountryCode(socketIOUpdatePositionRequest.getmMobileCountyCode());
        builder.setMobileNetworkCode(socketIOUpdatePositionRequest.getmMobileNetworkCode());
        builder.setLocationAreaCode(socketIOUpdatePositionRequest.getmLocationAreaCode());
        builder.setCellTowerId(socketIOUpdatePositionRequest.getmCellTowerId());
        builder.setGooglePlayStatus(socketIOUpdatePositionRequest.ismGooglePlayConnected());
        builder.setScreenLocked(socketIOUpdatePositionRequest.ismScreenLocked());
        builder.setUptime(socketIOUpdatePositionRequest.getmUptime());
        builder.setGpsEnabled(socketIOUpdatePositionRequest.ismGpsEnabled());
        builder.setBatteryOnCharge(socketIOUpdatePositionRequest.ismBatteryOnCharge());
        builder.setBatteryLevel(socketIOUpdatePositionRequest.getmBatteryLevel());
        builder.setDeviceId(socketIOUpdatePositionRequest.getmDeviceId());
        builder.setDeviceType(socketIOUpdatePositionRequest.getmDeviceType());
        builder.setType(socketIOUpdatePositionRequest.getmType());
        builder.setMessageId(socketIOUpdatePositionRequest.getmMessageId());
        builder.setProvider(socketIOUpdatePositionRequest.getmProvider());
        builder.setNetworkMode(socketIOUpdatePositionRequest.getmNetworkMode());
        builder.setGooglePlayConnected(socketIOUpdatePositionRequest.getmGooglePlayStatus());
        builder.setIpAddress(socketIOUpdatePositionRequest.getmIPAddress());

        Map<String, String> trackingData = null;
        synchronized (SocketInitializer.getInstance().getConfig().getTrackingData()) {
            trackingData = SocketInitializer.getInstance().getConfig().getTrackingData();
            if (trackingData != null && !trackingData.isEmpty()) {
                // Tracking data is added first, so the auth_state and device_source entries
                // written below replace any tracking-data keys with the same names.
                builder.putAllAttributes(trackingData);
            }
        }
        builder.putAttributes(TrackingConstants.AUTH_STATE, getAuthState());
        builder.putAttributes(TrackingConstants.DEVICE_SOURCE, TrackingConstants.getClientType());

        return builder.build();
    }

    /**
     * A null or empty list gives an empty LocationList, never null. The messages keep the list's
     * order.
     */
    public static LocationPB.LocationList getLocationList(List<LocationPB.Location> list) {

        LocationPB.LocationList.Builder locationListBuilder = LocationPB.LocationList.newBuilder();
        if (list != null && list.size() > 0) {
            for (LocationPB.Location loc : list) {
                locationListBuilder.addLocationList(loc);
            }
        }
        return locationListBuilder.build();
    }

    /**
     * location must not be null, because it is dereferenced with no check. Each call gets a new
     * random UUID as its message id.
     */
    public static SocketIOUpdatePositionRequest getPayload(Location location) {
        Context context = SdkManager.getInstance().getContext();

        SocketIOUpdatePositionRequest request = new SocketIOUpdatePositionRequest();
        request.setmDeviceId(DeviceUtils.getDeviceImei());
        request.setmDeviceType(TrackingConstants.DEVICE_TYPE);
        request.setmType(TrackingConstants.OPTIMUS_DATA_TYPE);
        request.setmMessageId(UUID.randomUUID().toString());
        request.setmNetworkMode(SystemUtils.getNetworkClass(context));
        request.setmProvider(location.getProvider());
        request.setmLatitude(location.getLatitude());
        request.setmLongitude(location.getLongitude());
        request.setmFixTime(location.getTime());
        request.setmAccuracy(location.getAccuracy());
        request.setmAltitude(location.getAltitude());
        // Math.round on a float gives an int, so a speed of 12.5f is stored as 13 and a bearing of
        // 359.4f is stored as 359.
        request.setmSpeed(Math.round(location.getSpeed()));
        request.setmBearing(Math.round(location.getBearing()));
        // The timestamp is wall-clock time when the message is built. The uptime comes from
        // SystemClock.uptimeMillis, which does not count deep sleep. The fix time above is the
        // Location's own time.
        request.setmTimestamp(System.currentTimeMillis());
        request.setmUptime(SystemClock.uptimeMillis());
        request.setmGpsEnabled(SystemUtils.isGpsEnabled(context));
        request.setmBatteryOnCharge(SocketInitializer.getInstance().getReceiver().mPowerConnected);
        request.setmBatteryLevel(SocketInitializer.getInstance().getReceiver().mCurrentBatteryLevel);
        // Index 0 of the returned array is read as the country code and index 1 as the network
        // code. The array is fetched once for each.
        request.setmMobileCountyCode(SystemUtils.getMCCAndMNC(context)[0]);
        request.setmMobileNetworkCode(SystemUtils.getMCCAndMNC(context)[1]);
        request.setmScreenLocked(SystemUtils.isScreenLocked(context));
        request.setmIPAddress("");
        int[] ints = SystemUtils.getLocationAreaCodeAndCellTowerId(context);
        // When the cell lookup gives null, the area code and the tower id keep the request's
        // default values.
        if (ints != null) {
            request.setmLocationAreaCode(ints[0]);
            request.setmCellTowerId(ints[1]);
        }

        try {
            // The Google Play status is always set to "NA".
            request.setmGooglePlayStatus(TrackingConstants.NOT_AVAILABLE);
        } catch (Exception e) {

        }

        return request;
    }

}
