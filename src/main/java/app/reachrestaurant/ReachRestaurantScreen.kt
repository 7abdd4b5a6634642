/*
 * Binds the REACH_RESTAURANT task type to a fresh NavigateToRestaurantFragment shown under the tag
 * "navigate_to_restaurant".
 */
package app.reachrestaurant

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen
import app.location.NavigateToRestaurantFragment

/**
 * Screen of the REACH_RESTAURANT task.
 */
class ReachRestaurantScreen : Screen {
    override fun type(): TaskType = TaskType.REACH_RESTAURANT

    /**
     * Each read returns a new fragment, never a cached one.
     */
    override val fragment: Fragment
        get() = NavigateToRestaurantFragment()

    override val tag: String
        get() = "navigate_to_restaurant"

    companion object {
        fun newInstance() = ReachRestaurantScreen()
    }
}
