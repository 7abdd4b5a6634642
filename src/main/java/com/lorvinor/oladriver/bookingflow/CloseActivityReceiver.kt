/*
 * Closes the given activity when a broadcast with the CLOSE_PIP_ACTIVITY action arrives, but only
 * while that activity is in picture-in-picture mode. The companion holds one shared filter for
 * that action, which callers use to register the receiver.
 */
package com.lorvinor.oladriver.bookingflow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class CloseActivityReceiver(private val activity: Activity) : BroadcastReceiver() {
    @SuppressLint("NewApi")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            val action = intent.action
            if ("CLOSE_PIP_ACTIVITY" == action) {
                if (activity.isInPictureInPictureMode) {
                    // finishAndRemoveTask also removes the activity's task from recents.
                    activity.finishAndRemoveTask()
                }
            }
        }
    }

    companion object {
        private val intentFilter = IntentFilter("CLOSE_PIP_ACTIVITY")

        @JvmStatic
        fun getIntentFilter(): IntentFilter {
            return intentFilter
        }
    }
}
