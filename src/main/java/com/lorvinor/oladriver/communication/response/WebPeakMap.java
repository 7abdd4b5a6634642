/*
 * Holds a boxed eligibility flag, which can be null, and a web URL; toString prints both.
 */
package com.lorvinor.oladriver.communication.response;

public class WebPeakMap {
    public Boolean eligibility;
    public String webUrl;

    @Override
    public String toString() {
        return "WebPeakMap [eligibility=" + eligibility + ", webUrl=" + webUrl +"]";
    }
}
