/*
 * Carries an app-rating outcome as an ApiRequest: an action name, optionally with the chosen
 * reason ids and a free-text message.
 */
package com.lorvinor.oladriver.apprating.action;

import java.util.List;

import ui.ApiRequest;

public class AppFeedbackRequest extends ApiRequest {
    private String action;
    private List<String> feedback;
    private String feedbackMsg;

    public AppFeedbackRequest(String action, List<String> feedback, String feedbackMsg) {
        this.action = action;
        this.feedback = feedback;
        this.feedbackMsg = feedbackMsg;
    }

    /**
     * Used for outcomes without reasons, so feedback and feedbackMsg stay null.
     */
    public AppFeedbackRequest(String action) {
        this.action = action;
    }

    public enum Action {
        RATED_ON_PLAYSTORE,
        RATING_SKIPED,
        FEEDBACK_PROVIDED,
        FEEDBACK_SKIPED
    }
}
