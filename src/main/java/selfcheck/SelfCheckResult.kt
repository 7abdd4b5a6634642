/*
 * Records one check's outcome. The timestamp and driver state default to values read when the
 * object is built, so each result captures the moment it was created.
 */
package selfcheck

import app.config2.DriverStateMachine
import app.selfcheck.SelfCheck

class SelfCheckResult(
    val selfCheck: SelfCheck,
    val status: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val state: Int = DriverStateMachine.getInstance().currentState
) {
    override fun toString(): String {
        return "${selfCheck.type.name} -> $status"
    }
}
