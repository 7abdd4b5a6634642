/*
 * Gson fills this tree: each Route holds Legs, each Leg holds Steps with start and end
 * Coordinates, and distance and duration arrive as TextValue pairs. Nothing is checked or derived
 * here; readers walk the lists themselves, and any list or object missing from the JSON stays
 * null.
 */
package com.lorvinor.oladriver.communication.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ui.BaseResponse;

/**
 * Routes from the finding platform's directions api (api 101) and the directions fallback: the
 * legs of each route with their distance and duration, and the route's encoded overview polyline.
 */
public class FindingPlatformApiResponse extends BaseResponse {
    /**
     * The api's status string as sent; routes may still be null or empty.
     */
    private String status;
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {
        private List<Leg> legs;
        /**
         * Mapped from the snake_case key; without the annotation Gson would look for a key named
         * overviewPolyline.
         */
        @SerializedName("overview_polyline")
        private Polyline overviewPolyline;

        public List<Leg> getLegs() {
            return legs;
        }

        public Polyline getOverviewPolyline() {
            return overviewPolyline;
        }
    }

    public static class Leg {
        private TextValue distance;
        private TextValue duration;
        private List<Step> steps;

        public TextValue getDistance() {
            return distance;
        }

        public TextValue getDuration() {
            return duration;
        }

        public List<Step> getSteps() {
            return steps;
        }
    }

    public static class Step {
        @SerializedName("start_location")
        private Coordinate startLocation;
        @SerializedName("end_location")
        private Coordinate endLocation;

        public Coordinate getStartLocation() {
            return startLocation;
        }

        public Coordinate getEndLocation() {
            return endLocation;
        }
    }

    /** A distance in metres or a duration in seconds, with its display text. */
    public static class TextValue {
        private String text;
        /**
         * Boxed, so a missing value stays null instead of 0, and unboxing it unchecked would
         * throw.
         */
        private Long value;

        public String getText() {
            return text;
        }

        public Long getValue() {
            return value;
        }
    }

    public static class Coordinate {
        /**
         * Primitive, so a missing coordinate reads as 0.0 rather than null.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class Polyline {
        /**
         * The overview polyline still encoded; nothing here decodes it.
         */
        private String points;

        public String getPoints() {
            return points;
        }
    }
}
