/*
 * Callback contract through which a single SegmentAccountData result is delivered.
 */
package app.callback3

import app.account.SegmentAccountData

interface ResultListener {
    fun onResult(result: SegmentAccountData)
}
