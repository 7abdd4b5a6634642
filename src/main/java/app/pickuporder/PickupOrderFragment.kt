/*
 * Shows the pickup work order in the shared task layout and completes the PICKUP task when the
 * driver presses the action button. The view model's UI model fills the stop list, the details
 * text and the help button. Its help events are passed on to onState.
 */
package app.pickuporder

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.route.ui.RouteStopAdapter
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import app.pickup.PickupScreen
import ui.ActivityComponent

/**
 * The Pickup task: shows the order and completes the task on the driver's action.
 */
class PickupOrderFragment : WorkOrderFragment(R.layout.wo_fragment_task) {

    /**
     * Must be assigned before onViewCreated sets it as the list's adapter; reading it while
     * unassigned throws.
     */
    lateinit var routeStopAdapter: RouteStopAdapter

    /**
     * A new PickupScreen on each read; the action button passes it to completeTask.
     */
    override val screen: Screen
        get() = PickupScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel(PickupOrderViewModel::class.java)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_pickup)
        action.setText(R.string.wo_action_pickup)
        val stops = view.findViewById<RecyclerView>(R.id.wo_list)
        stops.layoutManager = LinearLayoutManager(requireContext())
        stops.adapter = routeStopAdapter
        viewModel.uiModel.observe(viewLifecycleOwner) { model ->
            model.routeStopActivity?.let { routeStopAdapter.addStops(it.filterNotNull()) }
            // Null and blank parts are dropped, so an order code "A12" with a comment of only
            // spaces shows just "A12".
            details.text = listOfNotNull(model.orderCode, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            // The help button shows only when the model carries a number.
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
        }
        viewModel.helpEvent.observe(viewLifecycleOwner) { onState(it) }
        help.setOnClickListener { viewModel.requestHelp() }
        action.setOnClickListener { completeTask(screen) }
    }
}
