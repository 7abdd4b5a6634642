package util

import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.volley.OlaVolleyApplication

/**
 * Builds the work-order Dagger graph once the application has started, and starts the
 * work-order config, fetch and sync.
 */
object WorkOrderInitializer {

    fun initialize() {
        (OlaVolleyApplication.getInstance() as WorkOrderApplication).initializeWorkOrders()
    }
}
