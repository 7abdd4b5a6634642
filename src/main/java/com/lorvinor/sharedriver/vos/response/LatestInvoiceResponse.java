/*
 * Adds one SDBookingData.BookingInvoice to the fields inherited from CommonResponse.
 */
package com.lorvinor.sharedriver.vos.response;

public class LatestInvoiceResponse extends CommonResponse {

    private SDBookingData.BookingInvoice invoice;

    public SDBookingData.BookingInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(SDBookingData.BookingInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Prints only the invoice, not the inherited fields.
     */
    @Override
    public String toString() {
        return "LatestInvoiceResponse{" +
                "invoice=" + invoice +
                '}';
    }
}
