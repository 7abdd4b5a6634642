/*
 * Shows the delivery task on the shared task layout. It sets the title and the action label, then
 * watches the view model's order to fill the details text and the help button. It passes every UI
 * state from the view model to onState, and the action button completes the task with the screen
 * from `screen`. Both observers are tied to viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package deliverorder

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import app.complete.CompleteScreen
import ui.ActivityComponent

/**
 * The Complete task: shows the order and completes the task on the driver's action.
 */
class DeliverOrderFragment : WorkOrderFragment(R.layout.wo_fragment_task) {

    override val screen: Screen
        get() = CompleteScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel(DeliverOrderViewModel::class.java)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_deliver_order)
        action.setText(R.string.wo_action_deliver)
        // Details join the non-null, non-blank parts with newlines: code "A12", no deliver address
        // and comment " " give just "A12".
        viewModel.order.observe(viewLifecycleOwner) { model ->
            details.text = listOfNotNull(model.orderCode, model.deliver?.address, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
            // The click listener is set again on each emission, so help always uses the latest
            // model's number.
            help.setOnClickListener { onState(app.state.HelpState(model.helpNumber)) }
        }
        viewModel.orderUiState.observe(viewLifecycleOwner) { onState(it) }
        // Passes `screen`, so completing the task builds a fresh CompleteScreen through the
        // getter.
        action.setOnClickListener { completeTask(screen) }
    }
}
