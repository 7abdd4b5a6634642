/*
 * Self-check that fails only when mock location apps are found and CloneDetector does not report
 * the app as cloned; e.g. a cloned app with mock apps passes, while an app that is not cloned and
 * has mock apps fails. State is computed again on each read. Listener handling, issue detection
 * and settings actions defer to the SelfCheck defaults, while the header and message come from
 * this check's own strings.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CloneDetector
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

object MockLocationCheck : SelfCheck {



    /**
     * Reported as fixable, although both settings methods only call the SelfCheck defaults.
     */
    override fun isFixable(): Boolean = true

    override val type: SelfCheckType
        get() = SelfCheckType.MOCK_LOCATION_DETECTION

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    // Mock location apps are only looked for when the app is not cloned.
    override val state: SelfCheckResult
        get() =
            SelfCheckResult(this, status =  !(!CloneDetector.isCloned() && CommonUtility.hasMockLocationApps(OlaApplication.getBaseAppContext())))


    /**
     * The same message is used whether or not the driver is in a booking state.
     */
    override fun getDisabledMessage(context: Context): String  = context.getString(R.string.mock_app_dialog_body)

    override fun openSettingsScreen(activity: Activity) {
        super.openSettingsScreen(activity)
    }



    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }

    override fun getHeader(context: Context): String =
        context.getString(R.string.mock_app_dialog_header)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()
}
