package com.lorvinor.oladriver.mivero.upload.initialise;

import java.util.List;

import ui.BaseResponse;

/**
 * Answer to an upload initiate request: the upload transaction id, the part size to split into,
 * the parts the server already holds out of the total, and a result code.
 */
public class UploadInitiateResponse extends BaseResponse {

    private String code;
    private String transactionId;
    private long chunkSize;
    private int totalParts;
    private List<String> partsUploaded;

    public String getCode() {
        return code;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public long getChunkSize() {
        return chunkSize;
    }

    public int getTotalParts() {
        return totalParts;
    }

    public List<String> getPartsUploaded() {
        return partsUploaded;
    }
}
