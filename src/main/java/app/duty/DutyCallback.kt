/*
 * Single callback taking duty, driver intent, action id and web-callback flag, all nullable.
 */
package app.duty

interface DutyCallback {
    fun onDutyAction(
        duty: String?,
        driverIntent: String?,
        actionId: String?,
        goToWebCallback: Boolean?,
    )
}
