/*
 * Carries a list of message categories plus a long timestamp; getLatest_category_time returns the
 * latest_update_time field despite its different name.
 */
package com.lorvinor.sharedriver.vos.response;

import java.util.ArrayList;

public class MsgCategoryResponse {
    private ArrayList<MsgCategory> category ;
    private long latest_update_time ;
    
    public ArrayList<MsgCategory> getCategory() {
        return category;
    }
    public long getLatest_category_time() {
        return latest_update_time ;
    }
}
