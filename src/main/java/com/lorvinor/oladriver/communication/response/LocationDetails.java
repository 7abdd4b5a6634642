/*
 * Holds three drop-point coordinate pairs, the given drop, a predicted drop and the drop actually
 * used, with getters, setters and a toString for logging.
 */
package com.lorvinor.oladriver.communication.response;

public class LocationDetails {
    /**
     * Coordinates are kept as Strings, not numbers, so callers must parse them and handle null or
     * malformed text themselves.
     */
    private String dropLatitude;
    private String dropLongitude;

    /**
     * The predicted pair sits alongside the given one; nothing in this class picks between them or
     * fills the used pair, which is set through its setters.
     */
    private String predictedDropLatitude;
    private String predictedDropLongitude;

    private String usedDropLatitude;
    private String usedDropLongitude;

    public String getDropLatitude() {
        return dropLatitude;
    }

    public String getDropLongitude() {
        return dropLongitude;
    }

    public String getPredictedDropLatitude() {
        return predictedDropLatitude;
    }

    public String getPredictedDropLongitude() {
        return predictedDropLongitude;
    }

    public String getUsedDropLatitude() {
        return usedDropLatitude;
    }

    public String getUsedDropLongitude() {
        return usedDropLongitude;
    }

    /**
     * Setters do no validation, so a latitude can be stored without its longitude, leaving the
     * pair half filled.
     */
    public void setDropLatitude(String dropLatitude) {
        this.dropLatitude = dropLatitude;
    }

    public void setDropLongitude(String dropLongitude) {
        this.dropLongitude = dropLongitude;
    }

    public void setPredictedDropLatitude(String predictedDropLatitude) {
        this.predictedDropLatitude = predictedDropLatitude;
    }

    public void setPredictedDropLongitude(String predictedDropLongitude) {
        this.predictedDropLongitude = predictedDropLongitude;
    }

    public void setUsedDropLatitude(String usedDropLatitude) {
        this.usedDropLatitude = usedDropLatitude;
    }

    public void setUsedDropLongitude(String usedDropLongitude) {
        this.usedDropLongitude = usedDropLongitude;
    }

    /**
     * Concatenates all six values in field order; null fields print as the text null.
     */
    @Override
    public String toString() {
        return  "LocationDetails [ dropLatitude" +
                dropLatitude +
                ", dropLongitude=" +
                dropLongitude +
                ", predictedDropLatitude=" +
                predictedDropLatitude +
                ", predictedDropLongitude=" +
                predictedDropLongitude +
                ", usedDropLatitude=" +
                usedDropLatitude +
                ", usedDropLongitude=" +
                usedDropLongitude +
                "]";
    }

}
