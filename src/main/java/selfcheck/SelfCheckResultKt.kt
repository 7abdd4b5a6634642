/*
 * Extension functions copy a SelfCheckResult's check, status, timestamp and driver state, field by
 * field, into either a LastSelfCheck for telemetry or a SelfCheckRecord for logging.
 */
package selfcheck

import selfcheck2.LastSelfCheck
import selfcheck2.SelfCheckRecord

fun SelfCheckResult.toTelemetryModel(tag: String = ""): LastSelfCheck {
    return LastSelfCheck(
        selfCheck = selfCheck,
        status = status,
        timestamp = timestamp,
        state = state,
    )
}

/**
 * The tag is kept with the record.
 */
fun SelfCheckResult.toLogModel(tag: String): SelfCheckRecord {
    return SelfCheckRecord(
        selfCheck = selfCheck,
        status = status,
        timestamp = timestamp,
        tag = tag,
        state = state,
    )
}
