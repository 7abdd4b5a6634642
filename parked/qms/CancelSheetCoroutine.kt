package qms

import androidx.fragment.app.FragmentManager
import bottomsheet.CancelSheetDialog

/**
 * Both steps use one transaction; show() adds the sheet under TAG and commits it.
 */
fun showCancelSheet(fragmentManager: FragmentManager, sheet: CancelSheetDialog) {
    val transaction = fragmentManager.beginTransaction()
    transaction.h(CancelSheetDialog.TAG)
    sheet.show(transaction, CancelSheetDialog.TAG)
}
