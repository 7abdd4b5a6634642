/*
 * Declares one injection entry point for the work-order activity and for each of its six step
 * fragments, plus a Factory that builds the component from an Activity. A screen with no overload
 * here cannot be injected through this graph, and the parameter's declared type picks which
 * overload applies.
 */
package ui

import android.app.Activity
import app.delivery.ReachDeliveryFragment
import app.location.NavigateToRestaurantFragment
import app.orderreceive.OrderReceiveFragment
import app.pickuporder.PickupOrderFragment
import app.startdelivery.StartDeliveryFragment
import com.lorvinor.partner.wom.TheActivity
import deliverorder.DeliverOrderFragment

/**
 * Per-activity graph of the work-order screens; it reads the application graph's bindings.
 */
interface ActivityComponent {

    interface Factory {
        fun create(activity: Activity): ActivityComponent
    }

    fun inject(theActivity: TheActivity)
    fun inject(startDeliveryFragment: StartDeliveryFragment)
    fun inject(pickupOrderFragment: PickupOrderFragment)
    fun inject(navigateToRestaurantFragment: NavigateToRestaurantFragment)
    fun inject(reachDeliveryFragment: ReachDeliveryFragment)
    fun inject(orderReceiveFragment: OrderReceiveFragment)
    fun inject(deliverOrderFragment: DeliverOrderFragment)
}
