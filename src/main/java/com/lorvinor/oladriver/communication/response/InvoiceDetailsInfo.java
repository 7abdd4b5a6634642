/*
 * Holds the bill breakdown of an invoice as five doubles with getters, setters and a toString for
 * logging, and is Serializable so it can be passed around whole.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class InvoiceDetailsInfo implements Serializable {
    /**
     * Field names are snake_case while the accessors are camelCase, so a JSON mapper that reads
     * fields by name expects keys such as base_bill and total_tax.
     */
    private double base_bill;
    private double discount;
    private double subtotal_bill;
    private double total_tax;
    private double total_bill;

    public double getBaseBill() {
        return base_bill;
    }

    public double getDiscount() {
        return discount;
    }

    public double getSubtotalBill() {
        return subtotal_bill;
    }

    public double getTotalBill() {
        return total_bill;
    }

    public double getTotalTax() {
        return total_tax;
    }

    public void setBaseBill(double base_bill) {
        this.base_bill = base_bill;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setSubtotalBill(double subtotal_bill) {
        this.subtotal_bill = subtotal_bill;
    }

    public void setTotalBill(double total_bill) {
        this.total_bill = total_bill;
    }

    public void setTotalTax(double total_tax) {
        this.total_tax = total_tax;
    }

    /**
     * Prints all five amounts; any that were never set show as 0.0.
     */
    @Override
    public String toString() {
        return "InvoiceDetailsInfo:{" +
                "base_bill  : " + base_bill +
                ", discount  : " + discount +
                ", subtotal_bill  : " + subtotal_bill +
                ", total_tax  : " + total_tax +
                ", total_bill  : " + total_bill +
                '}';
    }
}
