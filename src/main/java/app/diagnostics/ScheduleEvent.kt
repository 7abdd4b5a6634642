/*
 * Diagnostic event of type 5, the message code DiagnosticScheduler's handler acts on.
 */
package app.diagnostics

import diagnostic.DiagnosticEvent

class ScheduleEvent : DiagnosticEvent {
    override fun getType(): Int = 5

    companion object {
        fun create(): ScheduleEvent = ScheduleEvent()
    }
}
