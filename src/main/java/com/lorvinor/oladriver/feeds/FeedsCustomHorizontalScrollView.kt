/*
 * Makes a horizontal scroll view act as a pager whose pages are as wide as the view, and reports
 * taps, flings and page changes to a FeedsEventListener. setupGestures must run before any touch
 * arrives, because the touch listener uses mGestureDetector. Each event goes first to the
 * detector. If the detector does not consume it, the listener treats an up near the down point as
 * a tap and otherwise snaps to the nearest page. mActiveFeature is the page index shared by the
 * snap and fling code.
 */
package com.lorvinor.oladriver.feeds

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import app.feeds.FeedsEventListener

class FeedsCustomHorizontalScrollView : HorizontalScrollView {

    lateinit var mGestureDetector: GestureDetector
    var mActiveFeature = 0

    companion object {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns true only when the points are no more than 100 pixels apart on both axes. A move of
     * 80 in x and 120 in y is not a tap.
     */
    private fun isWithinTapSlop(
        x1: Float,
        x2: Float,
        y1: Float,
        y2: Float
    ): Boolean {
        return ((kotlin.math.abs(x1 - x2) > 100f) || (kotlin.math.abs(y1 - y2) > 100f))
            .not()
    }

    @SuppressLint("ClickableViewAccessibility", "Range")
    fun setupGestures(uiHandler: FeedsEventListener) {
        val coordinateValues = floatArrayOf(0f, 0f)

        setOnTouchListener { v, event ->
            if (mGestureDetector.onTouchEvent(event)) {
                true
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    coordinateValues[0] = event.x
                    coordinateValues[1] = event.y
                    // Returning false lets the scroll view itself handle the start of a drag.
                    return@setOnTouchListener false
                } else if (event.action == MotionEvent.ACTION_UP &&
                    isWithinTapSlop(
                        coordinateValues[0], event.x,
                        coordinateValues[1], event.y
                    )
                ) {
                    uiHandler.onTouch(v, event)
                    return@setOnTouchListener true
                }

                if (event.action == MotionEvent.ACTION_UP ||
                    event.action == MotionEvent.ACTION_CANCEL
                ) {
                    // Snap to the page nearest to the current scroll position
                    val scrollX = scrollX
                    val featureWidth = v.measuredWidth
                    // Adding half a width rounds to the nearest page. With width 1000, scrollX
                    // 1400 gives (1400+500)/1000 = 1, and scrollX 1600 gives 2.
                    this.mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth)
                    val scrollTo = this.mActiveFeature * featureWidth
                    this.smoothScrollTo(scrollTo, 0)
                    return@setOnTouchListener true
                }
                return@setOnTouchListener false
            }
        }

        mGestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                try {
                    // A leftward move of more than 5 pixels with an x velocity above 300 advances
                    // the page. The mirrored case goes back.
                    if (e1.x - e2.x > 5 && kotlin.math.abs(velocityX) > 300) {
                        val featureWidth = measuredWidth
                        // Any index of 1 or more becomes 1, so flings only move between pages 0
                        // and 1.
                        mActiveFeature = if ((mActiveFeature < 1)) (mActiveFeature + 1) else 1
                        // The listener gets the pixel offset, index times width, and the view does
                        // not scroll here.
                        uiHandler.onScrolled(mActiveFeature * featureWidth)
                        uiHandler.onPositionChanged(mActiveFeature)
                        return true
                    } else if (e2.x - e1.x > 5 && kotlin.math.abs(velocityX) > 300) {
                        val featureWidth = measuredWidth
                        mActiveFeature = if ((mActiveFeature > 0)) mActiveFeature - 1 else 0
                        uiHandler.onDismissed(mActiveFeature * featureWidth)
                        uiHandler.onPositionChanged(mActiveFeature)
                        return true
                    }
                } catch (e: Exception) {
                    // An error is logged and the method returns false, so the event stays
                    // unconsumed.
                    Log.e("Fling", "There was an error processing the Fling event:" + e.message)
                }
                return false
            }
        })
    }
}
