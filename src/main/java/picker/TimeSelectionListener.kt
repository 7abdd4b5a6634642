/*
 * Callback for a time dialog that reports either the chosen hour and minute or a cancellation.
 */
package picker

interface TimeSelectionListener {

    fun onTimeSelected(hour: Int, minute: Int)

    fun onTimeDialogCancelled()
}
