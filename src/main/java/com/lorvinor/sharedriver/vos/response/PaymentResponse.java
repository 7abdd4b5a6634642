/*
 * Carries a payment result: an Invoice with amounts, the next action, a reason code with its text,
 * and the count of completed bookings kept as a string rather than a number.
 */
package com.lorvinor.sharedriver.vos.response;

import java.io.Serializable;

public class PaymentResponse {

    private Invoice invoice;
    private String next_action;
    private String reason;
    private String reason_text;
    private String total_completed_bookings;

    public Invoice getInvoice() {
        return invoice;
    }

    public String getNext_action() {
        return next_action;
    }

    public String getReason() {
        return reason;
    }

    public String getReason_text() {
        return reason_text;
    }

    public String getTotal_completed_bookings() {
        return total_completed_bookings;
    }

    /**
     * Invoice holds the bill breakdown as int amounts plus a long krn, with a fixed
     * serialVersionUID for its serialized form. It is non-static, so each Invoice belongs to an
     * enclosing PaymentResponse.
     */
    public class Invoice implements Serializable{

        private static final long serialVersionUID = -4429995151418806910L;
        private int cash_payable;
        private long krn;
        private int ola_money_deducted;
        private int total_bill;

        public int getCash_payable() {
            return cash_payable;
        }

        public long getKrn() {
            return krn;
        }

        public int getOla_money_deducted() {
            return ola_money_deducted;
        }

        public int getTotal_bill() {
            return total_bill;
        }
    }

}
