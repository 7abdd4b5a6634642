/*
 * Holds per-booking timer values; bookingId alone carries Expose and maps from the JSON key
 * booking_id.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityTaxiBroadcastTimerItem {

    public int ttl;

    public int freezeTtl;

    public boolean isFreezeTimerExhausted;

    @Expose
    @SerializedName("booking_id")
    public String bookingId;
}
