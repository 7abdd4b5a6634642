package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * Special instructions for a pickup or a drop: a heading and its text.
 */
public class Instructions implements Serializable {
    private String heading;
    private String description;

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }
}
