/*
 * Radio button whose click does nothing and returns false once it is checked, so only code such as
 * CustomRadioGroup can uncheck it.
 */
package com.lorvinor.oladriver.mivero.compound_views

import android.content.Context
import android.util.AttributeSet
import checkable.ui.CheckableRadioView

class RadioCustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CheckableRadioView(context, attrs, defStyleAttr) {

    override fun performClick(): Boolean {
        if (isChecked) {
            return false
        }
        return super.performClick()
    }
}
