/*
 * Single-method listener whose implementers react in onDismiss when notified of a dismissal.
 */
package app.duty

interface DismissListener {
    fun onDismiss()
}
