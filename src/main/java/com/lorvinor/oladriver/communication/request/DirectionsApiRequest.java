/*
 * Directions query parameters. The caller sets origin, destination, key and waypoints, while the
 * constructor turns off alternatives and fixes channel to "dapp-navigation".
 */
package com.lorvinor.oladriver.communication.request;

import ui.ApiRequest;

public class DirectionsApiRequest extends ApiRequest {

    public String origin;
    public String destination;
    public String key;
    public Boolean alternatives;
    public String channel;
    public String waypoints;

    public DirectionsApiRequest() {
        alternatives = Boolean.FALSE;
        channel = "dapp-navigation";
    }
}
