/*
 * Collects message ids into three lists (read receipts, acks and reported) for one status request,
 * tagged with the device imei read when the object is created.
 */
package com.lorvinor.sharedriver.vos.request;

import android.content.Context;

import com.lorvinor.sharedriver.util.AppUtils;

import java.util.ArrayList;

public class MsgBoardStatusRequest {

    public class MsgId {
        public String msg_id;

        public MsgId(String msgId) {
            msg_id = msgId;
        }

        @Override
        public String toString() {
            return "MsgId [msgId=" + msg_id + "]";
        }

    }

    public String imei = AppUtils.getImei();

    public ArrayList<MsgId> read_receipts = new ArrayList<>();
    
    public ArrayList<MsgId> ack = new ArrayList<>();
    
    public ArrayList<MsgId> reported = new ArrayList<>();
    
    /**
     * imei and the three empty lists are set by the field initialisers before this body runs.
     */
    public MsgBoardStatusRequest(Context context) {
    }


    /**
     * Each add method wraps the id in a MsgId and appends it. The lists keep duplicates and nulls,
     * so adding the same id twice lists it twice.
     */
    public void addAck(String msgId) {
        ack.add(new MsgId(msgId));
    }

    public void addRead(String msgId) {
        read_receipts.add(new MsgId(msgId));
    }
    
    public void addReported(String msgId) {
        reported.add(new MsgId(msgId));
    }

    @Override
    public String toString() {
        return "MsgBoardStatusRequest [imei=" + imei + ", read_receipts="
                + read_receipts + ", ack=" + ack + ", reported=" + reported + "]";
    }

}
