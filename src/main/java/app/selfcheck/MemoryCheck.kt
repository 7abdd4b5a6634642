/*
 * Self-check on free storage that passes above a 50 MB threshold or when the storage helper
 * returns -1. It computes state again on each read and has no broadcast subscription. The settings
 * action opens the memory card screen and falls back to general settings if that fails.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.config2.DriverStateMachine
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CommonUtility
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

object MemoryCheck : SelfCheck {

    /**
     * Falls back to openGeneralSettings when the memory card settings activity cannot be started.
     */
    override fun openSettingsScreen(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_MEMORY_CARD_SETTINGS))
        } catch (Ignored: Exception) {
            openGeneralSettings(activity)
        }
    }

    // Passes when the free storage is -1 or above 50 MB.
    override val state: SelfCheckResult
        get() {
            // A value of -1 is treated as a pass, so a failed storage reading never blocks the
            // check.
            val freeBytes = CommonUtility.getFreeStorageBytes()
            // 50 * 1024 * 1024 is 52,428,800 bytes. Because the test is strict, exactly 52,428,800
            // fails, 52,428,801 passes and -1 always passes.
            return SelfCheckResult(this, status = (freeBytes == -1L || freeBytes > (50 * 1024 * 1024)))
        }

    /**
     * In a booking state the billing-disabled text is shown instead of the storage message.
     */
    override fun getDisabledMessage(context: Context): String =
        if (DriverStateMachine.isInBookingState()) context.getString(R.string.billing_disabled) else context.getString(R.string.sc_msg_size)

    override val type: SelfCheckType
        get() = SelfCheckType.MEMORY

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    override fun getHeader(context: Context): String = context.getString(R.string.sc_head_memory)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    /**
     * Reported as fixable because the settings action opens a storage screen.
     */
    override fun isFixable(): Boolean {
        return true;
    }

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }
}
