/*
 * Wraps a click listener and drops any click that arrives within one second of the last click it
 * forwarded.
 */
package app.callback2

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val wrappedListener: View.OnClickListener
) : View.OnClickListener {
    private val intervalMillis = 1000.toLong()
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // The comparison is strict and uses elapsedRealtime, so changes to the wall clock do not
        // affect it; e.g. after a click forwarded at 5000 ms, a click at 5800 or at 6000 is
        // dropped and one at 6001 is forwarded.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            wrappedListener.onClick(v)
        }
    }
}
