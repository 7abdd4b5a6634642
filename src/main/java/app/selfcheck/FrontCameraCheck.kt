/*
 * Self-check that passes when CameraSource reports a front camera. It is marked not fixable. Apart
 * from its type and state, every member, including header, message and settings actions, defers to
 * the SelfCheck defaults.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import app.selfcheck.SelfCheck.SelfCheckListener
import app.camera3.CameraSource
import selfcheck.SelfCheckResult

object FrontCameraCheck : SelfCheck {


    /**
     * Returns false; the settings methods only call the SelfCheck defaults.
     */
    override fun isFixable(): Boolean = false

    override val type: SelfCheckType
        get() = SelfCheckType.FRONT_CAMERA

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    /**
     * Status is passed by position and read again on each access; true when a front camera is
     * present.
     */
    override val state: SelfCheckResult
        get() = SelfCheckResult(this, CameraSource.hasFrontCamera())


    override fun getDisabledMessage(context: Context): String  = super.getDisabledMessage(context)

    override fun openSettingsScreen(activity: Activity) {
        super.openSettingsScreen(activity)
    }



    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)

    }

    override fun getHeader(context: Context): String =  super.getHeader(context)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()
}
