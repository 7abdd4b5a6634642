/*
 * Maps a JSON object of integer retry counts, one per service type under the keys city_taxi,
 * outstation, local and kpauto. Values are read only through getters. A key missing from the JSON
 * leaves its count at the int default of 0.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
*POJO for integer billing retry counts for city taxi,outstation,local,kpauto
 */
public class OnlineBillingRetries {
    @Expose
    @SerializedName("city_taxi")
    private int city_taxi;

    @Expose
    @SerializedName("outstation")
    private int outstation;

    @Expose
    @SerializedName("local")
    private int local;

    @Expose
    @SerializedName("kpauto")
    private int kpauto;


    public int getCity_taxi() {
        return city_taxi;
    }

    public int getKpAuto() {
        return kpauto;
    }

    public int getLocal() {
        return local;
    }

    public int getOutstation() {
        return outstation;
    }

    @Override
    public String toString() {

        // Log lines carry the label OfflineBillingRetries rather than this class's name, so search
        // for that label.
        return "OfflineBillingRetries{" +
                "city_taxi=" + city_taxi +
                ", outstation=" + outstation +
                ", local=" + local +
                ", kpauto=" + kpauto +
                '}';
    }
}
