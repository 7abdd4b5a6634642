package onduty

import diagnostics.DiagnosticEvent

class OnDutyEvent : DiagnosticEvent {
    companion object OnDutyEventFactory {
        fun create(): OnDutyEvent {
            return OnDutyEvent()
        }
    }
    /**
     * A fixed type 6 lets diagnostic handlers tell on-duty events apart.
     */
    override fun getEventType(): Int {
        return 6
    }
}
