/*
 * A Serializable response that holds the current ola_money as a label with an amount, and a list
 * of AccountDetails entries. It has only getters.
 */
package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is an inner, non-static class, so each instance belongs to an enclosing
     * AccountDetailResponse. Its amount is a double, unlike the String amount in
     * AccountDetails.LabelAmount.
     */
    public class LabelAmount implements Serializable {
        private static final long serialVersionUID = 1L;
        private String label;
        private double amount;

        public double getAmount() {
            return amount;
        }

        public String getLabel() {
            return label;
        }
    }

    private LabelAmount current_ola_money;
    private ArrayList<AccountDetails> ola_money_detail;

    public LabelAmount getCurrent_ola_money() {
        return current_ola_money;
    }

    public ArrayList<AccountDetails> getOla_money_detail() {
        return ola_money_detail;
    }
}
