/*
 * Records the state of a Google Play connection as a connected flag plus a status code, error code
 * and status text, all held as strings. It is a plain bean, filled either field by field through
 * setters or, with the three-argument constructor, with the flag, status code and status at once.
 */
package com.lorvinor.sharedriver.vos.request;

public class GooglePlayLocationInfo {

    private boolean google_play_connected;
    private String google_play_status_code;
    private String google_play_error_code;
    private String google_play_status;

    public GooglePlayLocationInfo() {
    }

    public String getGoogle_play_error_code() {
        return google_play_error_code;
    }

    public String getGoogle_play_status() {
        return google_play_status;
    }

    public String getGoogle_play_status_code() {
        return google_play_status_code;
    }

    public boolean isGoogle_play_connected() {
        return google_play_connected;
    }

    public void setGoogle_play_connected(boolean google_play_connected) {
        this.google_play_connected = google_play_connected;
    }

    public void setGoogle_play_error_code(String google_play_error_code) {
        this.google_play_error_code = google_play_error_code;
    }

    public void setGoogle_play_status(String google_play_status) {
        this.google_play_status = google_play_status;
    }

    public void setGoogle_play_status_code(String google_play_status_code) {
        this.google_play_status_code = google_play_status_code;
    }

    /**
     * Prints all four fields in order. An unset error code shows as google_play_error_code=null.
     */
    @Override
    public String toString() {
        return "GooglePlayLocationInfo [google_play_connected="
                + google_play_connected + ", google_play_status_code="
                + google_play_status_code + ", google_play_error_code="
                + google_play_error_code + ", google_play_status="
                + google_play_status + "]";
    }

    /**
     * This constructor leaves google_play_error_code null, so call setGoogle_play_error_code once
     * an error code is known.
     */
    public GooglePlayLocationInfo(boolean google_play_connected,
                                  String google_play_status_code, String google_play_status) {
        super();
        this.google_play_connected = google_play_connected;
        this.google_play_status_code = google_play_status_code;
        this.google_play_status = google_play_status;
    }

}
