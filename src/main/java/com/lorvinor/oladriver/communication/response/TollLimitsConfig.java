/*
 * Toll-capping settings: two boolean switches, read from mcd_state_tax_check_enabled and
 * pan_india_toll_capping_enabled, plus a nested TollLimits read from toll_limits.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TollLimitsConfig {


    /**
     * Primitive booleans default to false, so a missing key reads as disabled.
     */
    @SerializedName("mcd_state_tax_check_enabled")
    @Expose
    private boolean mcdStateTaxCheckEnabled;



    @SerializedName("pan_india_toll_capping_enabled")
    @Expose
    private boolean panIndiaTollCappingEnabled;

    /**
     * Stays null when toll_limits is absent, so callers must check it before reading any amount.
     */
    @SerializedName("toll_limits")
    @Expose
    private  TollLimits tollLimits;

    public boolean getMcdStateTaxCheckEnabled() {
        return mcdStateTaxCheckEnabled;
    }

    public boolean getPanIndiaTollCappingEnabled() {
        return panIndiaTollCappingEnabled;
    }

    public TollLimits getTollLimits() {
        return tollLimits;
    }

    public void setMcdStateTaxCheckEnabled(boolean mcdStateTaxCheckEnabled) {
        this.mcdStateTaxCheckEnabled = mcdStateTaxCheckEnabled;
    }

    public void setPanIndiaTollCappingEnabled(boolean panIndiaTollCappingEnabled) {
        this.panIndiaTollCappingEnabled = panIndiaTollCappingEnabled;
    }

    public void setTollLimits(TollLimits tollLimits) {
        this.tollLimits = tollLimits;
    }

    @Override
    public String toString() {
        // Prints panIndiaTollCappingEnabled first, in a different order from the declarations. It
        // shows tollLimits through TollLimits.toString, or as null when that is absent.
        return "TollLimitsConfig{" +
                "panIndiaTollCappingEnabled=" + panIndiaTollCappingEnabled +
                ", mcdStateTaxCheckEnabled=" + mcdStateTaxCheckEnabled +
                ", tollLimits=" + tollLimits +
                '}';
    }
}
