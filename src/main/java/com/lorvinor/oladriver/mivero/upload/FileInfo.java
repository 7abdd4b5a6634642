package com.lorvinor.oladriver.mivero.upload;

/**
 * The remote file name and local size of a photo or video to upload, sent with the initiate
 * request.
 */
public class FileInfo {

    private String fileName;
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        return "FileInfo{fileName='" + fileName + "', fileSize=" + fileSize + '}';
    }
}
