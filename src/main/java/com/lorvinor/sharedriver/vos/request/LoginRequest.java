/*
 * Login body with an imei, phone number, request start time and location. It can be filled through
 * the four-argument constructor, or built empty and filled with setters.
 */
package com.lorvinor.sharedriver.vos.request;

public class LoginRequest {

    private String imei;

    /**
     * Stored as a long, so the number keeps digits only. A leading zero or plus sign in the
     * entered text is not carried, and an unset value reads 0.
     */
    private long phone_number;

    private String request_start_at;

    private KPLocation location;

    public LoginRequest() {
        super();
    }

    public String getImei() {
        return imei;
    }

    public KPLocation getLocation() {
        return location;
    }

    public long getPhone_number() {
        return phone_number;
    }

    public String getRequest_start_at() {
        return request_start_at;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLocation(KPLocation location) {
        this.location = location;
    }

    public void setPhone_number(long phone_number) {
        this.phone_number = phone_number;
    }

    public void setRequest_start_at(String request_start_at) {
        this.request_start_at = request_start_at;
    }

    /**
     * Prints each field in declaration order, and an unset location shows as null.
     */
    @Override
    public String toString() {
        return "LoginRequest [imei=" + imei + ", phone_number="
                + phone_number
                + ", request_start_at=" + request_start_at + ", location="
                + location + "]";
    }

    public LoginRequest(String imei, long phone_number,
                        String request_start_at,
                        KPLocation location) {
        super();
        this.imei = imei;
        this.phone_number = phone_number;
        this.request_start_at = request_start_at;
        this.location = location;
    }

}
