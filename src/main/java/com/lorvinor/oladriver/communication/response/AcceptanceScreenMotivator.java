/*
 * Holds eleven AcceptanceScreenMotivatorItem slots, m0 through m10, each reached only through its
 * own getter and setter pair, with no logic linking one slot to another. The class is
 * Serializable, so any item stored here must also be Serializable for Java serialization of the
 * whole object to succeed.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class AcceptanceScreenMotivator implements Serializable {
    /**
     * Fields are declared in text order, so m10 sits between m1 and m2, and the getters and
     * setters follow that same order; a slot that is never set stays null.
     */
    private AcceptanceScreenMotivatorItem m0;
    private AcceptanceScreenMotivatorItem m1;
    private AcceptanceScreenMotivatorItem m10;
    private AcceptanceScreenMotivatorItem m2;
    private AcceptanceScreenMotivatorItem m3;
    private AcceptanceScreenMotivatorItem m4;
    private AcceptanceScreenMotivatorItem m5;
    private AcceptanceScreenMotivatorItem m6;
    private AcceptanceScreenMotivatorItem m7;
    private AcceptanceScreenMotivatorItem m8;
    private AcceptanceScreenMotivatorItem m9;

    /**
     * Each getter returns the stored reference itself, so changes a caller makes to the returned
     * item are seen through this object too.
     */
    public AcceptanceScreenMotivatorItem getM0() {
        return this.m0;
    }

    public AcceptanceScreenMotivatorItem getM1() {
        return this.m1;
    }

    public AcceptanceScreenMotivatorItem getM10() {
        return this.m10;
    }

    public AcceptanceScreenMotivatorItem getM2() {
        return this.m2;
    }

    public AcceptanceScreenMotivatorItem getM3() {
        return this.m3;
    }

    public AcceptanceScreenMotivatorItem getM4() {
        return this.m4;
    }

    public AcceptanceScreenMotivatorItem getM5() {
        return this.m5;
    }

    public AcceptanceScreenMotivatorItem getM6() {
        return this.m6;
    }

    public AcceptanceScreenMotivatorItem getM7() {
        return this.m7;
    }

    public AcceptanceScreenMotivatorItem getM8() {
        return this.m8;
    }

    public AcceptanceScreenMotivatorItem getM9() {
        return this.m9;
    }

    /**
     * Setters replace the slot with no check, so passing null clears it.
     */
    public void setM0(AcceptanceScreenMotivatorItem m0) {
        this.m0 = m0;
    }

    public void setM1(AcceptanceScreenMotivatorItem m1) {
        this.m1 = m1;
    }

    public void setM10(AcceptanceScreenMotivatorItem m10) {
        this.m10 = m10;
    }

    public void setM2(AcceptanceScreenMotivatorItem m2) {
        this.m2 = m2;
    }

    public void setM3(AcceptanceScreenMotivatorItem m3) {
        this.m3 = m3;
    }

    public void setM4(AcceptanceScreenMotivatorItem m4) {
        this.m4 = m4;
    }

    public void setM5(AcceptanceScreenMotivatorItem m5) {
        this.m5 = m5;
    }

    public void setM6(AcceptanceScreenMotivatorItem m6) {
        this.m6 = m6;
    }

    public void setM7(AcceptanceScreenMotivatorItem m7) {
        this.m7 = m7;
    }

    public void setM8(AcceptanceScreenMotivatorItem m8) {
        this.m8 = m8;
    }

    public void setM9(AcceptanceScreenMotivatorItem m9) {
        this.m9 = m9;
    }
}
