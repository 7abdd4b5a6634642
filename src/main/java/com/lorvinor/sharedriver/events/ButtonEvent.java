/*
 * Event with a package-visible buttonId that keeps its default of 0 under the no-argument
 * constructor.
 */
package com.lorvinor.sharedriver.events;

public class ButtonEvent extends ShareDriverEvent {
    int buttonId;

    public ButtonEvent() {
    }
}
