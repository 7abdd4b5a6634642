package com.lorvinor.sharedriver.network;

/** A call that got no usable reply: the HTTP status (408 when no answer came) and a message. */
public class ApiError {

    private final int errorCode;
    private final String errorMessage;

    public ApiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
