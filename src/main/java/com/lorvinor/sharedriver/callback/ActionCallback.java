package com.lorvinor.sharedriver.callback;

/** An action the driver confirmed (or a reply arrived), with its arguments. */
public interface ActionCallback {
    void action(String... args);
}
