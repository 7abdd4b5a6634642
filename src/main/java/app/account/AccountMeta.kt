/*
 * Keeps an app id and shows it only through toString.
 */
package app.account

class AccountMeta(private val appId: String) {


    override fun toString(): String {
        return "AccountMeta(appId='$appId')"
    }
}
