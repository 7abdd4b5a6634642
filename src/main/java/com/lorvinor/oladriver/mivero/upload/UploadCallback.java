/*
 * Listener for upload start, success and failure; extending Serializable lets implementations be
 * placed in a Bundle or Intent extra.
 */
package com.lorvinor.oladriver.mivero.upload;

import java.io.Serializable;

public interface UploadCallback extends Serializable {
    void onUploadStarted();
    void onUploadSucceeded();
    void onUploadFailed();
}
