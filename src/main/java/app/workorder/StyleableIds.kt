package app.workorder

import com.lorvinor.oladriver.R

/**
 * Attribute sets of the work-order widgets, under the names the code uses (res/values/parked_attrs.xml).
 */
object StyleableIds {
    @JvmField val OlaSwipeButton: IntArray = R.styleable.OlaSwipeButton
    @JvmField val OlaSwipeButton_text = R.styleable.OlaSwipeButton_android_text
    @JvmField val OlaSwipeButton_textBackgroundColor = R.styleable.OlaSwipeButton_textBackgroundColor
    @JvmField val OlaSwipeButton_imgBackgroundColor = R.styleable.OlaSwipeButton_imgBackgroundColor
}
