/*
 * Duty effect carrying an integer action id and an optional extras string.
 */
package app.duty

class ActionEffect(private val actionId: Int, private val actionExtras: String?) : DutyEffect() {
    fun getActionId() = actionId
    fun getActionExtras() = actionExtras
}
