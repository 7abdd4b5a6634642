/*
 * Holder for the heading and body of a rating push, filled by Gson.
 */
package app.rating;

public class PushRating {

    private String heading,body;

    public String getBody() {
        return body;
    }

    public String getHeading() {
        return heading;
    }
}
