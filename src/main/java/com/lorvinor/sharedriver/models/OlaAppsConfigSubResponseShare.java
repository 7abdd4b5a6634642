package com.lorvinor.sharedriver.models;

/** One web page of the apps config that the share-driver app opens by id (help, partner care). */
public class OlaAppsConfigSubResponseShare {
    private String id;
    private String webUrl;

    public OlaAppsConfigSubResponseShare(String id, String webUrl) {
        this.id = id;
        this.webUrl = webUrl;
    }

    public String getId() {
        return id;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
