/*
 * Carries the data of one message acknowledgement as a serializable bean, with plain getters and
 * setters and no checks or conversions on any value. A nested Reason pairs a type string with a
 * numeric threshold, and the bean also holds ride data and a displayed flag. Field names keep
 * underscores, and the accessors follow them (getMsg_id, isBooking_displayed), so bean-based
 * mappers see those exact property names.
 */
package com.lorvinor.sharedriver.vos.request;

import java.io.Serializable;

public class Acknowledgement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msg_id;

    private String krn;

    private String imei;

    private String sender;

    private String message;

    /**
     * Both timestamps are kept as raw Strings and are never parsed here, so their format is
     * whatever the caller passes in.
     */
    private String received_at;

    private String sent_at;

    private Reason reason;

    /**
     * Primitive fields have defaults until set: booking_displayed is false and max_value is 0.
     */
    private boolean booking_displayed;

    private BookingDataToPublish ride_data;
    
    private long max_value;

    public BookingDataToPublish getRide_data() {
        return ride_data;
    }

    public void setRide_data(BookingDataToPublish ride_data) {
        this.ride_data = ride_data;
    }

    public void setBooking_displayed(boolean booking_displayed) {
        this.booking_displayed = booking_displayed;
    }

    public boolean isBooking_displayed() {
        return booking_displayed;
    }

    public String getKrn() {
        return krn;
    }

    public void setKrn(String krn) {
        this.krn = krn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReceived_at() {
        return received_at;
    }

    public void setReceived_at(String received_at) {
        this.received_at = received_at;
    }

    public String getSent_at() {
        return sent_at;
    }

    public void setSent_at(String sent_at) {
        this.sent_at = sent_at;
    }

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMax_value() {
        return max_value;
    }

    public void setMax_value(long max_value) {
        this.max_value = max_value;
    }

    /**
     * Reason is a non-static inner class, so each instance needs an enclosing Acknowledgement, as
     * in ack.new Reason("type", 5). Serializing a Reason also writes that enclosing
     * Acknowledgement through its hidden reference.
     */
    public class Reason implements Serializable {
        
        private String type;
        
        private long threshold;
        
        public Reason(String type, long threshold) {
            this.type = type;
            this.threshold = threshold;
        }

        public long getThreshold() {
            return threshold;
        }
        public String getType() {
            return type;
        }
        public void setThreshold(long threshold) {
            this.threshold = threshold;
        }
        public void setType(String type) {
            this.type = type;
        }
        
        
    }

}
