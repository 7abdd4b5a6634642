/*
 * Holds an acknowledgement for a received payload: the payload text, an optional krn, the
 * received_at string and the last known device position when one exists. The two data constructors
 * look up LocationHelper's last location through the application context. The no-argument
 * constructor and the setters leave the position unset.
 */
package com.lorvinor.sharedriver.vos.request;

import android.location.Location;

import com.lorvinor.sharedriver.SDApplication;
import com.lorvinor.sharedriver.location.LocationHelper;

public class PayloadAck {
	private String payload;
    private String krn;
	private String received_at;


	/**
	 * @return the krn
	 */
	public String getKrn() {
		return krn;
	}

	/**
	 * @return the payload
	 */
	public String getPayload() {
		return payload;
	}

	/**
	 * @return the received_at
	 */
	public String getReceived_at() {
		return received_at;
	}

	/**
	 * @param payload
	 *            the payload to set
	 */
	public void setPayload(String payload) {
		this.payload = payload;
	}

	/**
	 * @param received_at
	 *            the received_at to set
	 */
	public void setReceived_at(String received_at) {
		this.received_at = received_at;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The text shows only payload and received_at, not krn or the position.
		return "PayloadAck [payload=" + payload + ", received_at=" + received_at
				+ "]";
	}
    private OSLocationModel location;

	public PayloadAck() {
		super();
	}

	/**
	 * krn stays null with this constructor, and location stays null when no last location is
	 * known.
	 */
	public PayloadAck(String payload, String received_at) {
		super();
		this.payload = payload;
		this.received_at = received_at;
        Location location = LocationHelper.getLastLocation(SDApplication.getContext());
        if (location != null) {
            // Only latitude and longitude are kept from the Location, not accuracy or time.
            this.location = new OSLocationModel(location.getLatitude(), location.getLongitude());
        }
	}

    public PayloadAck(String payload,String krn, String received_at) {
        super();
        this.payload = payload;
        this.krn = krn;
        this.received_at = received_at;
        Location location = LocationHelper.getLastLocation(SDApplication.getContext());
        if (location != null) {
            this.location = new OSLocationModel(location.getLatitude(), location.getLongitude());
        }
    }


}
