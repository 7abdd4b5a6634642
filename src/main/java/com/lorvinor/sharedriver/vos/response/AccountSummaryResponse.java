/*
 * Holds one page of account summaries. Each AccountSummary has a date, ola_money and advance
 * entries, and a payment_status list, and next_page_available says whether another page follows.
 * Unlike AccountDetails, it is not Serializable, and its LabelAmount keeps amount as a double.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class AccountSummaryResponse {

    public boolean isNext_page_available() {
        return next_page_available;
    }

    public class LabelAmount {
        private String label;
        private double amount;
        private String color_code;

        public double getAmount() {
            return amount;
        }

        public String getColorCode() {
            return color_code;
        }

        public String getLabel() {
            // A null label becomes an empty string. color_code has no such fallback, and an unset
            // amount reads 0.0.
            return label == null ? "" : label;
        }

    }

    public class AccountSummary {

        private String date;
        private LabelAmount ola_money;
        private LabelAmount advance;
        private ArrayList<LabelAmount> payment_status;

        public LabelAmount getAdvance() {
            return advance;
        }

        public String getDate() {
            return date;
        }

        public LabelAmount getOla_money() {
            return ola_money;
        }

        public ArrayList<LabelAmount> getPayment_status() {
            return payment_status;
        }

    }

    private boolean next_page_available;
    private ArrayList<AccountSummary> account_summary;
    private double current_ola_money;

    public ArrayList<AccountSummary> getAccount_summary() {
        return account_summary;
    }

    public double getCurrent_ola_money() {
        return current_ola_money;
    }
}
