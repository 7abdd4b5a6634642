package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * Container for display data
 */
public class Display implements Serializable {
    /**
     * The only field. It is null when crn is not present.
     */
    public String crn;
}
