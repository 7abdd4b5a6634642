/*
 * Holds a demand factor's type, numeric value and reason in public fields, which toString prints
 * on one line.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * Demand factor value stored here
 */
public class DemandFactor implements Serializable {

    public String type;
    public float value;
    public String reason;

    @Override
    public String toString() {
        return "DemandFactor [type=" + type + ", value=" + value + ", reason=" + reason + "]";
    }
}
