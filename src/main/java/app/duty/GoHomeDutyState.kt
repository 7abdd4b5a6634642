/*
 * Go-home duty state that holds an optional destination location.
 */
package app.duty

import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.communication.response.OfflineModeResponse

class GoHomeDutyState(private val destination: OfflineModeResponse.GoHomeLocation? = null) : DutyState() {
    override fun getKey() = "go_home"
    /**
     * The label falls back from addressLabel to streetAddress to the localized "destination"
     * string; a null destination always gives that string.
     */
    override fun getLabel() = destination?.addressLabel
        ?: destination?.streetAddress
        ?: OlaApplication.getLocaleContext().getString(R.string.destination)

    fun getDestination() = destination
}
