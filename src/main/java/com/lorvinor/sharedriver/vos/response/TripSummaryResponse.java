/*
 * Holds the trip summary as name and value rows, with the failure message inherited from
 * ErrorResponse; Gson fills the private fields from the reply's keys.
 */
package com.lorvinor.sharedriver.vos.response;

import com.lorvinor.volley.network.response.ErrorResponse;

import java.util.ArrayList;

/** The trip summary: the driver's earnings as name and value rows. */
public class TripSummaryResponse extends ErrorResponse {

    /**
     * Stays null when the reply has no trip_details key, so callers must check it.
     */
    private ArrayList<TripDetails> trip_details;

    public ArrayList<TripDetails> getTrip_details() {
        return trip_details;
    }

    @Override
    public String toString() {
        // Rows print through their toString, e.g. trip_details=[Fare=120, Tips=10].
        return "TripSummaryResponse [trip_details=" + trip_details + "]";
    }

    public static class TripDetails {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return name + "=" + value;
        }
    }
}
