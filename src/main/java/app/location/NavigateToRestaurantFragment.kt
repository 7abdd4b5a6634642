/*
 * Shows the reach-restaurant task on the shared work-order layout. It fills the title and action
 * labels once, then redraws the order details and help button whenever the view model's actions
 * emit. UI states go to the base fragment's onState. Clicks are forwarded to the view model.
 */
package app.location

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.workorder.WorkOrderFragment
import com.lorvinor.oladriver.R
import framework.routing.screen.Screen
import app.reachrestaurant.ReachRestaurantScreen
import ui.ActivityComponent

/**
 * The ReachRestaurant task: shows the order and completes the task on the driver's action.
 */
class NavigateToRestaurantFragment : WorkOrderFragment(R.layout.wo_fragment_task) {

    override val screen: Screen
        get() = ReachRestaurantScreen.newInstance()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained through the base fragment's viewModel helper.
        val viewModel = viewModel(NavigateToRestaurantViewModel::class.java)
        val details = view.findViewById<TextView>(R.id.wo_details)
        val help = view.findViewById<Button>(R.id.wo_help)
        val action = view.findViewById<Button>(R.id.wo_action)
        view.findViewById<TextView>(R.id.wo_title).setText(R.string.wo_title_reach_restaurant)
        action.setText(R.string.wo_action_reached_restaurant)
        // Blank parts are dropped before joining. For example, code "A12", name null and comment "
        // " show just "A12".
        viewModel.actions.observe(viewLifecycleOwner) { model ->
            details.text = listOfNotNull(model.orderCode, model.customerName, model.extraComment).filter { it.isNotBlank() }.joinToString("\n")
            // The help button only appears when the config carries a help number.
            help.visibility = if (model.helpNumber != null) View.VISIBLE else View.GONE
        }
        // The view model's dialog-click handler is passed along, so dialogs opened by onState
        // report their buttons back to it.
        viewModel.uiState.observe(viewLifecycleOwner) { onState(it, viewModel::handleActionDialogClick) }
        help.setOnClickListener { viewModel.onHelpClicked() }
        // Navigation is started by the view model rather than by completing the task here.
        action.setOnClickListener { viewModel.onStartNavigation() }
    }
}
