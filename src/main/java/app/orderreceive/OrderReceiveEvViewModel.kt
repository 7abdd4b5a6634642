/*
 * Loads the current task's job tasks on a background thread, logs an "order receive" screen event,
 * and publishes one task's pickup EV activities as LiveData. All loading happens once, in init,
 * when the view model is created. The two tone methods only forward to the helper.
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
import app.ralviren.EvActivityRecord
import app.workorder2.VibrationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderReceiveEvViewModel(
    val taskRepository: WomTaskRepository,
    private val tonePlayer: VibrationHelper,
    private val instrumentation: WorkOrderAnalytics
) : ViewModel() {

    private val _uiState = MutableLiveData<ActivityState>()
    private val uiState: LiveData<ActivityState> = _uiState

    private val _tasks = MutableLiveData<List<EvActivityRecord>>()
    val tasks: LiveData<List<EvActivityRecord>> = _tasks

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Returns early and leaves tasks unset when there is no config or its job has no work
            // order id.
            val currentTaskWithWorkOrderAndJob = taskRepository.getDefaultConfig() ?: return@launch
            val jobId = currentTaskWithWorkOrderAndJob.job?.workOrderId ?: return@launch

            val tasks = taskRepository.getWorkOrderTasks(jobId)
            instrumentation.logWorkOrderScreen(
                "order receive", currentTaskWithWorkOrderAndJob.workOrder.toWorkOrder()
            )

            // LiveData.value may only be set on the main thread, so the result is applied here
            // after the IO work.
            withContext(Dispatchers.Main) {
                if (!tasks.isNullOrEmpty()) {
                    tasks.forEach { task ->
                        val config = currentTaskWithWorkOrderAndJob.task

                        // Only the task whose id matches the config's jobId publishes. If several
                        // match, the last non-null activity list wins.
                        if (task.id == config.jobId) {
                            task.jobDetails?.pickup?.evActivities?.let { _tasks.value = it }
                        }
                    }
                }
            }

        }
    }

    /**
     * Forwards to the helper's dispatchWorkOrderAction and keeps no state of its own.
     */
    fun silenceTone() {
        tonePlayer.dispatchWorkOrderAction()
    }

    fun playTone() {
        tonePlayer.refreshWorkOrder()
    }
}
