/*
 * Holds an attendance id, a booking id and a status. Gson maps the two ids to snake_case keys, and
 * toString prints all three.
 */
package com.lorvinor.oladriver.eventslogger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("attendance_id")
    @Expose
    public String attendance_id;

    @SerializedName("booking_id")
    @Expose
    public String booking_id;

    public int status;

    @Override
    public String toString() {
        return "AppInfo [attendance_id=" + attendance_id
                + ", booking_id=" + booking_id
                + ", status=" + status + "]";
    }
}
