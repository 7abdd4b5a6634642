/*
 * Holds the timing and help-calling settings for a job; every field is nullable and defaults to
 * false, an empty string or zero.
 */
package app.model2

data class RalviRenConfig(
    val isHelpCallingEnabled: Boolean? = false,
    val helpCallingNumber: String? = "",
    val pickupWarningTimeMax: Long? = 0L,
    val pickupWarningTimeMid: Long? = 0L,
    val pickupWarningTimeMidText: String? = "",
    val pickupWarningTimeEndText: String? = "",
    val deliverWarningTimeMax: Long? = 0L,
    val deliverWarningTimeMid: Long? = 0L,
    val deliverWarningTimeMidText: String? = "",
    val deliverWarningTimeEndText: String? = ""
)
