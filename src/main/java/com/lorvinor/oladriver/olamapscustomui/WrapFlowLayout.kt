/*
 * Lays children out left to right in rows, moving a child to a new row when it would pass the
 * available width. onMeasure and onLayout apply the same packing rule, so the measured height
 * matches where the children are placed.
 */
package com.lorvinor.oladriver.olamapscustomui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import kotlin.math.max

class WrapFlowLayout(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var left = 0
        var top = 0
        var lineHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)

            // Check if the child view fits into the current line
            if (left + child.measuredWidth <= r - l) {
                // Layout the child in the current line
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                left += child.measuredWidth
                lineHeight = max(lineHeight, child.measuredHeight)
            } else {
                // Move to the next line
                top += lineHeight
                lineHeight = child.measuredHeight
                child.layout(0, top, 0 + child.measuredWidth, top + child.measuredHeight)
                left = 0 + child.measuredWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        var lineHeight = 0
        var lineWidth = 0
        val count = childCount

        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

            // Check if the child view fits into the current line
            if (lineWidth + child.measuredWidth <= width) {
                lineWidth += child.measuredWidth
                lineHeight = max(lineHeight, child.measuredHeight)
            } else {
                // Move to the next line
                height += lineHeight
                lineWidth = child.measuredWidth
                lineHeight = child.measuredHeight
            }
        }

        // The last row is never closed inside the loop, so its height is added here; the width is
        // always the spec size, whatever the children need.
        height += lineHeight
        setMeasuredDimension(width, height)
    }
}
