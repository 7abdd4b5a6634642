package app.directions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Position {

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
