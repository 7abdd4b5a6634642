/*
 * Declares a diagnostic event whose type is always 7, built through create().
 */
package core

import diagnostic.DiagnosticEvent

class RescheduleEvent : DiagnosticEvent {

    override fun getType() = 7

    companion object factory {
        fun create(): RescheduleEvent = RescheduleEvent()
    }
}
