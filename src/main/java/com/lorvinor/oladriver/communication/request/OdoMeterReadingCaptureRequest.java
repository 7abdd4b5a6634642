/*
 * Records an odometer reading in km for a booking, with a type and a source fixed to DAPP.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

public class OdoMeterReadingCaptureRequest extends BaseRequestMessagePostLogin {

    public String type;
    public String bookingId;
    public String source = "DAPP";
    public int km;
    public ExtraParams extra;

    /**
     * This is an inner class, not a static one, so each instance belongs to an enclosing request.
     * Both values default to 0.
     */
    public class ExtraParams {
        public long travelDuration = 0;
        public int kmDifference = 0;

        ExtraParams() {
        }

        @Override
        public String toString() {
            return "TravelDuration : " + travelDuration + " kMDiffernce : " + kmDifference;
        }
    }

    public OdoMeterReadingCaptureRequest(Context context, Boolean isStart) {
        super(context);
        // Extras are created only for a non-start reading. For a start reading, extra stays null
        // and toString prints "extras : null". A null isStart throws on unboxing.
        if (!isStart)
            extra = new ExtraParams();
    }

    @Override
    public String toString() {
        return "OdoMeterReadingCaptureRequest Request Body : BookingID : " + bookingId + " Source :"
                + source + " KMS : " + km + " Type : " + type+" extras : "+extra;
    }
}
