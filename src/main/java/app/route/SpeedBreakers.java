/*
 * Gson-mapped list of speed-breaker item strings, plus two optional strings for the item type and
 * data type. Defaults flow from the no-arg constructor through the mask constructor into the
 * three-argument one, which rejects a null list. equals and toString cover all three fields, and
 * hashCode calls items.hashCode() without a null guard.
 */
package app.route;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedBreakers {
    @SerializedName("items")
    private ArrayList<String> items;
    @SerializedName("items-data-type")
    private String itemsDataType;
    @SerializedName("items-type")
    private String itemsType;

    public SpeedBreakers() {
        // Mask 7 sets bits 1, 2 and 4. That replaces every argument: both strings become null and
        // items becomes a new empty ArrayList.
        this(null, null, null, 7, null);
    }

    /**
     * items is handed to Intrinsics.checkNotNullParameter; the two string fields may be null.
     */
    public SpeedBreakers(String itemsType, String itemsDataType, ArrayList<String> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.itemsType = itemsType;
        this.itemsDataType = itemsDataType;
        this.items = items;
    }

    public SpeedBreakers(String itemsType, String itemsDataType, ArrayList items, int mask, DefaultConstructorMarker marker) {
        // Each mask bit stands for one parameter: 1 is itemsType, 2 is itemsDataType, 4 is items.
        // For example, mask 4 keeps both strings and supplies an empty list.
        this((mask & 1) != 0 ? null : itemsType, (mask & 2) != 0 ? null : itemsDataType, (mask & 4) != 0 ? new ArrayList() : items);
    }

    public final ArrayList<String> getItems() {
        return this.items;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedBreakers)) {
            return false;
        }
        SpeedBreakers speedBreakers = (SpeedBreakers) obj;
        if (!Objects.equals(this.itemsType, speedBreakers.itemsType)) {
            return false;
        }
        if (!Objects.equals(this.itemsDataType, speedBreakers.itemsDataType)) {
            return false;
        }
        if (!Objects.equals(this.items, speedBreakers.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String type = this.itemsType;
        int dataTypeHash = 0;
        int hashCode = (type == null ? 0 : type.hashCode()) * 31;
        String dataType = this.itemsDataType;
        if (dataType != null) {
            dataTypeHash = dataType.hashCode();
        }
        // Null strings contribute 0. With both strings null, the result is ((0 + 0) * 31) +
        // items.hashCode(), which is 1 for an empty list.
        return ((hashCode + dataTypeHash) * 31) + this.items.hashCode();
    }

    @Override
    public String toString() {
        return "SpeedBreakers(itemsType=" + this.itemsType + ", itemsDataType=" + this.itemsDataType + ", items=" + this.items + ')';
    }
}
