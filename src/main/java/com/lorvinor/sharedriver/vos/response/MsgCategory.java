/*
 * Holds one message category as a public id string and a public display name string.
 */
package com.lorvinor.sharedriver.vos.response;

public class MsgCategory {
    public String id;
    public String name;
}
