/*
 * Carries the result of a session login: public status fields read directly by callers, plus three
 * private fields that Gson fills from the JSON keys service_city, service_category and
 * license_number.
 */
package com.lorvinor.sharedriver.vos.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvinor.volley.network.response.ErrorResponse;

/**
 * Session login response.
 */
public class SessionLoginResponse extends ErrorResponse implements com.lorvinor.volley.model.response.ApiResponse {

	public String imei;
	public String status;
	public String request_type;
	public String attendance_id;
	public int code;
	public String reason;
	public String header;
	public String duty_status;
	/**
	 * The Java field name differs from the JSON key, so renaming it is safe but changing the
	 * annotation value breaks the mapping; these three private fields have no accessors here.
	 */
	@SerializedName("service_city")
    @Expose
    private String serviceCity;

	@SerializedName("service_category")
    @Expose
    private String businessCategory;

	@SerializedName("license_number")
    @Expose
    private String mCarRegistrationNumber;

	@Override
	public String toString() {
		// Omits code, duty_status and the three private fields, and labels the header field as
		// "heading".
		return "LoginResponse [imei=" + imei + ", status=" + status + ", request_type=" + request_type + ", attendance_id="
		       + attendance_id + ", reason=" + reason + "heading="+header+"]";
	}
}
