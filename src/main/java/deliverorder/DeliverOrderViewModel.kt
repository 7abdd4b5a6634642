/*
 * Loads the default task once, when the view model is created, and publishes a DeliverOrderUiModel
 * through order. Loading runs in viewModelScope and logs a screen analytics event. It then
 * switches to the main thread to build the model from the task's work order and its job details.
 */
package deliverorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.WomTaskRepository
import app.metrics.WorkOrderAnalytics
import app.model2.toWorkOrder
import app.task.TaskWithWorkOrderAndJob
import app.state.ActivityState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeliverOrderViewModel(
    val taskRepository: WomTaskRepository,
    private val instrumentation: WorkOrderAnalytics
) : ViewModel() {
    /**
     * Set only when both the task and its job details exist; otherwise it stays null.
     */
    private var currentOrder: TaskWithWorkOrderAndJob? = null

    private val mutableOrderUiState = MutableLiveData<ActivityState>()
    val orderUiState: LiveData<ActivityState> = mutableOrderUiState

    private val mutableOrder = MutableLiveData<DeliverOrderUiModel>()
    val order: LiveData<DeliverOrderUiModel> = mutableOrder

    init {
        viewModelScope.launch {
            // A missing task or missing job details ends loading silently, so order never emits a
            // value.
            val task = taskRepository.getDefaultConfig() ?: return@launch
            val jobDetails = task.job?.jobDetails ?: return@launch
            currentOrder = task
            instrumentation.logWorkOrderScreen(
                "deliver order", task.workOrder.toWorkOrder()
            )
            // setValue must be called on the main thread, so the model is built and posted inside
            // this context.
            withContext(Dispatchers.Main) {
                val workOrder = task.workOrder
                // The help number is set only when help calling is exactly true; false, null or a
                // missing config gives null.
                val helpNumber = workOrder.metadata?.config?.run {
                    if (isHelpCallingEnabled == true)
                        helpCallingNumber
                    else
                        null
                }
                val deliverRouteStop = jobDetails.deliver

                // Fields read from the deliver stop, such as activities and extraComment, are null
                // when the job has no deliver stop.
                val model = DeliverOrderUiModel(
                    workOrder.id,
                    workOrder.version,
                    jobDetails.orderId,
                    jobDetails.orderCode,
                    jobDetails.orderPickupTime,
                    jobDetails.orderDeliveryTime,
                    deliverRouteStop?.activities,
                    deliverRouteStop?.extraComment,
                    helpNumber,
                    jobDetails.deliveryPhone,
                    deliverRouteStop
                )
                mutableOrder.setValue(model)
            }
        }
    }

    companion object
}
