package com.lorvinor.sharedriver.listeners;

/** Told when the driver taps the navigate view. */
public interface NavigateListener {
    void onNavigate();
}
