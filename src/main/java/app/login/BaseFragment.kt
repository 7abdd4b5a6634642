package app.login

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.chat.push.BroadcastListener
import app.config2.DriverStateMachine
import app.preferences.AppPreferences
import app.util.CommonUtility
import app.util.ToastFactory
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import com.lorvinor.oladriver.activity.LoginActivity
import com.lorvinor.oladriver.commproperties.dialog.BaseDialogFragment
import ui.BaseResponse

/**
 * Base of the login steps hosted by LoginActivity. A step reports its login state (the
 * LoginManager event) when it is done, hears the results of the requests it sends with its own
 * hash code while it is started, and shows progress, dialogs and its error screen.
 */
abstract class BaseFragment : Fragment(), DriverStateMachine.ResponseListener, BroadcastListener {

    /**
     * The login state this step stands for; moveToNextState reports it to the login flow.
     */
    var loginState: Int = 0

    private var activeDialog: DialogFragment? = null

    /** The login screen hosting this step. */
    val parentActivity: LoginActivity
        get() = requireActivity() as LoginActivity

    val appContext: Context
        get() = requireContext().applicationContext

    override fun onStart() {
        super.onStart()
        DriverStateMachine.getInstance().addResponseListener(this)
    }

    override fun onStop() {
        DriverStateMachine.getInstance().removeResponseListener(this)
        super.onStop()
    }

    override fun onResponseSuccess(callType: Int, successObject: Any?) {
    }

    override fun onResponseFailure(callType: Int, errorCode: Int, errorObject: Any?) {
    }

    override fun onResponseProgress(progress: Int, progressData: Any?) {
    }

    override fun onReceive(intent: Intent?, actionCode: Int) {
    }

    /** Hands this step's login state, with its extras, to the login flow. */
    fun moveToNextState(vararg extras: Any?) {
        parentActivity.onStateChanged(loginState, *extras)
    }

    /**
     * Leaves the step: with exitActivity the login screen closes, otherwise the flow goes back
     * from this step's state.
     */
    fun navigateBack(exitActivity: Boolean) {
        parentActivity.onFlagChanged(loginState, exitActivity)
    }

    /** Back pressed while this step is shown. */
    open fun handleBack() {
        navigateBack(true)
    }

    /** Gives up the login and returns to its first step. */
    fun abortLogin() {
        parentActivity.onError(loginState)
    }

    /** The login screen as the step's state listener; the steps tell it when they are created. */
    val presenter: LoginStateListener?
        get() = activity as? LoginStateListener

    /**
     * A session is already active when the step starts, so it need not wait for the
     * un-authenticated broadcast (47): any progress the step shows is ended.
     */
    fun onSessionActive() {
        stopProgress()
    }

    /** The server's message for a failed request, or the generic one, as handleFailure shows it. */
    fun getFailureReason(errorCode: Int, response: BaseResponse?): String {
        val message = response?.message
        return if (message.isNullOrEmpty()) OlaApplication.getLocaleContext().getString(R.string.something_wrong) else message
    }

    /** A real number is stored; 9999999999 stands for none. */
    fun hasValidPhoneNumber(): Boolean {
        val number = AppPreferences.getInstance().driverMobileNumber
        return !number.isNullOrEmpty() && "9999999999" != number
    }

    /** The login answered that this driver must choose a car (code 10) and stored its car lists. */
    fun requiresCarSelection(): Boolean = parentActivity.availableCarsList != null

    fun showProgress() {
        parentActivity.showProgress(OlaApplication.getLocaleContext().getString(R.string.please_wait), false)
    }

    fun stopProgress() {
        parentActivity.hideProgress()
    }

    fun getActiveDialog(): DialogFragment? = activeDialog

    fun showDialog(builder: BaseDialogFragment.Builder) {
        dismissDialog()
        activeDialog = builder.showAllowingStateLoss()
    }

    fun dismissDialog() {
        activeDialog?.dismissAllowingStateLoss()
        activeDialog = null
    }

    /** A dialog with the message and an OK button that closes it. */
    open fun showErrorDialog(title: String?, message: String?) {
        val builder = BaseDialogFragment.Builder(parentActivity)
            .setTitle(title).setMessage(message)
            .setPositiveButton(OlaApplication.getLocaleContext().getString(R.string.ok)) {
                dismissDialog()
            }
        showDialog(builder)
    }

    open fun showRetryDialog(title: String?, message: String?) {
        showErrorDialog(title, message)
    }

    fun showAlertDialog(titleRes: Int, messageRes: Int) {
        val context = OlaApplication.getLocaleContext()
        showErrorDialog(context.getString(titleRes), context.getString(messageRes))
    }

    /** The step's full-screen error view; steps without one show a dialog instead. */
    open fun showErrorScreen(imageRes: Int, title: String?, description: String?, action: String?) {
        showErrorDialog(title, description)
    }

    fun showMessage(message: String?) {
        ToastFactory.makeToast(appContext, message ?: "", Toast.LENGTH_LONG, 180).show()
    }

    /**
     * A failed request: offline shows the error screen, otherwise the server's message (or the
     * generic one) in a dialog.
     */
    fun handleFailure(errorCode: Int, response: Any?) {
        stopProgress()
        val context = OlaApplication.getLocaleContext()
        if (!CommonUtility.isNetworkAvailable(appContext)) {
            showErrorScreen(
                R.drawable.ic_no_internet,
                context.getString(R.string.error_internet_connection),
                null,
                context.getString(R.string.retry)
            )
            return
        }
        val message = (response as? BaseResponse)?.message
        showErrorDialog(
            context.getString(R.string.error_title),
            if (message.isNullOrEmpty()) context.getString(R.string.something_wrong) else message
        )
    }
}
