/*
 * Plain holder for the message and warning text of a cancellation reason, with getters, setters
 * and a bracketed toString for logs.
 */
package com.lorvinor.oladriver.communication.request;

public class CancelReasonModel {

    private String message;
    private String warning;

    public String getMessage() {
        return message;
    }

    public String getWarning() {
        return warning;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    @Override
    public String toString() {
        return "CancelReasonModel [+ message=" + message + ", warning=" + warning + "]";
    }

}
