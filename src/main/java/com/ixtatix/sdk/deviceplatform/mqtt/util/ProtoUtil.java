/*
 * Turns a JSON location record into a LocationPB.Location protobuf message, and wraps a list of
 * such messages in a LocationPB.LocationList. Each field is read with an org.json opt accessor, so
 * a missing key gives a default instead of throwing. The defaults are 0 for optLong and optInt,
 * false for optBoolean, "" for optString and NaN for optDouble. The JSON key names are fixed here,
 * so the producer of the JSON must use the same snake_case names.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;

import java.util.List;

import org.json.JSONObject;

public class ProtoUtil {

    /**
     * Returns null when the input is null, and also when building throws; in the second case it
     * first logs a location parse failure.
     */
    public static LocationPB.Location createLocationPayload(JSONObject locationObject) {

        if (locationObject != null) {
            try {
                LocationPB.Location.Builder location = LocationPB.Location.newBuilder();
                location.setTimestamp(locationObject.optLong("timestamp"));
                // A missing latitude comes back from optDouble as NaN, and NaN is passed to the
                // builder unchanged, as are longitude, altitude and accuracy.
                location.setLatitude(locationObject.optDouble("latitude"));
                location.setLongitude(locationObject.optDouble("longitude"));
                // optInt truncates decimals, so a speed of 12.7 is stored as 12, and bearing and
                // battery_level are handled the same way.
                location.setSpeed(locationObject.optInt("speed"));
                location.setAltitude(locationObject.optDouble("altitude"));
                location.setAccuracy(locationObject.optDouble("accuracy"));
                location.setFixTime(locationObject.optLong("fix_time"));
                location.setBearing(locationObject.optInt("bearing"));
                location.setMobileCountryCode(locationObject.optInt("mobile_country_code"));
                location.setMobileNetworkCode(locationObject.optInt("mobile_network_code"));
                location.setLocationAreaCode(locationObject.optInt("location_area_code"));
                location.setCellTowerId(locationObject.optInt("cell_tower_id"));
                // optBoolean gives false both for a missing key and for a value it cannot read as
                // a boolean.
                location.setGooglePlayStatus(locationObject.optBoolean("google_play_status"));
                location.setScreenLocked(locationObject.optBoolean("screen_locked"));
                location.setUptime(locationObject.optLong("uptime"));
                location.setGpsEnabled(locationObject.optBoolean("gps_enabled"));
                location.setBatteryOnCharge(locationObject.optBoolean("battery_on_charge"));
                location.setBatteryLevel(locationObject.optInt("battery_level"));
                location.setDeviceActive(locationObject.optBoolean("device_active"));
                location.setIsChangedCategory(locationObject.optBoolean("is_changed_category"));
                location.setVersionCode(locationObject.optInt("version_code"));
                // optString turns non-string values into text, so a numeric device_id such as 42
                // is stored as "42".
                location.setDeviceId(locationObject.optString("device_id"));
                location.setDeviceType(locationObject.optString("device_type"));
                location.setDeviceCategory(locationObject.optString("device_category"));
                location.setDeviceStatus(locationObject.optString("device_status"));
                location.setCity(locationObject.optString("city"));
                location.setType(locationObject.optString("type"));
                location.setMessageId(locationObject.optString("message_id"));
                location.setName(locationObject.optString("name"));
                location.setProvider(locationObject.optString("provider"));
                location.setNetworkMode(locationObject.optString("network_mode"));
                // google_play_connected is read as a string, while google_play_status above is
                // read as a boolean.
                location.setGooglePlayConnected(locationObject.optString("google_play_connected"));
                location.setIpAddress(locationObject.optString("ip_address"));
                location.setDeviceCategories(locationObject.optString("device_categories"));
                location.setAttendanceId(locationObject.optString("attendance_id"));

                return location.build();
            } catch (Exception exc) {
                GoldBugAnalyticsUtil.logLocationParseFailed("parse_failed");
                return null;
            }
        }

        return null;
    }

    /**
     * A null or empty list gives an empty LocationList, not null, so callers always get a message.
     */
    public static LocationPB.LocationList getLocationList(List<LocationPB.Location> locations) {
        LocationPB.LocationList.Builder locationList = LocationPB.LocationList.newBuilder();

        if (locations != null && locations.size() > 0) {
            for (LocationPB.Location loc : locations) {
                // Locations are added in the input list's order.
                locationList.addLocationList(loc);
            }
        }
        return locationList.build();
    }
}
