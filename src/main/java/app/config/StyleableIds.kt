package app.config

import com.lorvinor.oladriver.R

/**
 * Attribute sets read by the checkable buttons (checkable.ui), declared in res/values/quality_attrs.xml.
 */
object StyleableIds {
    /** 0 enabled, 1 title, 2 icon drawable, 3 subtitle. */
    @JvmField
    val customCheckableButton: IntArray = R.styleable.QualityCheckableButton

    /** 0 checked. */
    @JvmField
    val customCompoundButton: IntArray = R.styleable.QualityCheckableRadioView
}
