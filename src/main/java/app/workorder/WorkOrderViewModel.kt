/*
 * Chooses which task screen the activity shows and publishes it on state, while dialogs and
 * cancellation notices go out on a separate banner. On creation it picks the first screen, then
 * watches the work order until the ViewModel is cleared. A cancelled order locks the banner, so
 * later showMessage calls are dropped. completeTask logs the finished screen, may save its task,
 * and reruns the same screen selection.
 */
package app.workorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.processor.JobRepository
import app.di3.WomTaskRepository
import app.metrics.WorkOrderAnalytics
import app.model2.WomOrder
import app.model2.WorkOrderStatus
import app.state.ActionDialogState
import app.state.ActivityState
import app.state.ActivityStateCancelled
import app.state.ActivityStateReady
import app.validation.WorkOrderRepository
import app.wom.config2.MiroRex
import com.lorvinor.partner.wom.TheActivity
import com.lorvinor.partner.wom.WorkOrderApplication
import framework.routing.screen.Screen
import kotlinx.coroutines.launch

class WorkOrderViewModel(
    private val workOrderRepository: WorkOrderRepository,
    private val taskRepository: WomTaskRepository,
    private val jobRepository: JobRepository,
    private val miroRex: MiroRex
) : ViewModel() {

    private val mutableState = MutableLiveData<ActivityState>()
    val state: LiveData<ActivityState> = mutableState

    private val mutableMessage = MutableLiveData<ActivityState>()
    val banner: LiveData<ActivityState> = mutableMessage

    // Takes the work order observer off again; set before init starts the coroutine that
    // registers it, and run by onCleared.
    private var removeWorkOrderObserver: () -> Unit = {}

    init {
        viewModelScope.launch {
            loadNextTask()
            registerWorkOrderObserver()
        }
    }

    private suspend fun loadIdleScreen() {
        val isIdle = workOrderRepository.fetchWorkOrderBySource("Screen")
        // When the fetch returns false, state is left unchanged and the previous screen stays.
        if (isIdle) {
            mutableState.value = ActivityStateReady(TheActivity.idleScreen())
        }
    }

    private suspend fun loadNextTask() {
        /* If there is pending tasks, continue the tasks.
         * Else check the config and make progress on the task
         * If all recovery efforts fail, show the idle screen
         */
        if (taskRepository.getDefaultConfig()?.let { 
            mutableState.value = ActivityStateReady(it.task.taskType.toUiState())
        } == null) {

            taskRepository.getConfig()?.let {
                // The && chain short-circuits, so the job starts only after a refresh succeeds and
                // the task is deleted only after the job starts. Any false result falls through to
                // the idle screen.
                if (workOrderRepository.refreshConfig() &&
                        jobRepository.startJob(it.job) &&
                            taskRepository.deleteTask(it.task)) {

                    mutableState.value =
                        ActivityStateReady(it.task.taskType.toUiState())
                    // Returning here stops loadIdleScreen from overwriting the task screen just
                    // set.
                    return
                }
            }

            loadIdleScreen()
        }

    }

    private suspend fun registerWorkOrderObserver() {
        val workOrder = workOrderRepository.observeWorkOrder()
        val observer = Observer<WomOrder?> {
            // Each emission starts its own coroutine, so updates for successive orders can run
            // concurrently.
            viewModelScope.launch {

                it?.let {
                    when (it.status) {
                        WorkOrderStatus.CANCELLED -> {
                            WorkOrderApplication.setState(WorkOrderApplication.State.Cancelled)
                            mutableMessage.value = ActivityStateCancelled(it.cancellationReason)
                        }

                        else -> {}
                    }
                }
                
                // This also runs for a null order, with fallback id and version values.
                miroRex.updateMiroRex(it?.id ?: "", it?.version ?: 0)

            }
        }
        // observeForever has no lifecycle owner, so the observer stays registered until
        // removeWorkOrderObserver runs in onCleared.
        workOrder.observeForever(observer)
        removeWorkOrderObserver = { workOrder.removeObserver(observer) }
    }

    override fun onCleared() {
        removeWorkOrderObserver()
    }

    fun showMessage(type: Int, title: String, message: String) {
        // Once a cancellation is shown, it stays on the banner for the rest of the ViewModel's
        // life.
        if (mutableMessage.value is ActivityStateCancelled) {
            return
        }

        mutableMessage.value = ActionDialogState(type, title, message)
    }

    fun completeTask(currentKey: Screen) {
        viewModelScope.launch {
            // If the screen has no type or no config matches it, the idle screen is loaded
            // instead.
            currentKey.type()?.let { taskType ->
                taskRepository.getConfigForType(taskType)?.let { config ->
                    WorkOrderAnalytics.instance.logActionOverview(currentKey.tag ?: "NA", "NA", config.task)
                    // Only tasks with STARTED status are saved before the next screen is chosen.
                    if (config.task.status == WorkOrderStatus.STARTED) {
                        taskRepository.saveTask(config.task)
                    }
                    loadNextTask()
                    return@launch
                }
            }

            loadIdleScreen()
        }
    }

    companion object
}
