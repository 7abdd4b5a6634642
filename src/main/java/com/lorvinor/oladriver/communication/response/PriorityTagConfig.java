/*
 * Pairs the destination and source priority-tag settings, each exposed only through a getter.
 */
package com.lorvinor.oladriver.communication.response;

public class PriorityTagConfig {
    private Destination destination;
    private Source source;

    public Destination getDestination() {
        return destination;
    }

    public Source getSource() {
        return source;
    }
}
