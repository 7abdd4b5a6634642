package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * Whether the booking screen shows its web view, and which one.
 */
public class BookingScreenWebView implements Serializable {
    private String id;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
