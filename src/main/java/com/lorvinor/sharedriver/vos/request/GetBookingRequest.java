/*
 * Requests bookings for a list of krns, with version fixed to v1 and imei transformed through
 * super(true).
 */
package com.lorvinor.sharedriver.vos.request;

import java.util.ArrayList;

public class GetBookingRequest extends KPCommonRequest{

    public String version;
    ArrayList<String> krns;

    public GetBookingRequest(ArrayList<String> krns) {
        super(true);
        this.krns = krns;
        version = "v1";
    }

}
