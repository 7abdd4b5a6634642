/*
 * Self-check that passes unless CloneDetector reports the app as cloned. State is computed again
 * on each read. Listener handling, settings navigation and issue detection all defer to the
 * SelfCheck defaults, while the header and message come from this check's own strings.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CloneDetector
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

object CloningAppCheck : SelfCheck {


    /**
     * Reported as fixable, although the settings actions only call the SelfCheck defaults.
     */
    override fun isFixable(): Boolean = true

    override val type: SelfCheckType
        get() = SelfCheckType.CLONING_APP_DETECTION

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    /**
     * Status is the negation of isCloned, so a cloned app gives a failing result.
     */
    override val state: SelfCheckResult
        get() = SelfCheckResult(this, status = !CloneDetector.isCloned())

    override fun getDisabledMessage(context: Context): String  = context.getString(R.string.clone_app_dialog_body)

    override fun openSettingsScreen(activity: Activity) {
        super.openSettingsScreen(activity)
    }



    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }

    override fun getHeader(context: Context): String =
        context.getString(R.string.clone_app_dialog_header)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()
}
