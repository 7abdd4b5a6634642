package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * How distances are shown: the factor that converts kilometres, and the unit's name.
 */
public class DistanceConversion implements Serializable {
    private float conversionFactor;
    private String distanceUnit;

    public float getConversionFactor() {
        return conversionFactor;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }
}
