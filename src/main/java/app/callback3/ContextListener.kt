/*
 * Callback contract receiving a Context together with install account data.
 */
package app.callback3

import android.content.Context
import app.account.InstallAccountData

interface ContextListener {
    fun onEvent(context: Context, accountData: InstallAccountData)
}
