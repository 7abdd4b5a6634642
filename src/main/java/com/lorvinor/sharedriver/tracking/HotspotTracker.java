package com.lorvinor.sharedriver.tracking;

import com.lorvinor.sharedriver.common.CountDownHelper;

/** The hotspot countdown running beside the timeline; stopped when the timeline leaves the screen. */
public class HotspotTracker {

    private CountDownHelper countdown;

    public void stop() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }
}
