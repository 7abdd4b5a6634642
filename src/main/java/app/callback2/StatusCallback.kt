/*
 * Tells a status listener to refresh or to handle an error.
 */
package app.callback2

interface StatusCallback {
    fun onRefresh()

    fun onError()
}
