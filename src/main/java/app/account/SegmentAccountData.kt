/*
 * Subclass of BaseData that only passes its AccountMeta up to the base.
 */
package app.account

class SegmentAccountData(accountMeta: AccountMeta) : BaseData(accountMeta)
