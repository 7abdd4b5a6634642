/*
 * The getter names differ from the field names: getDriver_rating returns avg_rating, and
 * getFeed_msg returns feed_string.
 */
package com.lorvinor.sharedriver.vos.response;

public class DriverRatingResponse {
    private float avg_rating;
    private String feed_string;

    public float getDriver_rating() {
        return avg_rating;
    }

    public String getFeed_msg() {
        return feed_string;
    }

    @Override
    public String toString() {
        return "DriverRatingResponse [avg_rating=" + avg_rating
                + ", feed_string=" + feed_string + "]";
    }

}
