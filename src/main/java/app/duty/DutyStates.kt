/*
 * Maps a stored duty key to its state; any unrecognized key, matched case-sensitively, e.g.
 * "On_Duty", becomes OffDutyState.
 */
package app.duty

import app.preferences.AppPreferences

fun String.dutyStateOf(): DutyState = when (this) {
    "on_duty" -> OnDutyState
    "off_duty" -> OffDutyState
    "go_home" -> GoHomeDutyState(AppPreferences.getInstance().goHomeLocation)
    else -> OffDutyState
}
