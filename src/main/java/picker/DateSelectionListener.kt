/*
 * Callback for a date dialog that reports either the chosen year, month and day or a cancellation.
 */
package picker

interface DateSelectionListener {

    fun onDateSelected(year: Int, month: Int, day: Int)

    fun onDateDialogCancelled()
}
