/*
 * Describes a recently used app by id, state, package and app names, icon URL, and its launch
 * intent and extras as strings.
 */
package com.lorvinor.oladriver.model;

public class RecentActivityModel {
    public int id;
    public String state;
    public String packageName;
    public String appName;
    public String iconUrl;
    public String launchIntent;
    public String extras;
}
