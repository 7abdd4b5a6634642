/*
 * Shows the accept task on the shared work-order layout. The order details and help button are
 * redrawn from the view model's uiModel, UI states go to the base fragment's onState, and the
 * action button completes the task directly.
 */
package app.orderreceive

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import app.accept.AcceptScreen
import ui.ActivityComponent

/**
 * The Accept task: shows the order and completes the task on the driver's action.
 */
class OrderReceiveFragment : WorkOrderFragment(R.layout.wo_fragment_task) {

    override val screen: Screen
        get() = AcceptScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained through the base fragment's viewModel helper.
        val viewModel = viewModel(OrderReceiveViewModel::class.java)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_order_receive)
        action.setText(R.string.wo_action_accept)
        viewModel.uiModel.observe(viewLifecycleOwner) { model ->
            details.text = listOfNotNull(model.orderCode, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
            // The click handler is set again on each emission, so it always opens help with the
            // latest help number.
            help.setOnClickListener { onState(app.state.HelpState(model.helpNumber)) }
        }
        // No dialog-click handler is passed, only the state.
        viewModel.uiState.observe(viewLifecycleOwner) { onState(it) }
        // Completes the task for this fragment's screen without going through the view model.
        action.setOnClickListener { completeTask(screen) }
    }
}
