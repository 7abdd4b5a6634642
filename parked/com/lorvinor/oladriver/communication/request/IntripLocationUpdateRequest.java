package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.communication.response.OlaLocation;
import android.content.Context;

public class IntripLocationUpdateRequest extends BaseRequestMessagePostLogin {

    /**
     * Distance and ETA are strings, kept exactly as the caller formats them.
     */
    private String distanceLeft;
    private OlaLocation dropLocation;
    /**
     * Stamped when the object is built, not when it is sent. No setter exists.
     */
    private long timestamp = System.currentTimeMillis();

    public IntripLocationUpdateRequest(Context context) {
        super(context);
    }

    private String eta;

    public String getDistanceLeft() {
        return distanceLeft;
    }

    public OlaLocation getDropLocation() {
        return dropLocation;
    }

    public String getEta() {
        return eta;
    }

    public void setDistanceLeft(String distLeft) {
        this.distanceLeft = distLeft;
    }

    public void setDropLocation(OlaLocation curLocation) {
        this.dropLocation = curLocation;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

}
