package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The feedback options a driver can give a customer: every option by its key, and for each
 * rating type the keys of the options it offers.
 */
public class CustomerRatings implements Serializable {
    private Map<String, Feedback> feedbacks;
    private Map<String, ArrayList<String>> mapping;

    public Map<String, Feedback> getFeedbacks() {
        return feedbacks;
    }

    public Map<String, ArrayList<String>> getMapping() {
        return mapping;
    }

    public static class Feedback implements Serializable {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
