package app.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Route {

    @Expose
    @SerializedName("summary")
    private String summary;
    /**
     * The element type is open, so Gson fills the list with its generic maps, lists, strings or
     * numbers.
     */
    @Expose
    @SerializedName("warnings")
    private List<? extends Object> warnings;
    @Expose
    @SerializedName("legs")
    private ArrayList<Leg> legs;
    @Expose
    @SerializedName("overview_polyline")
    private String overviewPolyline;
    @Expose
    @SerializedName("travel_advisory")
    private String travelAdvisory;
    @Expose
    @SerializedName("copyrights")
    private String copyrights;

    /**
     * Returns the internal list, so changes made by callers show up here.
     */
    public final ArrayList<Leg> getLegs() {
        return legs;
    }

    public final String getOverviewPolyline() {
        return overviewPolyline;
    }

    public final String getTravelAdvisory() {
        return travelAdvisory;
    }
}
