/*
 * Draws a white background whose two top corners are rounded and whose bottom corners stay square,
 * with the top radius changeable after construction.
 */
package com.ixtatix.chat.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorvinor.oladriver.R

class CurvedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val backgroundDrawable = GradientDrawable()

    init {
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        val radius = context.resources.getDimension(R.dimen.border_corner)
        // GradientDrawable reads cornerRadii as four x,y pairs for top-left, top-right,
        // bottom-right and bottom-left. A radius of 12 gives [12,12,12,12,0,0,0,0], which rounds
        // only the top.
        backgroundDrawable.cornerRadii = floatArrayOf(
            radius, radius, radius,
            radius, 0f, 0f, 0f, 0f
        )
        backgroundDrawable.setColor(Color.WHITE)
        this.background = backgroundDrawable
    }

    fun setTopRadius(value: Float) {
        // Only the top radius changes here, and the bottom corners stay square.
        backgroundDrawable.cornerRadii = floatArrayOf(value, value, value, value, 0f, 0f, 0f, 0f)
        this.background = backgroundDrawable
    }

}
