package com.fenrofen.custom.view;

/**
 * Told when the driver swipes an {@link OlaCustomSwipeButton} to its end.
 */
public interface SwipeListener {
    void onSwipe();
}
