package com.lorvinor.oladriver.communication.request;

import java.io.Serializable;

/**
 * A booking fee the bill adds: its name and value, the value being an amount ("fixed") or a
 * percentage of the base fare ("percentage").
 */
public class CommissionFeeParams implements Serializable {
    private String name;
    private String feeType;
    private double value;

    public String getName() {
        return name;
    }

    public String getFeeType() {
        return feeType;
    }

    public double getValue() {
        return value;
    }
}
