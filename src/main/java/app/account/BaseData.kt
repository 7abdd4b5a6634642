/*
 * Open base class that keeps an AccountMeta and prints it in toString.
 */
package app.account

open class BaseData(private val accountMeta: AccountMeta) {

    override fun toString(): String {
        return "BaseData(accountMeta=$accountMeta)"
    }
}
