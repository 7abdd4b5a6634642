/*
 * Contract with one no-argument finish method for implementers to provide.
 */
package com.lorvinor.sharedriver.bookingoverlay;

public interface OverlayManagerInterface {
    void finish();
}
