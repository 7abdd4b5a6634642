package com.lorvinor.oladriver.model;

/**
 * One stored media row: its id, the url it downloads from, the local file it goes to and the
 * download manager's enqueue id (0 while none is queued).
 */
public class MediaDataModel {
    private final String id;
    private final String url;
    private final String localPath;
    private final long enqueueId;

    public MediaDataModel(String id, String url, String localPath, String enqueueId) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        long parsed = 0L;
        if (enqueueId != null) {
            try {
                parsed = Long.parseLong(enqueueId.trim());
            } catch (NumberFormatException e) {
                parsed = 0L;
            }
        }
        this.enqueueId = parsed;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getEnqueueId() {
        return enqueueId;
    }
}
