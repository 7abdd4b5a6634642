/*
 * Holds one button attached to an inbox message, filled by Gson from the keys icon_id, extra,
 * title and button_type and read back through getters; InboxMessageModel keeps a list of these
 * under buttons. The icon id stays a raw string until getIconId converts it.
 */
package com.lorvinor.oladriver.inbox.model;

import app.util.Logger2;

import com.google.gson.annotations.SerializedName;

public class InboxActionModel {

    @SerializedName("icon_id")
    private String iconId;

    /**
     * Parses the stored string on each call: "12" gives 12, while null, empty or non-numeric text
     * makes parseInt throw, which is logged and turned into a null return that callers must
     * handle.
     */
    public Integer getIconId() {
        try {
            return Integer.parseInt(iconId);
        } catch (NumberFormatException nfe) {
            Logger2.logDebug("dapp_inbox", "InboxActionModel Exception while parsing long");
            return null;
        }
    }

    @SerializedName("extra")
    private String extra;

    @SerializedName("title")
    private String title;

    @SerializedName("button_type")
    private String type;


    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "InboxActionModel{" +
                "iconId=" + iconId +
                ", extra='" + extra + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public InboxActionModel() {

    }

    public InboxActionModel(String iconId, String extra, String title, String type) {
        this.iconId = iconId;
        this.extra = extra;
        this.title = title;
        this.type = type;
    }
}
