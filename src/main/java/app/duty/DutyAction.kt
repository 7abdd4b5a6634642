/*
 * Duty effect carrying a numeric action id and an optional extras string.
 */
package app.duty

class DutyAction(val actionId: Int, val actionExtras: String?) : DutyEffect()
