package app.util

import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivator
import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivatorItem

/**
 * Utility class for formatting acceptance screen motivator text.
 */
class AcceptanceMotivatorText : MotivatorUtils(){

    /**
     * Gets the first row text from acceptance screen motivator.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @param firstRowPartAString Part A text for first row
     * @return Formatted first row text
     */
    fun getFirstRowText(acceptanceScreenMotivator: AcceptanceScreenMotivator?,
                        firstRowPartAString: String): String {

        // Joins m2 and m3 with " • ". When part A is non-empty, the join is prefixed so it can
        // follow part A: "x • y" becomes " • x • y", and nothing to join gives "". When part A is
        // empty, the join is returned unprefixed.
        return acceptanceScreenMotivator?.let {
            joinNonEmpty(
                getItemText(it.m2),
                getItemText(it.m3),
                "",
                " • "
            ).let {
                if (firstRowPartAString.isNotEmpty()) {
                   if (it.isNotEmpty()) " • $it"
                    else ""
                } else it
            }
        }.orEmpty()
    }

    /**
     * Gets formatted m4 text from motivator.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return Formatted m4 text
     */
    fun getM4Text(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.m4?.let {
            // The leading " • " lets this be appended after earlier text. A null m4 or empty text
            // gives "" with no bullet.
            getItemText(it).takeIf { it.isNotEmpty() }?.let { " • $it" }
        }?: ""

    /**
     * Gets formatted m5, m6, m7 text from motivator.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return Formatted m5, m6, m7 text
     */
    fun getM5to7Text(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.let {
        // Empty items are skipped along with their separators: m5 "a", m6 "", m7 "c" gives "a |
        // c". A null motivator gives "".
        joinNonEmpty(getItemText(it.m5), getItemText(it.m6), getItemText(it.m7), " | ")
        } ?:""

    /**
     * Gets the M1 text from the motivator.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return M1 text
     */
    fun getM1Text(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.m1?.run { getItemText(this)}?:""

    /**
     * Gets the image URL from motivator item.
     * @param item The motivator item (nullable)
     * @return Image URL
     */
    fun getItemImageUrl(item: AcceptanceScreenMotivatorItem?): String =
        item?.run { getImageUrl(this)}?:""

    /**
     * Gets the text value from motivator item.
     * @param item The motivator item (nullable)
     * @return Text value
     */
    fun getItemTextValue(item: AcceptanceScreenMotivatorItem?): String =
        item?.run { getItemText(this)}?:""

    /**
     * Gets the image URL from the M8 item.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return M8 image URL
     */
    fun getM8ImageUrl(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.m8?.run { getImageUrl(this)}?:""

    /**
     * Gets the text from the M8 item.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return M8 text
     */
    fun getM8Text(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.m8?.run { getItemText(this)}?:""

    /**
     * Gets the text value from motivator M0 item.
     * @param acceptanceScreenMotivator The motivator data (nullable)
     * @return M0 text value
     */
    fun getM0Text(acceptanceScreenMotivator: AcceptanceScreenMotivator?): String =
        acceptanceScreenMotivator?.m0?.run { getItemText(this)}?:""
}
