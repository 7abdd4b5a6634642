/*
 * Package-private holder for two JSON objects, clientLocated and onTheWay, each mapping a string
 * key to a list of strings.
 */
package com.lorvinor.oladriver.communication.response;

import java.util.HashMap;
import java.util.List;

/**
 * Mapper to map hashmap from json
 */
class Mapper{
    /**
     * Both maps stay null when their keys are missing, and the getters pass that null on.
     */
    HashMap<String, List<String>> clientLocated;
    HashMap<String, List<String>> onTheWay;

    public HashMap<String, List<String>> getClientLocated() {
        return clientLocated;
    }

    public HashMap<String, List<String>> getOnTheWay() {
        return onTheWay;
    }

    public void setClientLocated(HashMap<String, List<String>> clientLocated) {
        this.clientLocated = clientLocated;
    }

    public void setOnTheWay(HashMap<String, List<String>> onTheWay) {
        this.onTheWay = onTheWay;
    }
}
