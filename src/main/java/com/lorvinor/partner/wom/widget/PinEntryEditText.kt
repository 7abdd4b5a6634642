/*
 * An edit text that draws its content in fixed slots, one for each allowed character, with a dot
 * in each empty slot and an asterisk for each character of a password input type. The slot count
 * comes from the `android:maxLength` attribute, which defaults to 4, or from `setLength`. Spacing
 * and the bottom offset are scaled by screen density. Its own click handler moves the cursor to
 * the end of the text and then forwards the click to the listener given through
 * `setOnClickListener`.
 */
package com.lorvinor.partner.wom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

class PinEntryEditText : AppCompatEditText {
    private var textPaint: TextPaint? = null

    private var hintPaint: TextPaint? = null

    private var charSpacing = 24f

    private var length = 4f

    private var bottomOffset = 8f

    /**
     * Holds per-character widths from `getTextWidths`; slot i centers its glyph using index i.
     */
    private var charWidths = FloatArray(4)

    private var clickListener: View.OnClickListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        val multi = context.resources.displayMetrics.density

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.density = multi
        textPaint!!.style = Paint.Style.FILL
        textPaint!!.textSize = textSize
        textPaint!!.color = textColors.defaultColor

        hintPaint = TextPaint(textPaint)
        hintPaint!!.color = hintTextColors?.defaultColor ?: ContextCompat.getColor(
            context, android.R.color.darker_gray
        )

        // This converts dp to pixels; at density 2 the 24 spacing becomes 48.
        charSpacing = charSpacing * multi
        bottomOffset *= multi

        val maxLength: Int = attrs.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android",
            "maxLength", 4
        )
        charWidths = FloatArray(maxLength)
        length = maxLength.toFloat()

        // This is installed on the superclass once; the overridden `setOnClickListener` only
        // stores the caller's listener, so the caller's click always runs after the cursor moves.
        super.setOnClickListener { v ->
            // 確保游標數字後
            val text = text
            val textLength = text!!.length
            setSelection(textLength)

            clickListener?.onClick(v)
        }
    }

    override fun onDraw(canvas: Canvas) {
        var charSize: Float
        val outWidth = (width - paddingRight - paddingLeft).toFloat()
        // Negative spacing makes each gap as wide as a slot: a width of 300 with 4 slots gives 300
        // / 7, about 42.9 each. Otherwise, with spacing 48, each slot gets (300 - 144) / 4 = 39.
        charSize = if (charSpacing < 0) {
            outWidth / (2 * length - 1)
        } else {
            (outWidth - charSpacing * (length - 1)) / length
        }
        var x = paddingLeft
        val bottom = height - paddingBottom
        val text = text!!.toString()
        val textLength = text.length
        val isPasswordField = isPasswordInputType(inputType)

        // Password fields skip the measuring, so centering uses whatever `charWidths` already
        // holds, which is zeros until it is measured.
        if (!isPasswordField) {
            // Widths are measured with the view's own paint, not with `textPaint`.
            paint.getTextWidths(text, 0, textLength, charWidths)
        }

        for (i in 0 until length.toInt()) {
            val middle = x + charSize / 2
            if (text.length > i) {
                if (isPasswordField) {
                    canvas.drawText("*", (middle - charWidths[i] / 2), (bottom - bottomOffset), textPaint!!)
                } else {
                    canvas.drawText(text, i, i + 1, (middle - charWidths[i] / 2), (bottom - bottomOffset), textPaint!!)
                }
            } else {
                canvas.drawText("•", (middle - charWidths[i] / 2), (bottom - bottomOffset), hintPaint!!)
            }
            // `x` is an Int, so each step is truncated to whole pixels.
            x += if (charSpacing < 0) (charSize * 2).toInt() else (charSize + charSpacing).toInt()
        }
    }

    /**
     * This replaces any existing input filters with a single length filter and resets the widths
     * array to the new size.
     */
    fun setLength(maxLength: Int) {
        charWidths = FloatArray(maxLength)
        length = maxLength.toFloat()

        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    companion object {
        private fun isPasswordInputType(inputType: Int): Boolean {
            // Keeps only the class and variation bits, so flags such as no-suggestions don't
            // affect the match against text, number and web password types.
            val variation = inputType and (EditorInfo.TYPE_MASK_CLASS or EditorInfo.TYPE_MASK_VARIATION)
            return (variation == (EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (EditorInfo.TYPE_CLASS_NUMBER or EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD) || variation == (EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD))
        }
    }
}
