/*
 * Mutable holder pairing an id with a toll time, both kept as raw strings with no parsing or
 * validation.
 */
package com.lorvinor.sharedriver.models;

public class ShareTollData {

    private String id;
    private String toll_time;

    public String getId() {
        return id;
    }

    public String getToll_time() {
        return toll_time;

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToll_time(String toll_time) {
        this.toll_time = toll_time;
    }
}
