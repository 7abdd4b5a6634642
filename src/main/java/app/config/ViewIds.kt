package app.config

import com.lorvinor.oladriver.R

/**
 * Views of layout/custom_radio_selector_button, which the checkable buttons (checkable.ui) inflate.
 */
object ViewIds {
    @JvmField
    val title: Int = R.id.title

    @JvmField
    val subtitle: Int = R.id.subtitle

    @JvmField
    val icon: Int = R.id.icon
}
