/*
 * Represents one message read from JSON, where SerializedName maps the keys body and link onto
 * msg_body and msg_link. Identity rests on msg_id alone: equals accepts another MsgModel or a
 * plain String id and compares ignoring case, while hashCode hashes msg_id. The status helpers
 * compare the integer fields readStatus, reportStatus and ackSent against the constants declared
 * at the top. msg_id must be non-null for hashCode and on the other object in the MsgModel branch
 * of equals.
 */
package com.lorvinor.sharedriver.vos.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5996726863442763495L;

    // 0 = unread messages
    public static final int MSG_STATUS_UNREAD = 0;
    public static final int MSG_STATUS_READ = 3;

    /**
     * Acknowledgement and report codes overlap in value, with 1, 2 and 3 each used by several
     * names, so a code only has meaning next to the field it is compared with.
     */
    public static final int STATUS_READ_WITH_ACK = 1;
    public static final int STATUS_ACK_SENT = 1;
    public static final int STATUS_ACK_NOT_SENT = 2;
    public static final int STATUS_UNREPORTED = 2;
    public static final int STATUS_REPORTED = 1;
    public static final int STATUS_REPORTED_ACK = 3;

    /**
     * Codes for msg_type giving the content kind of a message.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_LINK = 4;
    public static final int TYPE_IMAGE = 5;
    
    // fake message type to show if there are multiple messages under same category  
    public static final int TYPE_MULTIPLE_MESSAGES = 999;

    
    public String msg_id ;
    
    @SerializedName("body")
    public String msg_body ;
    
    public long time_stamp ;
    
    
    public int message_state;
    // 0 = unread messages, anything else = read
    public int readStatus;
    public int reportStatus;

    public int msg_type ;
    @SerializedName("link")
    public String msg_link ;
    
    public String category_id ;
    public String category_name ;
    
    public int ackSent ;
    
    public MsgModel() {
       super();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // A String argument counts as equal when it matches msg_id ignoring case, e.g. "AB12"
        // equals a message whose msg_id is "ab12".
        if(o instanceof String) {
            return ((String)o).equalsIgnoreCase(msg_id);
        }else if(o instanceof MsgModel){
            // The other message's msg_id is dereferenced here, so it must not be null.
            return ((MsgModel)o).msg_id.equalsIgnoreCase(msg_id);
        }
        return false;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses only msg_id, the same field that equals compares.
        return msg_id.hashCode() ;
    }
    

    /**
     * Returns true when reportStatus is 1, the value of STATUS_REPORTED.
     */
    public boolean isReportedAckPending () {
        return reportStatus == 1;
    }

    /**
     * Returns true when readStatus is 3, the value shared by MSG_STATUS_READ and
     * STATUS_REPORTED_ACK.
     */
    public boolean isReadAckPending() {
        return readStatus == 3;
    }
    
    public boolean isAckSent() {
        return ackSent == STATUS_ACK_SENT ;
    }
    
    /**
     * Any readStatus other than 0 counts as read, so both 1 and 3 return true.
     */
    public boolean isRead() {
        return readStatus != MSG_STATUS_UNREAD;
    }

    @Override
    public String toString() {
        return "MsgModel [id=" + msg_id + ", body=" + msg_body + ", time_stamp=" + time_stamp + ", type=" + msg_type +
         ", link=" + msg_link + ", category_id=" + category_id + ", category_name=" + category_name + 
         ", ackSent=" + ackSent + ", reportStatus=" + reportStatus + ", readStatus=" + readStatus + "]";
    }
}
