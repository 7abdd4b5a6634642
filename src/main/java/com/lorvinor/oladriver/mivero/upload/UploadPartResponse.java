package com.lorvinor.oladriver.mivero.upload;

/**
 * Body of an upload-part answer: its result code and message.
 */
public class UploadPartResponse {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
