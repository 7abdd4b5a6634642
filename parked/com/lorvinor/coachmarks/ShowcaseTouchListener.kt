/*
 * Turns touch gestures on the showcase screen into page changes. ACTION_DOWN stores the position
 * and time in the shared Ref holders, and ACTION_UP compares against them. Only horizontal swipes
 * call back into ShowcaseActivity; taps and long presses are only logged.
 */
package com.lorvinor.coachmarks

import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ShowcaseTouchListener internal constructor(
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val startTime: Ref.LongRef,
    private val activity: ShowcaseActivity,
) : View.OnTouchListener {

    override fun onTouch(
        v: View?,
        event: MotionEvent?,
    ): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                startX.element = event.x
                startY.element = event.y
                startTime.element = System.currentTimeMillis()
                return true
            }

            MotionEvent.ACTION_UP -> {
                val endX = event.x
                val endY = event.y
                val endTime = System.currentTimeMillis()

                // Branch order matters. A move within 1 px on both axes and under 1000 ms is a
                // tap. A press of 1000 ms or more is long however far it moved. After those,
                // direction decides: down at x=300 and up at x=120 goes to the previous page. A
                // vertical-only move under a second matches no branch but is still consumed.
                when {
                    abs(startX.element - endX) <= 1f &&
                            abs(startY.element - endY) <= 1f &&
                            (endTime - startTime.element < 1000) -> {
                        Log.d("Showcase", "click")
                    }

                    (endTime - startTime.element >= 1000) -> {
                        Log.d("Showcase", "long click")
                    }

                    startX.element > endX -> {
                        activity.goToPrevPage(activity.currentPosition)
                    }

                    startX.element < endX -> {
                        activity.goToNextPage()
                    }
                }
                return true
            }
        }
        return false
    }
}
