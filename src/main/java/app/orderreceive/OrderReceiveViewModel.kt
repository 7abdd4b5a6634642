/*
 * Fetches the current task once, when the view model is created. If that task carries a job with
 * job details, it keeps the task, logs the order-receive screen and publishes an
 * OrderReceiveUiModel built from the work order, task and job details. The model is assigned on
 * the main thread, and the help number is included only when the work order's config enables help
 * calling.
 */
package app.orderreceive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.WomTaskRepository
import app.metrics.WorkOrderAnalytics
import app.model2.toWorkOrder
import app.state.ActivityState
import app.task.TaskWithWorkOrderAndJob
import app.workorder2.VibrationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderReceiveViewModel(
    private val taskRepository: WomTaskRepository,
    private val tonePlayer: VibrationHelper,
    private val instrumentation: WorkOrderAnalytics
) : ViewModel() {

    private val _uiState = MutableLiveData<ActivityState>()
    val uiState: LiveData<ActivityState> = _uiState
    /**
     * Set only after a complete load, and null until then or if loading stopped early.
     */
    private var currentTask: TaskWithWorkOrderAndJob? = null

    private val _uiModel = MutableLiveData<OrderReceiveUiModel>()
    val uiModel: LiveData<OrderReceiveUiModel> = _uiModel

    init {
        viewModelScope.launch {
            val currentTask = taskRepository.getDefaultConfig()
            val job = currentTask?.job
            val jobDetails = job?.jobDetails
            // If the task, its job or the job details are missing, the coroutine ends here:
            // currentTask stays null, nothing is logged and uiModel never gets a value.
            if (currentTask == null || job == null || jobDetails == null) return@launch
            this@OrderReceiveViewModel.currentTask = currentTask

            instrumentation.logWorkOrderScreen(
                "order receive", currentTask.workOrder.toWorkOrder()
            )

            withContext(Dispatchers.Main) {
                // taskStartTime falls back to 0 when the task has no timestamp, so this field is
                // never null.
                _uiModel.value = OrderReceiveUiModel(
                    workOrderId = currentTask.workOrder.id,
                    workOrderVersion = currentTask.workOrder.version,
                    orderCode = jobDetails.orderCode,
                    orderStartTime = jobDetails.jobStartTime,
                    taskStartTime = currentTask.task.timestamp ?: 0L,
                    orderPickupTime = jobDetails.readyToPickUpTime,
                    extraComment = jobDetails.pickup?.extraComment,
                    metadata = currentTask.workOrder.toWorkOrder().metadata,
                    jobId = currentTask.task.jobId,
                    taskId = currentTask.task.taskId,
                    taskType = currentTask.task.taskType,
                    // the help number is only exposed when help calling is enabled
                    helpNumber = if (currentTask.workOrder.metadata?.config?.isHelpCallingEnabled == true) {
                        // Reached only when the == true check passed, which requires metadata and
                        // config to be non-null.
                        currentTask.workOrder.metadata.config.helpCallingNumber
                    } else {
                        // Covers both a disabled flag and absent metadata or config.
                        null
                    }
                )
            }
        }
    }
    companion object
}
