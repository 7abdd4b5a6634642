/*
 * Plain holder for one notification, read and written only through its getters and setters;
 * nothing is validated, and the lists are kept as the very instances passed in, so changing a list
 * afterwards changes the stored notification.
 */
package com.lorvinor.oladriver.model;

import java.util.List;

/**
 * A server notification from a push: the states it may show in, whether it belongs to a booking,
 * its text and buttons. Stored as JSON in the preferences until a button clears it.
 */
public class Notification {
    /**
     * Until their setters run, inBooking and cache are false, timestamp is 0, and bookingId,
     * states, type, data, title and buttons are null; code reading this object must allow for
     * those defaults.
     */
    private boolean inBooking;
    private String bookingId;
    private List<String> states;
    private boolean cache;
    private String type;
    private String data;
    private String title;
    private List<String> buttons;
    private long timestamp;

    public boolean isInBooking() {
        return inBooking;
    }

    public void setInBooking(boolean inBooking) {
        this.inBooking = inBooking;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public List<String> getStates() {
        return states;
    }

    public void setStates(List<String> states) {
        this.states = states;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
