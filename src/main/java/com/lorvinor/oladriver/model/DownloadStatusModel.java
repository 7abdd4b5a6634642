/*
 * Pairs a download URL with an integer status code, both passed to the constructor.
 */
package com.lorvinor.oladriver.model;

public class DownloadStatusModel {
    public int status;
    public String url;

    public DownloadStatusModel(int status, String url) {
        this.status = status;
        this.url = url;
    }
}
