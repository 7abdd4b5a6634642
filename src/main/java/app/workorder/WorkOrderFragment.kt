/*
 * Base of the work-order task screens, which pass each ActivityState they observe to onState.
 * onAttach injects the factory first; viewModel gives models scoped to this fragment, while
 * completeTask looks up WorkOrderViewModel scoped to the activity. onState completes the task,
 * dials a help number, asks a two-button question or asks for the customer's code.
 */
package app.workorder

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.ActionDialogState
import app.state.ActivityState
import app.state.ActivityStateReady
import app.state.HelpState
import app.state.ReachDeliveryDetails
import com.lorvinor.oladriver.R
import com.lorvinor.partner.wom.TheActivity
import framework.routing.screen.Screen
import ui.ActivityComponent

/**
 * A task screen of TheActivity: injected from the activity's graph, it hands a finished task to
 * the activity's WorkOrderViewModel, which moves on to the next task.
 */
abstract class WorkOrderFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Filled by inject; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The screen this fragment shows; its task is the one completed here.
     */
    abstract val screen: Screen

    abstract fun inject(component: ActivityComponent)

    override fun onAttach(context: Context) {
        // The cast fails unless the host is TheActivity. Injecting before super.onAttach leaves
        // the factory ready for every later lifecycle call.
        inject((context as TheActivity).activityComponent)
        super.onAttach(context)
    }

    protected fun <T : ViewModel> viewModel(modelClass: Class<T>): T =
        ViewModelProvider(this, viewModelFactory)[modelClass]

    protected fun completeTask(screen: Screen) {
        // Uses the activity as owner, so the instance outlives this fragment and carries over to
        // the next task's screen.
        ViewModelProvider(requireActivity(), viewModelFactory)[WorkOrderViewModel::class.java]
            .completeTask(screen)
    }

    /**
     * The callback gets the dialog state's type, with true for the positive button and false for
     * the negative; by default answers are ignored, and states of other types do nothing.
     */
    protected fun onState(state: ActivityState, onDialogAnswer: (Int, Boolean) -> Unit = { _, _ -> }) {
        when (state) {
            is ActivityStateReady -> completeTask(state.screen)
            is HelpState -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + state.number)))
            is ActionDialogState -> AlertDialog.Builder(requireContext())
                .setTitle(state.title ?: getString(R.string.wo_geofence_title))
                .setMessage(state.message ?: getString(R.string.wo_geofence_message))
                .setPositiveButton(StringIds.positiveButtonDefault) { _, _ -> onDialogAnswer(state.type, true) }
                .setNegativeButton(StringIds.negativeButtonDefault) { _, _ -> onDialogAnswer(state.type, false) }
                .show()
            is ReachDeliveryDetails -> showCodeDialog(state)
            else -> {}
        }
    }

    /**
     * The customer's code must match before the task completes.
     */
    private fun showCodeDialog(details: ReachDeliveryDetails) {
        // The entry must equal details.otp exactly, with no trimming. Either way the dialog closes
        // on the tap, so after a wrong code the dialog has to be shown again.
        val input = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.wo_code_title, details.customerName, details.orderCode))
            .setView(input)
            .setPositiveButton(StringIds.positive_button_text) { _, _ ->
                if (input.text.toString() == details.otp) {
                    // Completes this fragment's own screen, not one carried by the state.
                    completeTask(screen)
                } else {
                    Toast.makeText(requireContext(), R.string.wo_code_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(StringIds.negative_button_text, null)
            .show()
    }
}
