/*
 * Holds a driver's name, picture URL, rating, city, language settings and last-update time, read
 * and written through getters and setters. Name and picture are also public fields, so they can be
 * changed directly.
 */
package com.lorvinor.oladriver.model;

public class DriverProfile {
    private String city;
    private String commLanguage;
    private String langCode;
    private long lastUpdatedTime;
    public String mName;
    public String mProfilePic;
    private String rating;

    public String getCity() {
        return this.city;
    }

    public String getCommLanguage() {
        return this.commLanguage;
    }

    public String getLangCode() {
        return this.langCode;
    }

    public long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    /**
     * Returns an empty string instead of null when no name is set, so callers can use it directly.
     * The other getters return null when their field is unset.
     */
    public String getName() {
        return this.mName == null ? "" : this.mName;
    }

    public String getPicUrl() {
        return this.mProfilePic;
    }

    public String getRating() {
        return this.rating;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommLanguage(String commLanguage) {
        this.commLanguage = commLanguage;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPicUrl(String picUrl) {
        this.mProfilePic = picUrl;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

}
