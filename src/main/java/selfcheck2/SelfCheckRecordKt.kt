package selfcheck2

import selfcheck.SelfCheckResult

 /**
  * Maps a tagged record to a SelfCheckResult, dropping the tag.
  */
 internal fun SelfCheckRecord.toSelfCheckResult(): SelfCheckResult {
    return SelfCheckResult(
        selfCheck,
        status,
        timestamp,
        state
    )
}
