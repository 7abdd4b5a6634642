/*
 * Maps a stored LastSelfCheck row to a SelfCheckResult, field for field.
 */
package selfcheck2

import selfcheck.SelfCheckResult

internal fun LastSelfCheck.toSelfCheckResult(): SelfCheckResult {
    return SelfCheckResult(
        selfCheck,
        status,
        timestamp,
        state
    )
}
