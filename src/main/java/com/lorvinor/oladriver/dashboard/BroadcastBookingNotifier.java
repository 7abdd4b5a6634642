package com.lorvinor.oladriver.dashboard;

import app.util.CommonUtility;

import com.lorvinor.oladriver.activity.BaseActivity;

import audio.tone.MediaTone;
import audio.tone.ToneManager;

public class BroadcastBookingNotifier {
    /**
     * Starts a looping tone tagged BROADCAST_BOOKING_TONE; the activity's timer stops it after waitTime.
     * The tone keeps playing until stopped elsewhere.
     */
    public static void notifyBroadcastBooking(long waitTime, BaseActivity activity) {
        ToneManager toneManager = ToneManager.getInstance();
        toneManager.addTone(new MediaTone.Builder()
                .setResourceId(CommonUtility.getPulseRawResId())
                .setLooping(true)
                .setAdjustVolume(true)
                .setRequestFocus(true)
                .setTag("BROADCAST_BOOKING_TONE")
                .setVolume(CommonUtility.getDefaultSearchRadius()));

        activity.startTimer(waitTime);
    }
}
