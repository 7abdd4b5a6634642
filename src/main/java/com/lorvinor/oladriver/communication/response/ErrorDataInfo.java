/*
 * Serializable holder for an error's title, message and list of call-to-action entries, exposed
 * only through getters.
 */
package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrorDataInfo implements Serializable {

    private ArrayList<CtaDataInfo> cta;
    private String message;
    private String title;

    public ArrayList<CtaDataInfo> getCta() {
        return cta;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing ErrorDataInfo,
     * which is serialized along with it.
     */
    public class CtaDataInfo implements Serializable {

        private String actionId;
        private String actionText;
        private String actionExtra;

        public String getActionExtra() {
            return actionExtra;
        }

        public String getActionId() {
            return actionId;
        }

        public String getActionText() {
            return actionText;
        }
    }

}
