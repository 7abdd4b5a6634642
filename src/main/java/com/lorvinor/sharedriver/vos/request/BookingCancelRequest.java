/*
 * Holds a cancellation reason and a source string for a booking cancellation, and stands alone
 * rather than extending CommonRideShareRequest.
 */
package com.lorvinor.sharedriver.vos.request;

/*
 * Request model to cancel a booking
 */

public class BookingCancelRequest {

    private String cancellation_reason;

    private String source;

    public BookingCancelRequest() {
        super();
    }

    /**
     * This getter and its setter use the cancel_reason name but read and write the
     * cancellation_reason field, which is also the label toString prints.
     */
    public String getCancel_reason() {
        return cancellation_reason;
    }

    public String getSource() {
        return source;
    }

    public void setCancel_reason(String cancellation_reason) {
        this.cancellation_reason = cancellation_reason;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "BookingCancelRequest [cancellation_reason=" + cancellation_reason + ", source=" + source + "]";
    }

    public BookingCancelRequest(String cancellation_reason, String source) {
        super();
        this.cancellation_reason = cancellation_reason;
        this.source = source;
    }

}
