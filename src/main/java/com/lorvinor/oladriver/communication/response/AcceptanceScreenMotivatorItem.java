package com.lorvinor.oladriver.communication.response;

import java.io.Serializable;

/**
 * One slot (m0 to m10) of the acceptance-screen motivator: a text, a smaller subtext and an
 * image URL, each may be absent.
 */
public class AcceptanceScreenMotivatorItem implements Serializable {
    private String text;
    private String subtext;
    private String imgUrl;

    public String getText() {
        return text;
    }

    public String getSubtext() {
        return subtext;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
