/*
 * Stateless diagnostic event, created through its companion factory, that reports type 6.
 */
package onduty

import diagnostic.DiagnosticEvent

class OnDutyEvent : DiagnosticEvent {
    companion object OnDutyEventFactory {
        fun create(): OnDutyEvent {
            return OnDutyEvent()
        }
    }
    override fun getType(): Int {
        return 6
    }
}
