/*
 * Callback for a selection dialog that reports either the chosen item's id or a cancellation.
 */
package picker

interface ItemSelectionListener {

    fun onItemSelected(id: Long)

    fun onDialogCancelled()
}
