/*
 * Groups the extra billing data of a bill: a BillingParam, two InvoiceDetailsInfo objects for the
 * commission and the ride, a DifferentialInfo, and an OutstationRateUpdateInfo kept under
 * meta_data_info. Plain getters and setters move them in and out; nothing here computes or checks
 * a value.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

public class AdditionalBillInfo implements Serializable {
    /**
     * Fields keep snake_case names while most accessors use camelCase, so a mapper that reads
     * fields by reflection sees keys such as billing_param, not billingParam.
     */
    private BillingParam billing_param;
    private InvoiceDetailsInfo commission_invoice;
    private DifferentialInfo differential_info;
    private OutstationRateUpdateInfo meta_data_info;
    private InvoiceDetailsInfo ride_invoice;

    public BillingParam getBillingParam() {
        return this.billing_param;
    }

    public InvoiceDetailsInfo getCommission_invoice() {
        return this.commission_invoice;
    }

    public DifferentialInfo getDifferentialInfo() {
        return this.differential_info;
    }

    public OutstationRateUpdateInfo getMeta_data_info() {
        return this.meta_data_info;
    }

    public InvoiceDetailsInfo getRideInvoice() {
        return this.ride_invoice;
    }

    public void setBillingParam(BillingParam billing_param) {
        this.billing_param = billing_param;
    }

    public void setCommission_invoice(InvoiceDetailsInfo commission_invoice) {
        this.commission_invoice = commission_invoice;
    }

    public void setDifferentialInfo(DifferentialInfo differential_info) {
        this.differential_info = differential_info;
    }

    public void setMeta_data_info(OutstationRateUpdateInfo meta_data_info) {
        this.meta_data_info = meta_data_info;
    }

    public void setRideInvoice(InvoiceDetailsInfo ride_invoice) {
        this.ride_invoice = ride_invoice;
    }

    /**
     * Joins the differential, commission, ride and billing param values in that order, each
     * rendered by its own toString.
     */
    public String toString() {
        return "{differential_info=" + this.differential_info + "commission_invoice=" + this.commission_invoice + "ride_invoice=" + this.ride_invoice + "billing_param=" + this.billing_param + "}";
    }
}
