/*
 * Declares the callbacks a feed card reports: raw touch events, plus position changes, scrolls and
 * dismissals by index.
 */
package app.feeds

import android.view.MotionEvent
import android.view.View

interface FeedsEventListener {
    fun onTouch(cardView: View?, event: MotionEvent?)
    fun onPositionChanged(position: Int )
    fun onScrolled(position: Int)
    fun onDismissed(position: Int)
}
