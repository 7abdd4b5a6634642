/*
 * Plain id and name pair for a filter entry, with two fixed id strings exposed as constants.
 */
package com.lorvinor.sharedriver.models;

public class FilterModel {

    public static final String UNREAD = "ola_unread";
    public static final String CLEAR = "CLEAR_ola";

    public String id;
    public String name;

    public FilterModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
