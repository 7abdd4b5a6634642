/*
 * Turns acceptance-screen motivator items into display strings, giving an empty string rather than
 * null for a missing item or blank field; joinNonEmpty combines up to three such strings.
 */
package app.util

import android.text.TextUtils
import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivatorItem

open class MotivatorUtils {
    fun getItemText(acceptanceScreenMotivatorItem: AcceptanceScreenMotivatorItem?): String =
        if (acceptanceScreenMotivatorItem != null && !TextUtils.isEmpty(acceptanceScreenMotivatorItem.text)) {
            acceptanceScreenMotivatorItem.text
        } else ""

    /**
     * Skips empty values and puts the separator only between the ones kept, so ("a", "", "c", " |
     * ") gives "a | c", and three empty values give "".
     */
    fun joinNonEmpty(
        value1: String, value2: String,
        value3: String, separator: String
    ): String {
        val sb = StringBuilder()
        if (value1 != "") sb.append(value1)
        if (value2 != "") {
            if (sb.isNotEmpty()) sb.append(separator)
            sb.append(value2)
        }
        if (value3 != "") {
            if (sb.isNotEmpty()) sb.append(separator)
            sb.append(value3)
        }
        return sb.toString()
    }

    fun getImageUrl(acceptanceScreenMotivatorItem: AcceptanceScreenMotivatorItem?): String =
        if (acceptanceScreenMotivatorItem != null && !TextUtils.isEmpty(acceptanceScreenMotivatorItem.imgUrl)) {
            acceptanceScreenMotivatorItem.imgUrl
        } else ""
}
