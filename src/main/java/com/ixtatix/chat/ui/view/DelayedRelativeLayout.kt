/*
 * Wraps any click listener so that clicks arriving within one second of the last accepted click
 * are dropped.
 */
package com.ixtatix.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class DelayedRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var lastClickTime: Long = 0
    private val delayMillis: Long = 1000
    private var clickListener:OnClickListener? = null
    private val throttledClickListener = OnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        // The comparison is strict. With a click accepted at 5000 ms, clicks at 5800 and 6000 are
        // dropped and one at 6001 passes. Dropped clicks don't move the window, and the first
        // click passes because lastClickTime starts at 0.
        if (currentTime > lastClickTime + delayMillis) {
            lastClickTime = currentTime
            if(clickListener!=null)clickListener?.onClick(v)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        // The caller's listener is stored and the throttling wrapper is installed in its place.
        // This happens even for null, which still leaves the view clickable.
        super.setOnClickListener(throttledClickListener)
    }
}
