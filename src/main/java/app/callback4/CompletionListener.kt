/*
 * Callback contract whose single method signals that some work has finished.
 */
package app.callback4

interface CompletionListener {
    fun onCompleted()
}
