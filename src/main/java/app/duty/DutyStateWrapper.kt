/*
 * Duty state that wraps another state, reporting "NA" as its own key and label.
 */
package app.duty

class DutyStateWrapper(private val duty: DutyState) : DutyState() {
    override fun getKey() = "NA"
    override fun getLabel() = "NA"

    fun getDuty() = duty
}
