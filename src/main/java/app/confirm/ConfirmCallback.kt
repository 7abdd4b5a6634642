/*
 * Receives the positive or negative button tap from a confirmation dialog.
 */
package app.confirm

interface ConfirmCallback {
    fun onPositiveClick()
    fun onNegativeClick()
}
