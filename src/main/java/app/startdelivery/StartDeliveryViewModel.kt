/*
 * Builds the start-delivery screen state from the repository's default task and reports help
 * clicks. On creation it loads that task and has the job repository run its pickup step for the
 * task's job. It then reloads the task, caches it, logs the screen view and publishes a UI model.
 * Help clicks read the cached task, log the action and may emit a help state.
 */
package app.startdelivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.processor.JobRepository
import app.di3.WomTaskRepository
import app.metrics.WorkOrderAnalytics
import app.model2.toWorkOrder
import app.state.ActivityState
import app.state.HelpState
import app.task.TaskWithWorkOrderAndJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartDeliveryViewModel(
    private val taskRepository: WomTaskRepository,
    private val instrumentation: WorkOrderAnalytics,
    private val jobRepository: JobRepository,
) : ViewModel() {

    private val mutableUiState = MutableLiveData<ActivityState>()
    val uiState: LiveData<ActivityState> = mutableUiState

    private val mutableStartDeliveryModel = MutableLiveData<StartDeliveryUiModel>()
    val startDeliveryModel: LiveData<StartDeliveryUiModel> = mutableStartDeliveryModel

    /**
     * Stays null until init finds a reloaded task with job details, so an early help click logs a
     * null task and changes no state.
     */
    private var currentTask: TaskWithWorkOrderAndJob? = null

    init {
        viewModelScope.launch {
            // With no default task, the pickup call is skipped but the reload still runs.
            taskRepository.getDefaultConfig()?.let { task ->
                jobRepository.orderPickup(task.job)

            }

            // Reload the task after the pickup update
            val task = taskRepository.getDefaultConfig() ?: return@launch
            // Missing job details end init here, with no cached task, no screen log and no model.
            val job = task.job?.jobDetails ?: return@launch
            currentTask = task

            instrumentation.logWorkOrderScreen(
                screenName = "start delivery",
                womOrder = task.workOrder.toWorkOrder(),
            )

            // LiveData.value may only be set on the main thread, so the model is published there.
            withContext(Dispatchers.Main) {
                val workOrderEntity = task.workOrder
                // Only a flag of exactly true yields a number; a false or null flag gives a null
                // helpNumber.
                val helpNumber = if (workOrderEntity.metadata?.config?.isHelpCallingEnabled == true) {
                    workOrderEntity.metadata?.config?.helpCallingNumber
                } else {
                    null
                }

                // A null task timestamp is published as 0.
                mutableStartDeliveryModel.value = StartDeliveryUiModel(
                    workOrderId = workOrderEntity.id,
                    workOrderVersion = workOrderEntity.version,
                    orderCode = job.orderCode,
                    orderStartTime = job.orderPickupTime,
                    taskStartTime = task.task.timestamp ?: 0,
                    orderDeliveryTime = job.orderDeliveryTime,
                    extraComment = job.pickup?.extraComment,
                    metadata = task.workOrder.toWorkOrder().metadata,
                    jobId = task.task.jobId,
                    taskId = task.task.taskId,
                    taskType = task.task.taskType,
                    helpNumber = helpNumber,
                )
            }
        }

    }


    fun onHelpClicked() {
        // The number is used only when help calling is enabled. The click is always logged, but
        // the state changes only when a number exists.
        val number = currentTask?.workOrder?.metadata?.config
            ?.takeIf { it.isHelpCallingEnabled == true }?.helpCallingNumber
        instrumentation.logActionOverview(
            action = "Help",
            extras = number,
            workTask = currentTask?.task
        )
        // If calling is enabled but the number is null, the click is still logged, yet no
        // HelpState is emitted.
        number?.let {
            mutableUiState.value = HelpState(it)
        }
    }


    companion object {

    }
}
