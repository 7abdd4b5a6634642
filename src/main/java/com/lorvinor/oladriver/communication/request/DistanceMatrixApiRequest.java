package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class DistanceMatrixApiRequest extends ApiRequest {

    /**
     * The latitude and longitude values from which to calculate directions.
     */
    public String origins;

    /**
     * The latitude and longitude values to which you wish to calculate directions.
     */
    public String destinations;

    /**
     * The unit system to use when displaying text.
     */
    public String unit;

    /**
     * Mode of transport.
     */
    public String mode;

    /**
     * Sent as the text "false", not as a boolean, like the other query values here.
     */
    public String sensor;

    /**
     * API key.
     */
    public String key;

    public DistanceMatrixApiRequest() {
        // Defaults only; callers still have to fill in origins, destinations and key.
        unit = "metrics";
        mode = "driving";
        sensor = "false";
    }
}
