/*
 * Holds an ETA refresh result that Gson can fill from JSON using the serialized names, with value
 * equality over all four fields. Only the travel advisory has a getter.
 */
package app.model.eta;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class EtaRefresh {
    @SerializedName("duration")
    private Double duration;

    @SerializedName("readable_duration")
    private String readableDuration;

    @SerializedName("travel_advisory")
    private String travelAdvisory;

    @SerializedName("status")
    private String status;

    /**
     * The empty constructor lets Gson create instances before it sets the fields.
     */
    public EtaRefresh() {
    }

    public EtaRefresh(Double duration, String readableDuration, String travelAdvisory, String status) {
        this.duration = duration;
        this.readableDuration = readableDuration;
        this.travelAdvisory = travelAdvisory;
        this.status = status;
    }

    public String getTravelAdvisory() {
        return travelAdvisory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EtaRefresh)) {
            return false;
        }
        EtaRefresh other = (EtaRefresh) o;
        // Objects.equals makes each comparison null-safe, so two fields that are both null count
        // as equal.
        return Objects.equals(duration, other.duration)
                && Objects.equals(readableDuration, other.readableDuration)
                && Objects.equals(travelAdvisory, other.travelAdvisory)
                && Objects.equals(status, other.status);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with the usual 31 multiplier and 0 for null, so
        // equal objects hash equally; all four fields null gives 0.
        int result = duration == null ? 0 : duration.hashCode();
        result = result * 31 + (readableDuration == null ? 0 : readableDuration.hashCode());
        result = result * 31 + (travelAdvisory == null ? 0 : travelAdvisory.hashCode());
        result = result * 31 + (status == null ? 0 : status.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ETARefresh(duration=" + duration + ", readableDuration=" + readableDuration
                + ", travelAdvisory=" + travelAdvisory + ", status=" + status + ")";
    }
}
