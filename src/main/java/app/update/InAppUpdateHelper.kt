package app.update

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config2.DriverStateMachine
import app.dialog.DialogManager
import app.dialog.MediaDialogFragment
import app.preferences.AppPreferences
import app.util.CommonUtility
import com.lorvinor.oladriver.R

object InAppUpdateHelper {

    @JvmStatic
    fun isUpdateScreenEnabled(screen: InAppUpdate.Screen): Boolean {
        val preferences = AppPreferences.getInstance()

        val enabledScreens = preferences.getInAppUpdateEnableScreens()
        val isUpdateTypeEnable = preferences.getInAppUpdateType() != -1

        // All must hold: screens configured, driver state not restricted, update type not -1, and
        // the screen's enum name in the configured list. Names must match exactly, for example
        // "HOME_SCREEN".
        return enabledScreens != null
            && !isRestrictedDevice()
            && isUpdateTypeEnable
            && enabledScreens.contains(screen.name)
    }

    /**
     * Evaluated on every call, so the result follows the driver's current state.
     */
    private fun isRestrictedDevice(): Boolean {
        // Current driver state blocks the update prompt
        return CommonUtility.isReasonCodeCancellable(DriverStateMachine.getInstance().currentState)
            || DriverStateMachine.getInstance().currentState == 115
    }

    @JvmStatic
    fun showUpdateDialog(activity: FragmentActivity, listener: View.OnClickListener?) {
        DialogManager.getInstance().show(
            MediaDialogFragment.newBuilder(activity, activity.supportFragmentManager)
            .setTitle(activity.getString(R.string.app_installation_title))
            .setMessage(activity.getString(R.string.app_installation_body))
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.app_installation_cta)) { v -> onDialogContinue(listener, v) }
            .setTag("IN_APP_UPDATE")
        )
    }

    /**
     * This method is called when the user presses the continue button on the update dialog.
     * It logs the user's response to the update dialog and, if a listener is defined,
     * calls the onClick method of the listener and passes to it the view that was clicked.
     *
     * @param listener the listener to be notified of the user's response, may be null
     * @param view the view that was clicked
     */
    private fun onDialogContinue(listener: View.OnClickListener?, view: View) {
        CommonUtility.logBookingDialogueShort("IN_APP_UPDATE", "continue")
        listener?.onClick(view)
    }
}
