/*
 * One rating that a driver gives a customer: the booking id, the rating value, attribution text
 * and the time of rating. These are exposed both as public fields and through getters and setters.
 */
package com.lorvinor.oladriver.communication.request;

public class DriverRateCustomer {

    public String booking_id;
    public int rating;
    public String attribution;
    /**
     * Stored as a plain long. Nothing here converts it, so its unit is whatever the caller stores.
     */
    public long rating_timestamp;

    public String getAttribution() {
        return attribution;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public int getRating() {
        return rating;
    }

    public long getRating_timestamp() {
        return rating_timestamp;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRating_timestamp(long rating_timestamp) {
        this.rating_timestamp = rating_timestamp;
    }
}
