/*
 * Holds configuration from the server: an update timestamp, roster settings in RosterConfig,
 * Optimus location settings with a url and a type, and a preferred language. No setters exist, so
 * nothing in this class changes the values after they are filled.
 */
package com.lorvinor.sharedriver.vos.response;

public class OSConfigResponse {

    private long updated_timestamp;
    private RosterConfig roster;
    private Optimus optimus;
    private String preferred_language;

    public Optimus getOptimus() {
        return optimus;
    }

    public String getPreferred_language() {
        return preferred_language;
    }

    public RosterConfig getRoster() {
        return roster;
    }

    public long getUpdated_timestamp() {
        return updated_timestamp;
    }

    /**
     * Optimus is a non-static inner class, so every instance is bound to an enclosing
     * OSConfigResponse.
     */
    public class Optimus {


        private int loc_freq_logged_out = -1;
        private int loc_freq_non_logged_out = -1;
        private String url;
        private String type;

        public int getLoc_freq_logged_out() {
            return loc_freq_logged_out;
        }

        public int getLoc_freq_non_logged_out() {
            return loc_freq_non_logged_out;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
