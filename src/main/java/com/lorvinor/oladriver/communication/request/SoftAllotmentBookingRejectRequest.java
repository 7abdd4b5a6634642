/*
 * Rejects a soft-allotted booking with a reject type, a service type and an allotment type.
 */
package com.lorvinor.oladriver.communication.request;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoftAllotmentBookingRejectRequest extends BaseRequestMessagePostLogin {

    public String bookingId;
    public String rejectType;
    public String serviceType;
    public String allotmentType;

    @Expose
    @SerializedName("unicast_type")
    public String unicastType;

    public SoftAllotmentBookingRejectRequest(Context context) {
        super(context);
    }
}
