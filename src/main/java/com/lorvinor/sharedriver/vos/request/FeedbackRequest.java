/*
 * Feedback body holding a booking id, driver mobile, rating, comment and user id. All five are set
 * only by the constructor and exposed through getters, and the class offers no way to change them
 * afterwards. Rating is a string, so its range is not checked here.
 */
package com.lorvinor.sharedriver.vos.request;

public class FeedbackRequest {

    private String booking_id;

    private String driver_mobile;

    private String rating;

    private String comment;

    private String user_id;

    public FeedbackRequest(String booking_id, String driver_mobile,
                           String rating, String comment, String user_id) {
        super();
        this.booking_id = booking_id;
        this.driver_mobile = driver_mobile;
        this.rating = rating;
        this.comment = comment;
        this.user_id = user_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getComment() {
        return comment;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getRating() {
        return rating;
    }

    public String getUser_id() {
        return user_id;
    }

}
