/*
 * Holds whether a pass was applied to a completed booking, along with the normal and pass rate
 * card ids, both fares and a reason, all read and written through plain getters and setters. It
 * implements Serializable, so each field type must be serializable too, which String, Boolean and
 * the primitives are.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class CompletedPassInfo implements Serializable {

    /**
     * A boxed Boolean that is null until it is set, so unboxing it directly, as in if
     * (getIs_pass_applied()), throws NullPointerException.
     */
    private Boolean is_pass_applied;
    private int normal_rate_card_id;
    private int pass_rate_card_id;
    private String reason;
    private double pass_fare;
    private double normal_fare;

    public Boolean getIs_pass_applied() {
        return is_pass_applied;
    }

    public int getNormal_rate_card_id() {
        return normal_rate_card_id;
    }

    public int getPass_rate_card_id() {
        return pass_rate_card_id;
    }

    public String getReason() {
        return reason;
    }

    public double getPass_fare() {
        return pass_fare;
    }

    public double getNormal_fare() {
        return normal_fare;
    }

    public void setIs_pass_applied(Boolean is_pass_applied) {
        this.is_pass_applied = is_pass_applied;
    }

    public void setNormal_rate_card_id(int normal_rate_card_id) {
        this.normal_rate_card_id = normal_rate_card_id;
    }

    public void setPass_rate_card_id(int pass_rate_card_id) {
        this.pass_rate_card_id = pass_rate_card_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPass_fare(double pass_fare) {
        this.pass_fare = pass_fare;
    }

    public void setNormal_fare(double normal_fare) {
        this.normal_fare = normal_fare;
    }
}
