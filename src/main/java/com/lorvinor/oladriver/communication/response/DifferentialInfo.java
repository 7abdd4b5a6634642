/*
 * Holds a finance type, a threshold type and an ordered list of slab breakups, each slab carrying
 * an id, a delta and a charge. The fields use underscore names, which toString prints verbatim,
 * while the accessors use camel case.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.List;

public class DifferentialInfo implements Serializable {

    private String finance_type;

    public String getFinanceType() {
        return finance_type;
    }

    public void setFinanceType(String financeType) {
        finance_type = financeType;
    }

    public List<SlabBreakup> getSlabBreakup() {
        return slab_breakup;
    }

    public void setSlabBreakup(List<SlabBreakup> slabBreakup) {
        slab_breakup = slabBreakup;
    }

    public String getThresholdType() {
        return threshold_type;
    }

    public void setThresholdType(String thresholdType) {
        threshold_type = thresholdType;
    }

    private String threshold_type;


    /**
     * One slab entry whose toString prints its three numbers in braces; the outer toString embeds
     * the whole list through the list's own toString.
     */
    public static class SlabBreakup implements Serializable {
        private int id;
        private double delta;

        public double getCharge() {
            return charge;
        }

        public double getDelta() {
            return delta;
        }

        public int getId() {
            return id;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }

        public void setDelta(double delta) {
            this.delta = delta;
        }

        public void setId(int id) {
            this.id = id;
        }

        private double charge;

        @Override
        public String toString() {
            return "{" +
                    "id=" + id +
                    ", delta=" + delta +
                    ", charge=" + charge +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "{" +
                "finance_type='" + finance_type + '\'' +
                ", threshold_type='" + threshold_type + '\'' +
                ", slab_breakup=" + slab_breakup +
                '}';
    }

    /**
     * This field is declared after the methods but belongs to the same state. It stays null until
     * setSlabBreakup runs or the field is populated, and the getter hands back the list itself
     * rather than a copy.
     */
    private List<SlabBreakup> slab_breakup;
}
