/*
 * Gson-mapped holder for one SpeedBreakers value read from the "speed-breakers" JSON key;
 * equality, hashing and text all delegate to that value. The no-arg constructor goes through the
 * mask constructor, so a default instance holds an empty SpeedBreakers instead of null.
 */
package app.route;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Metadata {
    @SerializedName("speed-breakers")
    private SpeedBreakers speedBreakers;

    public Metadata() {
        this(null, 1, null);
    }

    public Metadata(SpeedBreakers speedBreakers) {
        this.speedBreakers = speedBreakers;
    }

    public Metadata(SpeedBreakers speedBreakers, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask picks the default. Mask 1 swaps the argument for a SpeedBreakers built
        // with mask 7, and the marker is ignored.
        this((mask & 1) != 0 ? new SpeedBreakers(null, null, null, 7, null) : speedBreakers);
    }

    public final SpeedBreakers getSpeedBreakers() {
        return this.speedBreakers;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Metadata)) {
            return false;
        }
        Metadata metadata = (Metadata) obj;
        if (!Objects.equals(this.speedBreakers, metadata.speedBreakers)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SpeedBreakers breakers = this.speedBreakers;
        // A null field hashes to 0, which stays consistent with equals treating two null fields as
        // equal.
        if (breakers == null) {
            return 0;
        }
        return breakers.hashCode();
    }

    @Override
    public String toString() {
        return "Metadata(speedBreakers=" + this.speedBreakers + ')';
    }
}
