/*
 * A text view that shows how long it is until, or since, the time in `base`, measured on the
 * elapsedRealtime clock, and refreshes once per second. Its background, icon and text color switch
 * to the delay set once `base` is reached. `start()` creates a `java.util.Timer` whose background
 * thread posts `tickRunnable` to the view's handler, so `updateText()` runs on the UI thread.
 * `stop()` cancels that timer, and detaching from the window calls it.
 */
package com.lorvinor.partner.wom.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import common.ColorIds
import app.workorder.DrawableIds
import app.workorder.StringIds
import common.formatDuration
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

class TimerChronometer(ctx: Context, attrs: AttributeSet) : AppCompatTextView(ctx, attrs) {
    val TAG = "TimerChronometer"

    var base: Long = SystemClock.elapsedRealtime()
    var delayText: Int = StringIds.delayed
    var onTimeText: Int = StringIds.onTime

    /**
     * Drops days and wraps hours at 24; for example, 3725 seconds gives 1 hour, 2 minutes and 5
     * seconds, so "1:02:05", and 125 seconds gives "02:05".
     */
    private fun formatElapsed(seconds: Long): String {
        val secs = seconds % 60
        val mins = seconds / 60 % 60
        val hours = seconds / 3600 % 24
        return if (hours == 0L) {
            String.format("%02d:%02d", mins, secs)
        } else {
            String.format("%d:%02d:%02d", hours, mins, secs)
        }
    }

    private fun updateText() {
        // The absolute value gives a positive duration both before and after `base`, so the same
        // display serves a countdown and a count-up.
        var seconds = abs(SystemClock.elapsedRealtime() - this.base)
        val text = formatElapsed(seconds / 1000)
        // Delayed once the base time has been reached
        val delayed = this.base - SystemClock.elapsedRealtime() <= 0
        val ctx = this.context
        this.setBackgroundColor(ContextCompat.getColor(ctx, if (delayed) ColorIds.delayBackground else ColorIds.onTimeBackground))
        this.setCompoundDrawablesWithIntrinsicBounds(if (delayed) DrawableIds.delayIcon else DrawableIds.onTimeIcon, 0, 0, 0)
        this.setTextColor(ContextCompat.getColor(ctx, if (delayed) ColorIds.delayTextColor else ColorIds.onTimeTextColor))
        // The string resource must take the formatted duration as a format argument.
        this.text = if (delayed) {
            ctx.getString(this.delayText, formatDuration(text))
        } else {
            ctx.getString(this.onTimeText, formatDuration(text))
        }
    }

    private val tickRunnable = Runnable {
        run {
            updateText()
        }
    }


    private var timer: Timer? = null

    fun start() {
        // Stopping first keeps a repeated `start()` from leaving an earlier timer running.
        this.stop()
        timer = Timer()
        // Runs with no delay and then every 1000 ms; while the view has no handler because it
        // isn't attached, the post is skipped and that tick is lost.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                (handler?.post(tickRunnable))
            }
        }, 0, 1000)
    }

    override fun onDetachedFromWindow() {
        this.stop()
        super.onDetachedFromWindow()
    }

    fun stop() {
        timer?.cancel()
    }
}
