/*
 * Mutable holder for one leg: its start and end LegLocations, numeric and boolean readings,
 * identifier and time strings, and previous, current and next status strings. Each field has a
 * plain getter and setter that keep the field's underscored name and do no validation, so any
 * value, including null, can be stored.
 */
package com.lorvinor.sharedriver.vos.leg;

public class LegState {

    /**
     * start and end each hold a time string and a KPLocation.
     */
    private LegLocation start;

    private LegLocation end;

    private long gps_coverage;

    private long krn;

    private String session_id;

    private String request_time;

    private float distance;

    private long wait_time;

    private boolean lazy;

    private String previous_status;

    private String current_status;

    private String next_status;

    public String getCurrent_status() {
        return current_status;
    }

    public float getDistance() {
        return distance;
    }

    public LegLocation getEnd() {
        return end;
    }

    public long getGps_coverage() {
        return gps_coverage;
    }

    public long getKrn() {
        return krn;
    }

    public String getNext_status() {
        return next_status;
    }

    public String getPrevious_status() {
        return previous_status;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getSession_id() {
        return session_id;
    }

    public LegLocation getStart() {
        return start;
    }

    public long getWait_time() {
        return wait_time;
    }

    public boolean isLazy() {
        return lazy;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEnd(LegLocation end) {
        this.end = end;
    }

    public void setGps_coverage(long gps_coverage) {
        this.gps_coverage = gps_coverage;
    }

    public void setKrn(long krn) {
        this.krn = krn;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public void setNext_status(String next_status) {
        this.next_status = next_status;
    }

    public void setPrevious_status(String previous_status) {
        this.previous_status = previous_status;
    }

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setStart(LegLocation start) {
        this.start = start;
    }

    public void setWait_time(long wait_time) {
        this.wait_time = wait_time;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order and calls toString on the start and end
        // LegLocations; an unset one prints as null.
        return "LegState [start=" + start + ", end=" + end + ", gps_coverage=" + gps_coverage + ", krn=" + krn + ", session_id=" + session_id + ", request_time="
                + request_time + ", distance=" + distance + ", wait_time=" + wait_time + ", lazy=" + lazy + ", previous_status=" + previous_status + ", current_status="
                + current_status + ", next_status=" + next_status + "]";
    }

    /**
     * Assigns all twelve fields in parameter order. The compiler cannot tell apart arguments of
     * the same type, such as the five strings, so callers must follow this order exactly.
     */
    public LegState(LegLocation start, LegLocation end, long gps_coverage, long krn, String session_id, String request_time, float distance, long wait_time, boolean lazy,
                    String previous_status, String current_status, String next_status) {
        super();
        this.start = start;
        this.end = end;
        this.gps_coverage = gps_coverage;
        this.krn = krn;
        this.session_id = session_id;
        this.request_time = request_time;
        this.distance = distance;
        this.wait_time = wait_time;
        this.lazy = lazy;
        this.previous_status = previous_status;
        this.current_status = current_status;
        this.next_status = next_status;
    }

    /**
     * Leaves the object fields null and the numeric and boolean fields at zero or false until the
     * setters are called.
     */
    public LegState() {
    }


}
