/*
 * Wraps a list of per-driver entries, each holding one driver phone number.
 */
package com.lorvinor.sharedriver.vos.request;

import java.util.ArrayList;

public class LoginHoursRequest {
    
    private ArrayList<LoginHoursRequestData> inventories;
    
    

    /**
     * Leaves inventories null until setInventories is called.
     */
    public LoginHoursRequest() {
        super();
    }

    public ArrayList<LoginHoursRequestData> getInventories() {
        return inventories;
    }

    public void setInventories(ArrayList<LoginHoursRequestData> inventories) {
        this.inventories = inventories;
    }
    
    

    public LoginHoursRequest(ArrayList<LoginHoursRequestData> inventories) {
        super();
        this.inventories = inventories;
    }



    /**
     * Non-static inner class, so each entry is created through a request, as in request.new
     * LoginHoursRequestData(phone), and keeps a reference to that request.
     */
    public class LoginHoursRequestData {
        
        private String driver_phone;

        public LoginHoursRequestData(String driver_phone) {
            this.driver_phone = driver_phone;
        }

        public String getDriver_phone() {
            return driver_phone;
        }
        

    }
}
