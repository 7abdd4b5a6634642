/*
 * Builds the request that sends one numbered part file of an upload transaction. configure must be
 * called before buildRequest, since buildRequest reads the stored file, sequence number and
 * transaction id. buildRequest reads the whole file into the payload and adds app, sequence and
 * transaction headers, or returns null when the file is missing.
 */
package com.lorvinor.oladriver.mivero.upload;

import app.util.Logger2;

import android.annotation.SuppressLint;

import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaHeaders;
import com.ixtatix.sdk.deviceplatform.network.rest.models.OlaRequest;

import java.io.File;

/**
 * Builds the request for the selfie file part upload
 */
public class UploadPartRequestBuilder {

    private static final String TAG = Logger2.buildTag("Qms_UploadPart");

    @SuppressLint("UseSparseArrays")
    private File partFile;
    private String transactionId;
    private int partSequence;

    public OlaRequest buildRequest() {
        Logger2.logInfo(TAG, "Getting the request for file: " + partFile);
        // A missing part file yields null rather than a request, and uploadPart treats null as
        // failure by notifying listeners and dropping its retry subscription.
        if (!partFile.exists()) {
            Logger2.logVerbose(TAG, "File doesn't exist");
            return null;
        } else {
            Logger2.logInfo(TAG, "File exists: " + partFile.getAbsolutePath());
        }
        Logger2.logInfo(TAG, "File size: " + partFile.length());
        OlaHeaders headers = new OlaHeaders();
        headers.addHeader("X-APP-ID", "YOUR_APP_ID");
        // The sequence is sent as decimal text, so part 3 becomes "3".
        headers.addHeader("X-PART-SEQUENCE", Integer.toString(partSequence));
        headers.addHeader("X-TXN-ID", transactionId);

        // read the part file bytes
        byte[] payload = UploadHelper.readFileBytes(partFile);

        // The "UPLOAD_PART" tag is what SelfieUploadManager.cancelUploads cancels by, so every
        // part request in flight can be dropped together.
        return new OlaRequest.Builder()
                .headers(headers)
                .tag("UPLOAD_PART")
                .endpoint("/deviceplatform/api/v2/uploadPart")
                .methodType(5)
                .payload(payload).build();
    }

    /**
     * Only stores the values and checks nothing; a bad path shows up later as a null from
     * buildRequest.
     */
    void configure(String transactionId, int partSequence, String partFilePath) {
        this.transactionId = transactionId;
        this.partSequence = partSequence;
        partFile = new File(partFilePath);
    }
}
