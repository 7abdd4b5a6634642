/*
 * Carries an app status report: request type and time, session and booking ids, three int status
 * values, distance, GPS coverage, altitude range and start and end locations. The start and end
 * setters take either an OlaLocation or a JSON string, and a null or unparsable-to-null result
 * becomes an empty OlaLocation.
 */
package com.lorvinor.oladriver.communication.request;

import com.lorvinor.oladriver.communication.response.OlaLocation;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class AppStatusRequest {

    private String request_type;
    private long request_timestamp;
    private String attendance_id;
    private String booking_id;

    private int previous;
    private int current;
    private int next;
    private float distance;
    private long gps_coverage;
    private long min_altitude;
    private long max_altitude;

    /**
     * start and end stay null until a setter runs, since only the setters substitute an empty
     * OlaLocation.
     */
    private OlaLocation start;

    private OlaLocation end;

    /**
     * A null end is replaced by an empty OlaLocation, so after this overload end is never null.
     */
    public void setEnd(OlaLocation end) {
        if (end != null)
            this.end = end;
        else
            this.end = new OlaLocation();
    }

    /**
     * Gson returns null for a null or empty string, which is turned into an empty OlaLocation;
     * malformed JSON throws and is not caught here.
     */
    public void setStart(String start) {
        OlaLocation loc = GsonInstrumentation.fromJson(new Gson(), start, OlaLocation.class);
        if (loc != null)
            this.start = loc;
        else {
            this.start = new OlaLocation();
        }
    }

    /**
     * Unlike setStart, a null string is ignored and leaves end as it was, possibly null, while an
     * empty string gives an empty OlaLocation.
     */
    public void setEnd(String end) {
        if (end != null) {
            OlaLocation loc = GsonInstrumentation.fromJson(new Gson(), end, OlaLocation.class);
            if (loc != null)
                this.end = loc;
            else {
                this.end = new OlaLocation();
            }
        }
    }

    public String getAttendance_id() {
        return attendance_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public int getCurrent() {
        return current;
    }

    public float getDistance() {
        return distance;
    }

    public OlaLocation getEnd() {
        return end;
    }

    /**
     * This getter and the two altitude getters return double although their fields are long,
     * widening the stored value, while their setters take long.
     */
    public double getGps_coverage() {
        return gps_coverage;
    }

    public double getMax_altitude() {
        return max_altitude;
    }

    public double getMin_altitude() {
        return min_altitude;
    }

    public int getNext() {
        return next;
    }

    public int getPrevious() {
        return previous;
    }

    public long getRequest_timestamp() {
        return request_timestamp;
    }

    public String getRequest_type() {
        return request_type;
    }

    public OlaLocation getStart() {
        return start;
    }

    public void setAttendance_id(String attendance_id) {
        this.attendance_id = attendance_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setGps_coverage(long gps_coverage) {
        this.gps_coverage = gps_coverage;
    }

    public void setMax_altitude(long max_altitude) {
        this.max_altitude = max_altitude;
    }

    public void setMin_altitude(long min_altitude) {
        this.min_altitude = min_altitude;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setPrevious(int previous) {
        this.previous = previous;
    }

    public void setRequest_timestamp(long request_timestamp) {
        this.request_timestamp = request_timestamp;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    /**
     * start and end appear through OlaLocation's own toString.
     */
    @Override
    public java.lang.String toString() {
        return "AppStatus [request_type=" + request_type + ", request_timestamp=" + request_timestamp +
                ", attendance_id=" + attendance_id + ", booking_id=" + booking_id + ", previous=" + previous +
                ", current=" + current + ", next=" + next + ", distance=" + distance + ", gps_coverage=" + gps_coverage +
                ", min_altitude=" + min_altitude + ", max_altitude=" + max_altitude +
                 ", start=" + start + ", end=" + end + "]";
    }
}
