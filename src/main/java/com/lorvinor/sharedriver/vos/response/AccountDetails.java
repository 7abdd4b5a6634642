/*
 * Describes one account-detail section: a title, a list of label/amount header entries and a list
 * of header details. Each header detail carries a krn, a pickup time/location string and its own
 * payment_status entries. Both nested classes are inner classes and are Serializable, like the
 * outer class.
 */
package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    public class LabelAmount implements Serializable {
        private static final long serialVersionUID = 1L;
        private String label;
        /**
         * Defaults to the string "-1" when nothing sets it, so callers get that value instead of
         * null.
         */
        private String amount = "-1";
        private String color_code;

        public String getAmount() {
            return amount;
        }

        public String getColor_code() {
            return color_code;
        }

        public String getLabel() {
            // Returns an empty string instead of null, so a missing label can be shown or joined
            // to other text without a null check. HeaderDetail.getLabel does the same, but
            // getColor_code and the other getters can still return null.
            return label == null ? "" : label;
        }
    }

    public class HeaderDetail implements Serializable {
        private static final long serialVersionUID = 1L;
        private String label;
        private String pickup_time_location;
        private String krn;
        private ArrayList<LabelAmount> payment_status;

        public String getKrn() {
            return krn;
        }

        public String getLabel() {
            return label == null ? "" : label;
        }

        public ArrayList<LabelAmount> getPayment_status() {
            return payment_status;
        }

        public String getPickup_time_location() {
            return pickup_time_location;
        }
    }

    private String title;
    private ArrayList<LabelAmount> header;
    private ArrayList<HeaderDetail> header_details;

    public ArrayList<LabelAmount> getHeader() {
        return header;
    }

    public ArrayList<HeaderDetail> getHeader_details() {
        return header_details;
    }

    public String getTitle() {
        return title;
    }


}
