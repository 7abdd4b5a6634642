/*
 * Carries the transaction id, metadata text and file description that start an upload. The
 * superclass gets the context, and toString renders all three fields on one line.
 */
package com.lorvinor.oladriver.mivero.upload.initialise;

import android.content.Context;

import com.lorvinor.oladriver.communication.request.BaseRequestMessagePostLogin;
import com.lorvinor.oladriver.mivero.upload.FileInfo;

public class UploadInitiateRequest extends BaseRequestMessagePostLogin {

    private String transactionId;
    private String metadata;
    private FileInfo fileInfo;

    /**
     * Stores the arguments as given, with no null checks. The context goes only to the superclass
     * constructor.
     */
    public UploadInitiateRequest(Context mContext, String transactionId, String metadata, FileInfo fileInfo) {
        super(mContext);
        this.transactionId = transactionId;
        this.metadata = metadata;
        this.fileInfo = fileInfo;
    }

    @Override
    public String toString() {
        return "UploadInitiateRequest{"
                + "transactionId='" + transactionId + '\''
                + ", metadata='" + metadata + '\''
                + ", fileInfo=" + fileInfo
                + '}';
    }
}
