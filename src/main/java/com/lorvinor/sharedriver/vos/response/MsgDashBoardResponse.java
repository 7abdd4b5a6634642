/*
 * Carries the dashboard's list of MsgModel messages along with latest_message_time, both exposed
 * through getters only and never set here.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class MsgDashBoardResponse {
    private ArrayList<MsgModel> message_details ;
    private long latest_message_time ;

    public long getLatest_message_time() {
        return latest_message_time;
    }

    public ArrayList<MsgModel> getMessage_details() {
        return message_details;
    }
}
