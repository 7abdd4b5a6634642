/*
 * Swaps the fragment in one container of the activity for the fragment a Screen supplies. When the
 * Screen has no fragment, it takes an idle path instead. The idle path runs on an IO coroutine
 * from the injected scope and asks the repository whether a work order is active. If one is, it
 * logs analytics, starts another activity by intent action on the main thread, and finishes this
 * one. Application state becomes Started when a fragment is added and Finished when the activity
 * closes.
 */
package framework.routing.screen

import android.content.Intent
import androidx.core.util.Supplier
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorvinor.partner.wom.WorkOrderApplication
import app.metrics.WorkOrderAnalytics
import app.validation.WorkOrderRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenRouter(val activity: FragmentActivity, private val screensFrameResId: Int) {

    @Inject
    lateinit var scope: Supplier<CoroutineScope>

    @Inject
    lateinit var workOrderRepository: WorkOrderRepository
    @Inject
    lateinit var instrumentation: WorkOrderAnalytics

    init {
        // This fills the lateinit @Inject fields. Touching them before it runs would throw, so it
        // stays in init ahead of any showScreen call.
        WorkOrderApplication.appComponent.inject(this)
    }

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    fun showScreen(key: Screen) {
        // Whatever currently sits in the container is queued for removal in the same transaction
        // that adds the new fragment, so both take effect on one commit.
        val fragment = fragmentManager.findFragmentById(screensFrameResId)
        val ft = fragmentManager.beginTransaction()
        if (fragment != null) {
            ft.remove(fragment);
        }
        val newFragment = key.fragment
        val tag = key.tag
        if (newFragment != null) {
            // The fragment is added under the screen's tag, which may be null.
            ft.add(screensFrameResId, newFragment, tag).commit()
            WorkOrderApplication.setState(WorkOrderApplication.State.Started)
        } else {
            loadIdleScreen()
        }
    }

    // Nothing to show: when a work order is active, hand over to the duty screen and close.
    private fun loadIdleScreen() {
        scope.get()?.launch(Dispatchers.IO) {
            val womData = workOrderRepository.fetchCurrentWorkOrder()
            // If no work order is active, nothing further happens and this activity stays open.
            if (workOrderRepository.isWomActive()) {
                // The overview is logged only when a work order was actually fetched. The handoff
                // below still runs when it is null.
                womData?.let {
                    instrumentation.logWorkOrderOverview(it)
                }

                // Starting the activity and finishing this one switch to the main thread, since
                // the surrounding block runs on IO.
                withContext(Dispatchers.Main) {
                    val intent = Intent("com.lorvinor.oladriver.launch")
                    intent.putExtra("source", "workOrder")
                    intent.putExtra("mode", "on_duty")
                    instrumentation.logWorkOrderScreen("duty_screen", null)
                    activity.startActivity(intent)
                    WorkOrderApplication.setState(WorkOrderApplication.State.Finished)
                    activity.finish()
                }
            }
        }
    }
}
