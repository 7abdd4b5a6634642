/*
 * Two maps, launch and noTemplate, each from a String key to a list of strings;
 * SuggestionsTemplateResponse holds one for customers and one for drivers.
 */
package com.lorvinor.oladriver.communication.response;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMapping {
    /**
     * Either map is null until set. The getters hand back the stored map itself, so changes a
     * caller makes to it show up here.
     */
    HashMap<String, ArrayList<String>> launch;
    HashMap<String, ArrayList<String>> noTemplate;

    public HashMap<String, ArrayList<String>> getLaunch() {
        return launch;
    }

    public HashMap<String, ArrayList<String>> getNoTemplate() {
        return noTemplate;
    }

    public void setLaunch(HashMap<String, ArrayList<String>> launch) {
        this.launch = launch;
    }

    public void setNoTemplate(HashMap<String, ArrayList<String>> noTemplate) {
        this.noTemplate = noTemplate;
    }
}
