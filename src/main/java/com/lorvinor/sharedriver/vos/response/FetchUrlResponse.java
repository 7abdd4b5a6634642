/*
 * Holds one URLData per named service endpoint, each carrying base_url, port and type as strings,
 * so port is text rather than a number. Getters return the nested objects directly, and any entry
 * that was never assigned stays null.
 */
package com.lorvinor.sharedriver.vos.response;

public class FetchUrlResponse {
    private URLData ack_reader;
    private URLData demand_engine;
    private URLData driver_profile;
    private URLData longpoller;
    private URLData optimus;
    private URLData roster;
    private URLData roster_client;
    private URLData transporter;

    public URLData getAck_reader() {
        return ack_reader;
    }
    
    public URLData getDemand_engine() {
        return demand_engine;
    }
    
    public URLData getDriver_profile() {
        return driver_profile;
    }
    
    public URLData getLongpoller() {
        return longpoller;
    }
    
    public URLData getOptimus() {
        return optimus;
    }
    
    public URLData getRoster() {
        return roster;
    }
    
    public URLData getRoster_client() {
        return roster_client;
    }
    
    public URLData getTransporter() {
        return transporter;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing FetchUrlResponse
     * instance.
     */
    public class URLData {
        private String base_url;
        private String port;
        private String type;
        
        public String getBase_url() {
            return base_url;
        }
        
        public String getPort() {
            return port;
        }
        
        public String getType() {
            return type;
        }
    }
}
