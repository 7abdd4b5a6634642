/*
 * Represents one inbox message as Gson reads it, with every timestamp and the icon id kept as
 * strings. The static isValid check decides whether a parsed message is usable. The numeric
 * getters convert the stored strings on demand and return null instead of throwing when a value
 * will not parse. Buttons arrive as a list of InboxActionModel. InboxFragment gets instances from
 * InboxRepository.fromCursor and reads the request id, campaign id and request type to report
 * opens.
 */
package com.lorvinor.oladriver.inbox.model;

import app.util.Logger2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InboxMessageModel {

    @SerializedName("message_icon_id")
    private String messageIconId;

    @SerializedName("message_icon_url")
    private String messageIconUrl;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("deleted_at")
    private String deletedAt;

    @SerializedName("read_at")
    private String readAt;

    @SerializedName("synced_at")
    private String syncedAt;

    @SerializedName("valid_from")
    private String validFrom;

    @SerializedName("valid_to")
    private String validTo;

    @SerializedName("campaign_id")
    private String campaignId;

    @SerializedName("inbox_type")
    private String inboxType;

    @SerializedName("message")
    private String messageContent;

    @SerializedName("message_type")
    private String messageType;

    @SerializedName("notification_category")
    private String notificationCategory;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("request_type")
    private String requestType;

    @SerializedName("title")
    private String messageTitle;

    /**
     * Deserialized from the buttons array and stays null when that key is absent;
     * getActionModelList returns this same field.
     */
    @SerializedName("buttons")
    private List<InboxActionModel> actionModelList;

    /**
     * Requires a non-null model, non-null created_at, valid_from and valid_to, and a request id
     * that is neither null nor empty. The three timestamps are only null-checked, so a model whose
     * valid_from is "x" passes here, yet getValidFrom returns null. Every call logs its result.
     */
    public static boolean isValid(InboxMessageModel inboxMessageModel) {
        boolean isValid = inboxMessageModel != null &&
                inboxMessageModel.createdAt != null &&
                inboxMessageModel.validFrom != null &&
                inboxMessageModel.validTo != null &&
                !TextUtils.isEmpty(inboxMessageModel.requestId);
        Logger2.logInfo("dapp_inbox", "InboxMessageModel is valid check, result " + isValid);
        return isValid;
    }

    /**
     * Converts created_at on each call: "1500" gives 1500L, while null or text that is not a whole
     * number makes parseLong throw, which is logged with its stack trace and turned into null. The
     * Long getters below follow the same pattern for their own fields.
     */
    public Long getCreatedAt() {
        try {
            return Long.parseLong(createdAt);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing long e: " + nfe.getMessage());
            return null;
        }
    }

    /**
     * Same conversion for deleted_at, but it logs only the exception message; an absent deleted_at
     * comes back as null, not zero.
     */
    public Long getDeletedAt() {
        try {
            return Long.parseLong(deletedAt);
        } catch (NumberFormatException nfe) {
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing deletedAt e: " + nfe.getMessage());
            return null;
        }
    }

    /**
     * Parses message_icon_id as an int, so a value above 2147483647 or one with a decimal point
     * yields null rather than a truncated number.
     */
    public Integer getMessageIconId() {
        try {
            return Integer.parseInt(messageIconId);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing int, e: " + nfe.getMessage());
            return null;
        }
    }

    public Long getReadAt() {
        try {
            return Long.parseLong(readAt);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing readAt e: " + nfe.getMessage());
            return null;
        }
    }

    public Long getSyncedAt() {
        try {
            return Long.parseLong(syncedAt);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing syncedAt e: " + nfe.getMessage());
            return null;
        }
    }

    /**
     * Null here means valid_from was either missing or unparseable; isValid rules out only the
     * missing case.
     */
    public Long getValidFrom() {
        try {
            return Long.parseLong(validFrom);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing validFrom, e: " + nfe.getMessage());
            return null;
        }
    }

    /**
     * Parses valid_to; unlike the other getters, its log line leaves out the exception message.
     */
    public Long getValidTo() {
        try {
            return Long.parseLong(validTo);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Logger2.logDebug("dapp_inbox", "InboxModel Exception while parsing validTo");
            return null;
        }
    }

    public InboxMessageModel() {

    }

    /**
     * Parameter order differs from field order: title fills messageTitle, and messageIconUrl comes
     * last, after the button list, so positional callers must follow this signature exactly.
     */
    public InboxMessageModel(String createdAt, String deletedAt, String readAt, String syncedAt,
                             String validFrom, String validTo, String campaignId, String inboxType,
                             String messageContent, String messageIconId, String title, String messageType,
                             String notificationCategory, String requestId, String requestType,
                             List<InboxActionModel> actionModelList, String messageIconUrl) {
        this.createdAt = createdAt;
        this.deletedAt = deletedAt;
        this.readAt = readAt;
        this.syncedAt = syncedAt;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.campaignId = campaignId;
        this.inboxType = inboxType;
        this.messageContent = messageContent;
        this.messageIconId = messageIconId;
        this.messageIconUrl = messageIconUrl;
        this.messageTitle = title;
        this.messageType = messageType;
        this.notificationCategory = notificationCategory;
        this.requestId = requestId;
        this.requestType = requestType;
        this.actionModelList = actionModelList;
    }

    public List<InboxActionModel> getActionModelList() {
        return actionModelList;
    }

    public String getCampaignId() {
        return campaignId;
    }


    public String getInboxType() {
        return inboxType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageIconUrl() {
        return messageIconUrl;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNotificationCategory() {
        return notificationCategory;
    }


    public String getRequestId() {
        return requestId;
    }
    public String getRequestType() {
        return requestType;
    }



    /**
     * Prints the raw string fields, including the message body and title, and prints each button
     * through InboxActionModel.toString.
     */
    @Override
    public String toString() {
        return "InboxMessageModel{" +
                "messageIconId=" + messageIconId +
                ", createdAt=" + createdAt +
                ", deletedAt=" + deletedAt +
                ", readAt=" + readAt +
                ", syncedAt=" + syncedAt +
                ", validFrom=" + validFrom +
                ", validTo=" + validTo +
                ", campaignId='" + campaignId + '\'' +
                ", inboxType='" + inboxType + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageType='" + messageType + '\'' +
                ", notificationCategory='" + notificationCategory + '\'' +
                ", requestId='" + requestId + '\'' +
                ", requestType='" + requestType + '\'' +
                ", messageTitle='" + messageTitle + '\'' +
                ", actionModelList=" + actionModelList +
                '}';
    }
}
