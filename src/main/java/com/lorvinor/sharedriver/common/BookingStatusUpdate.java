package com.lorvinor.sharedriver.common;

/** A booking of the share trip and the status it has reached. */
public class BookingStatusUpdate {

    private final String krn;
    private final String status;

    public BookingStatusUpdate(String krn, String status) {
        this.krn = krn;
        this.status = status;
    }

    public String getKrn() {
        return krn;
    }

    public String getStatus() {
        return status;
    }
}
