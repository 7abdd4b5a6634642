/*
 * Holds the two values sent with a request after login, an attendance id and a version code, as
 * Gson-mapped fields set by the constructor or by setters.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequestMessagePostLogin extends RequestMessage {
    @SerializedName("attendance_id")
    @Expose
    public String attendance_id;
    @SerializedName("version_code")
    @Expose
    public int version_code;

    public BaseRequestMessagePostLogin(String attendance_id, int version_code) {
        this.attendance_id = attendance_id;
        this.version_code = version_code;
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
