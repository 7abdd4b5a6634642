/*
 * Shows the reach-delivery step of a work order on the shared task layout. It sets the title and
 * the action text, then fills the details and the help button from the view model's dialog model.
 * The view model's states go to onState along with the view model's action-dialog click handler,
 * and the action button asks the view model to refresh.
 */
package app.delivery

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import app.metrics.WorkOrderAnalytics
import prefs.PrefStore
import ui.ActivityComponent

/**
 * The ReachDelivery task: shows the order and completes the task on the driver's action.
 */
class ReachDeliveryFragment : WorkOrderFragment(R.layout.wo_fragment_task) {

    lateinit var instrumentation: WorkOrderAnalytics

    lateinit var prefStore: PrefStore

    override val screen: Screen
        get() = ReachDeliveryScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel(ReachDeliveryViewModel::class.java)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_reach_delivery)
        action.setText(R.string.wo_action_reached_delivery)
        // Details list the order code, the delivery address and the extra comment on separate
        // lines and skip null and blank values: code "A1", no address and comment " " give just
        // "A1".
        viewModel.dialog.observe(viewLifecycleOwner) { model ->
            details.text = listOfNotNull(model.orderCode, model.deliver?.address, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            // The help button shows only when there is a help number, and a click passes that
            // number on in a HelpState.
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
            help.setOnClickListener { onState(app.state.HelpState(model.helpNumber)) }
        }
        viewModel.state.observe(viewLifecycleOwner) { onState(it, viewModel::handleActionDialogClick) }
        action.setOnClickListener { viewModel.refresh() }
    }
}
