/*
 * Self-check that passes when PermissionManager reports the fine location permission as granted,
 * checked again on each read of state. It is marked not fixable. Listener handling, header,
 * message, issue detection and settings actions all defer to the SelfCheck defaults.
 */
package app.selfcheck

import android.Manifest
import android.app.Activity
import android.content.Context
import app.selfcheck.SelfCheck.SelfCheckListener
import com.lorvinor.oladriver.OlaApplication
import permission.PermissionManager
import selfcheck.SelfCheckResult

object LocationPermissionCheck : SelfCheck {



    /**
     * Returns false, so this check never reports itself as fixable.
     */
    override fun isFixable(): Boolean {
        return false;
    }

    override val type: SelfCheckType
        get() = SelfCheckType.LOCATION_PERMISSION

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    override fun openSettingsScreen(activity: Activity) {
        super.openSettingsScreen(activity)
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, against the application context.
     */
    override val state: SelfCheckResult
        get() = SelfCheckResult(this, PermissionManager.getInstance().checkPermission(OlaApplication.getBaseAppContext(), Manifest.permission.ACCESS_FINE_LOCATION))

    override fun getDisabledMessage(context: Context): String = super.getDisabledMessage(context)

    override fun getHeader(context: Context): String = super.getHeader(context)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }
}
