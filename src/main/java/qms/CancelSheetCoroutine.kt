/*
 * Shows the cancel sheet through a transaction added to the back stack under the sheet's tag.
 */
package qms

import androidx.fragment.app.FragmentManager
import dialog.CancelSheetDialog

fun showCancelSheet(fragmentManager: FragmentManager, sheet: CancelSheetDialog) {
    val transaction = fragmentManager.beginTransaction()
    transaction.addToBackStack(CancelSheetDialog.TAG)
    sheet.show(transaction, CancelSheetDialog.TAG)
}
