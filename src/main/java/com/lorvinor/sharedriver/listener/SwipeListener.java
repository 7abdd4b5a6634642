package com.lorvinor.sharedriver.listener;

/** Told when the swipe button is swiped to its end. */
public interface SwipeListener {
    void onSwipeEvent();
}
