/*
 * Gson model of one leg of a directions route, holding numeric distance and duration, start and
 * end points, addresses, readable text, and its ordered steps. Only distance, duration and steps
 * have getters. The start point uses Position while the end point uses LatLng2, though both share
 * the same lat/lng shape.
 */
package app.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Leg {

    @Expose
    @SerializedName("distance")
    private Double distance;
    @Expose
    @SerializedName("duration")
    private Double duration;
    @Expose
    @SerializedName("start_location")
    private Position startLocation;
    @Expose
    @SerializedName("end_location")
    private LatLng2 endLocation;
    @Expose
    @SerializedName("start_address")
    private String startAddress;
    @Expose
    @SerializedName("end_address")
    private String endAddress;
    @Expose
    @SerializedName("steps")
    private List<Step> steps = null;
    @Expose
    @SerializedName("readable_distance")
    private String readableDistance;
    @Expose
    @SerializedName("readable_duration")
    private String readableDuration;

    public final Double getDistance() {
        return distance;
    }

    public final Double getDuration() {
        return duration;
    }

    public final List<Step> getSteps() {
        return steps;
    }

}
