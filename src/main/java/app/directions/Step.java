/*
 * Gson model of a single navigation step, holding distance, duration, start and end points,
 * instruction text, geometry, a maneuver code with its image and readable form, and readable
 * distance and duration. Getters cover the fields used for turn-by-turn display.
 */
package app.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Step {

    /**
     * Distance and duration here are Integer, whereas Leg declares the same keys as Double.
     */
    @Expose
    @SerializedName("distance")
    private Integer distance;
    @Expose
    @SerializedName("duration")
    private Integer duration;
    @Expose
    @SerializedName("start_location")
    private Position startLocation;
    @Expose
    @SerializedName("end_location")
    private LatLng2 endLocation;
    @Expose
    @SerializedName("instructions")
    private String instructions;
    @Expose
    @SerializedName("geometry")
    private String geometry;
    @Expose
    @SerializedName("maneuver")
    private String maneuver;
    /**
     * Its JSON key is camelCase, unlike the snake_case keys around it.
     */
    @Expose
    @SerializedName("maneuverImg")
    private String maneuverImg;
    @Expose
    @SerializedName("readable_maneuver")
    private String readableManeuver;
    @Expose
    @SerializedName("readable_distance")
    private String readableDistance;
    @Expose
    @SerializedName("readable_duration")
    private String readableDuration;

    public final Integer getDistance() {
        return distance;
    }

    public final Integer getDuration() {
        return duration;
    }

    public final LatLng2 getEndLocation() {
        return endLocation;
    }

    public final String getGeometry() {
        return geometry;
    }

    public final String getInstructions() {
        return instructions;
    }

    public final String getManeuver() {
        return maneuver;
    }

    public final String getReadableManeuver() {
        return readableManeuver;
    }

    public final Position getStartLocation() {
        return startLocation;
    }

}
