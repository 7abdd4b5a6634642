/*
 * Loads the default task from the repository on a background coroutine when the view model is
 * created, logs a screen-view analytics event, then publishes a pickup order UI model on the main
 * thread. The loaded task is kept so that requestHelp can later read its help-calling
 * configuration. A help request is always logged, but it emits a HelpState only when help calling
 * is enabled and a number is present.
 */
package app.pickuporder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.WomTaskRepository
import app.metrics.WorkOrderAnalytics
import app.model2.toWorkOrder
import app.state.ActivityState
import app.state.HelpState
import app.task.TaskWithWorkOrderAndJob
import app.ralviren.RouteStopActivityRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickupOrderViewModel(
    val taskRepository: WomTaskRepository,
    private val instrumentation: WorkOrderAnalytics
) : ViewModel() {

    /**
     * Assigned only after a task with non-null job details loads. Before then, or if loading
     * yields nothing, requestHelp logs null extras and emits no event.
     */
    private var currentTask: TaskWithWorkOrderAndJob? = null

    private val mutableHelpEvent = MutableLiveData<ActivityState>()

    val helpEvent: LiveData<ActivityState>
        get() = mutableHelpEvent

    private val mutableUiModel = MutableLiveData<PickupOrderUiModel>()

    val uiModel: LiveData<PickupOrderUiModel>
        get() = mutableUiModel

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val currentTask = taskRepository.getDefaultConfig()
            // A missing task or missing job details ends the coroutine here, so no analytics event
            // is logged and uiModel never receives a value.
            val job = currentTask?.job?.jobDetails ?: return@launch

            this@PickupOrderViewModel.currentTask = currentTask
            instrumentation.logWorkOrderScreen(
                screenName = "pickup order", womOrder = currentTask.workOrder.toWorkOrder()
            )

            // LiveData.value may only be set on the main thread, so the UI model is built after
            // switching from the IO dispatcher.
            withContext(Dispatchers.Main) {
                val orderId: String? = job.orderId
                val orderCode: String? = job.orderCode
                val orderStartTime: Long? = job.jobStartTime
                val orderPickupTime: Int? = job.readyToPickUpTime
                val routeStopActivity: List<RouteStopActivityRecord?>? = job.pickup?.activities
                val extraComment: String? = job.pickup?.extraComment
                // The help number is only shown when help calling is enabled for the work order
                val helpNumber: String? = if (
                    currentTask.workOrder?.metadata?.config?.isHelpCallingEnabled == true
                ) {
                    currentTask.workOrder?.metadata?.config?.helpCallingNumber
                } else {
                    null
                }

                mutableUiModel.value = PickupOrderUiModel(
                    orderId = orderId,
                    orderCode = orderCode,
                    orderStartTime = orderStartTime,
                    orderPickupTime = orderPickupTime,
                    routeStopActivity = routeStopActivity,
                    extraComment = extraComment,
                    helpNumber = helpNumber
                )
            }
        }
    }

    fun requestHelp() {
        // The comparison with true treats a null flag as disabled, so a null or false flag yields
        // no number even when one is configured.
        val helpNumber = currentTask?.workOrder?.metadata?.config
            ?.takeIf { it.isHelpCallingEnabled == true }?.helpCallingNumber
        instrumentation.logActionOverview(
            action = "Help",
            extras = helpNumber,
            workTask = currentTask?.task
        )
        // With no number, nothing is posted and observers of helpEvent see no change.
        if (helpNumber != null) {
            mutableHelpEvent.value = HelpState(helpNumber)
        }
    }

    companion object
}
