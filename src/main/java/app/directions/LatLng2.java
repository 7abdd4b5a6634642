/*
 * Gson model of a coordinate pair read from the "lat" and "lng" keys. Both are boxed and stay null
 * when absent.
 */
package app.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LatLng2 {

    @Expose
    @SerializedName("lat")
    private Double lat;
    @Expose
    @SerializedName("lng")
    private Double lng;

    public final Double getLat() {
        return lat;
    }

    public final Double getLng() {
        return lng;
    }
}
