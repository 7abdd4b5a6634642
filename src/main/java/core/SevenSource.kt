package core

import nf.DiagnosticEvent

class SevenSource : DiagnosticEvent {

    /**
     * Every instance reports event code 7; no state affects it.
     */
    override fun eventCode() = 7

    companion object factory {
        fun create(): SevenSource = SevenSource()
    }
}
