/*
 * Callbacks that syncWithListener fires before and after it tries to enqueue the sync.
 */
package valsario

interface BookingCompleteSyncListener {
    fun onSyncStarted()

    fun onSyncResult(isBackgroundAllowed: Boolean, source: String?)
}
